// Stand-in for JavaCPP (com.googlecode.javacpp), written from its callers in
// com.dorritec.polnav.noodoesdk (jni.Polnav6, gps.*). No served version has WCharPointer, JNIEnv or
// Loader.loadBaseClass. Memory lives in Java arrays; the native methods of Polnav6 stay unlinked
// because the engine library (jniPolnav6) has no binary here.
package com.googlecode.javacpp;

/** A int buffer; the no-argument form holds one element. */
public class IntPointer extends Pointer {
    private int[] data;

    public IntPointer() {
        this(1);
    }

    public IntPointer(int size) {
        data = new int[size];
        capacity = size;
    }

    public int get() {
        return get(0);
    }

    public int get(int i) {
        return data[position + i];
    }

    public IntPointer put(int value) {
        data[position] = value;
        return this;
    }
}
