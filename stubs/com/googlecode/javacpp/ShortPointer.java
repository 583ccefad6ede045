// Stand-in for JavaCPP (com.googlecode.javacpp), written from its callers in
// com.dorritec.polnav.noodoesdk (jni.Polnav6, gps.*). No served version has WCharPointer, JNIEnv or
// Loader.loadBaseClass. Memory lives in Java arrays; the native methods of Polnav6 stay unlinked
// because the engine library (jniPolnav6) has no binary here.
package com.googlecode.javacpp;

/** A short buffer; the no-argument form holds one element. */
public class ShortPointer extends Pointer {
    private short[] data;

    public ShortPointer() {
        this(1);
    }

    public ShortPointer(int size) {
        data = new short[size];
        capacity = size;
    }

    public short get() {
        return get(0);
    }

    public short get(int i) {
        return data[position + i];
    }

    public ShortPointer put(short value) {
        data[position] = value;
        return this;
    }
}
