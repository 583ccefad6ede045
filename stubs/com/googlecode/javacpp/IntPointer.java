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

    public IntPointer(int... array) {
        data = array.clone();
        capacity = array.length;
    }

    public int get() {
        return data[position];
    }

    /** Copies elements from the position into the whole array. */
    public IntPointer get(int[] array) {
        System.arraycopy(data, position, array, 0, array.length);
        return this;
    }

    public IntPointer put(int value) {
        data[position] = value;
        return this;
    }
}
