// Stand-in for JavaCPP (com.googlecode.javacpp), written from its callers in
// com.dorritec.polnav.noodoesdk (jni.Polnav6, gps.*). No served version has WCharPointer, JNIEnv or
// Loader.loadBaseClass. Memory lives in Java arrays; the native methods of Polnav6 stay unlinked
// because the engine library (jniPolnav6) has no binary here.
package com.googlecode.javacpp;

/** An array of pointers. */
public class PointerPointer extends Pointer {
    private Pointer[] data;

    public PointerPointer(int size) {
        data = new Pointer[size];
        capacity = size;
    }

    public Pointer get(int i) {
        return data[position + i];
    }

    public PointerPointer put(int i, Pointer p) {
        data[position + i] = p;
        return this;
    }
}
