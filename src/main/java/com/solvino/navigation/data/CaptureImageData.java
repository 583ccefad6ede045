/*
 * Holds a captured image file with an optional attribute key and junction signature; the
 * one-argument constructor leaves those strings, and orgFile, null.
 */
package com.solvino.navigation.data;

import java.io.File;

public class CaptureImageData {

    public File file;
    public String junctionSignature;
    public String attributeKey;

    public File orgFile;

    public CaptureImageData(File file) {
        this.file = file;
    }

    public CaptureImageData(File file, String attributeKey, String junctionSignature) {
        this.file = file;
        this.attributeKey = attributeKey;
        this.junctionSignature = junctionSignature;
    }
}
