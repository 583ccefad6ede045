package com.solvino.sunray.utils.byteinflater;

/**
 * Maps each constant to the charset name that the string and char inflaters encode and decode
 * with.
 */
public enum Charset {
    US_ASCII("US-ASCII");

    private String charsets;

    Charset(String charsets) {
        this.charsets = charsets;
    }

    public String getCharsets() {
        return this.charsets;
    }
}
