/*
 * Encodes and decodes whole Strings with a configurable charset, US_ASCII by default, set through
 * the chainable charset() after ByteInflater.forString().
 */
package com.solvino.sunray.utils.byteinflater;

import java.io.UnsupportedEncodingException;

public class StringByteInflater extends ByteInflater<String> {

    private Charset charset = Charset.US_ASCII;

    static StringByteInflater getInflater() {
        return new StringByteInflater();
    }

    public StringByteInflater charset(Charset charset) {
        this.charset = charset;

        return this;
    }

    @Override
    public byte[] inflate(String object) {
        // Both null and the empty string return null, so this method never returns a zero-length
        // array.
        if (object == null || object.length() == 0)
            return null;

        try {
            return object.getBytes(this.charset.getCharsets());
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name is logged and the method returns null.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public byte[] inflate(String[] objects) {
        // Replaces the one-byte-per-element array form from ByteInflater, so every call throws.
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public String deflate(byte[] bytes) {
        try {
            // Unlike CharByteInflater, this keeps every decoded character.
            return new String(bytes, this.charset.getCharsets());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }
}
