// Stand-in for JavaCPP (com.googlecode.javacpp), written from its callers in
// com.dorritec.polnav.noodoesdk (jni.Polnav6, gps.*). No served version has WCharPointer, JNIEnv or
// Loader.loadBaseClass. Memory lives in Java arrays; the native methods of Polnav6 stay unlinked
// because the engine library (jniPolnav6) has no binary here.
package com.googlecode.javacpp;

import java.nio.charset.StandardCharsets;

/** A char buffer; a String is stored as its UTF-8 bytes followed by a NUL. */
public class BytePointer extends Pointer {
    private byte[] data;

    public BytePointer(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        data = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, data, 0, bytes.length);
        capacity = data.length;
    }

    public BytePointer put(int i, byte b) {
        data[position + i] = b;
        return this;
    }

    /** Copies length bytes of the array, from offset, to the position. */
    public BytePointer put(byte[] array, int offset, int length) {
        System.arraycopy(array, offset, data, position, length);
        return this;
    }

    /** The bytes from the position up to the first NUL. */
    public String getString() {
        int end = position;
        while (end < data.length && data[end] != 0) end++;
        return new String(data, position, end - position, StandardCharsets.UTF_8);
    }
}
