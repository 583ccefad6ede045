// Stand-in for JavaCPP (com.googlecode.javacpp), written from its callers in
// com.dorritec.polnav.noodoesdk (jni.Polnav6, gps.*). No served version has WCharPointer, JNIEnv or
// Loader.loadBaseClass. Memory lives in Java arrays; the native methods of Polnav6 stay unlinked
// because the engine library (jniPolnav6) has no binary here.
package com.googlecode.javacpp;

/** A float buffer; the no-argument form holds one element. */
public class FloatPointer extends Pointer {
    private float[] data;

    public FloatPointer() {
        this(1);
    }

    public FloatPointer(int size) {
        data = new float[size];
        capacity = size;
    }

    public float get() {
        return get(0);
    }

    public float get(int i) {
        return data[position + i];
    }

    public FloatPointer put(float value) {
        data[position] = value;
        return this;
    }
}
