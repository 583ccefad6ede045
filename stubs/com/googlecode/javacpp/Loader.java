// Stand-in for JavaCPP (com.googlecode.javacpp), written from its callers in
// com.dorritec.polnav.noodoesdk (jni.Polnav6, gps.*). No served version has WCharPointer, JNIEnv or
// Loader.loadBaseClass. Memory lives in Java arrays; the native methods of Polnav6 stay unlinked
// because the engine library (jniPolnav6) has no binary here.
package com.googlecode.javacpp;

/**
 * Loads the native library of the calling class ("jni" + its top-level class name). A library
 * that is absent is reported by returning null, so classes load without the engine binary.
 */
public class Loader {
    private Loader() {
    }

    public static String load() {
        String caller = Thread.currentThread().getStackTrace()[2].getClassName();
        String top = caller.substring(caller.lastIndexOf('.') + 1);
        int nested = top.indexOf('$');
        return loadLibrary("jni" + (nested < 0 ? top : top.substring(0, nested)));
    }

    /** Loads the base library that every JavaCPP binding links against. */
    public static String loadBaseClass() {
        return loadLibrary("jnijavacpp");
    }

    private static String loadLibrary(String name) {
        try {
            System.loadLibrary(name);
            return name;
        } catch (UnsatisfiedLinkError e) {
            return null;
        }
    }
}
