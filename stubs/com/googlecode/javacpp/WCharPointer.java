// Stand-in for JavaCPP (com.googlecode.javacpp), written from its callers in
// com.dorritec.polnav.noodoesdk (jni.Polnav6, gps.*). No served version has WCharPointer, JNIEnv or
// Loader.loadBaseClass. Memory lives in Java arrays; the native methods of Polnav6 stay unlinked
// because the engine library (jniPolnav6) has no binary here.
package com.googlecode.javacpp;

/** A wchar_t buffer; a String is stored as its code points followed by a NUL. */
public class WCharPointer extends Pointer {
    private int[] data;

    public WCharPointer(int size) {
        data = new int[size];
        capacity = size;
    }

    public WCharPointer(String s) {
        int[] points = s.codePoints().toArray();
        data = new int[points.length + 1];
        System.arraycopy(points, 0, data, 0, points.length);
        capacity = data.length;
    }

    /** Writes the string and a NUL from the position; it must fit. */
    public WCharPointer putString(String s) {
        int[] points = s.codePoints().toArray();
        System.arraycopy(points, 0, data, position, points.length);
        data[position + points.length] = 0;
        return this;
    }

    /** The characters from the position up to the first NUL. */
    public String getString() {
        int end = position;
        while (end < data.length && data[end] != 0) end++;
        return new String(data, position, end - position);
    }
}
