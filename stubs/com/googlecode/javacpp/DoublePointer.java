// Stand-in for JavaCPP (com.googlecode.javacpp), written from its callers in
// com.dorritec.polnav.noodoesdk (jni.Polnav6, gps.*). No served version has WCharPointer, JNIEnv or
// Loader.loadBaseClass. Memory lives in Java arrays; the native methods of Polnav6 stay unlinked
// because the engine library (jniPolnav6) has no binary here.
package com.googlecode.javacpp;

/** A double buffer; the no-argument form holds one element. */
public class DoublePointer extends Pointer {
    private double[] data;

    public DoublePointer() {
        this(1);
    }

    public DoublePointer(int size) {
        data = new double[size];
        capacity = size;
    }

    public double get() {
        return get(0);
    }

    public double get(int i) {
        return data[position + i];
    }

    public DoublePointer put(double value) {
        data[position] = value;
        return this;
    }
}
