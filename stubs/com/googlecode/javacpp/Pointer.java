// Stand-in for JavaCPP (com.googlecode.javacpp), written from its callers in
// com.dorritec.polnav.noodoesdk (jni.Polnav6, gps.*). No served version has WCharPointer, JNIEnv or
// Loader.loadBaseClass. Memory lives in Java arrays; the native methods of Polnav6 stay unlinked
// because the engine library (jniPolnav6) has no binary here.
package com.googlecode.javacpp;

/** Base of the pointer types: a position into an element array of a given capacity. */
public class Pointer {
    protected int position;
    protected int capacity;

    public Pointer() {
    }

    public Pointer(Pointer p) {
        if (p != null) {
            position = p.position;
            capacity = p.capacity;
        }
    }

    public Pointer position(int position) {
        this.position = position;
        return this;
    }
}
