/*
 * Converts a single Character to and from bytes using a configurable charset, US_ASCII by default;
 * charset() returns this so it can be chained after ByteInflater.forCharacter().
 */
package com.solvino.sunray.utils.byteinflater;

import java.io.UnsupportedEncodingException;

public class CharByteInflater extends ByteInflater<Character> {

    private Charset charset = Charset.US_ASCII;

    static CharByteInflater getInflater() {
        return new CharByteInflater();
    }

    public CharByteInflater charset(Charset charset) {
        this.charset = charset;

        return this;
    }

    @Override
    public byte[] inflate(Character object) {
        // A null character yields null rather than an empty array.
        if (object == null)
            return null;

        try {
            return object.toString().getBytes(this.charset.getCharsets());
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name is only logged, so the caller receives null.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public Character deflate(byte[] bytes) {
        try {
            // Decodes the whole array but returns only its first character; an empty array decodes
            // to no characters and throws ArrayIndexOutOfBoundsException here.
            return new String(bytes, this.charset.getCharsets()).toCharArray()[0];
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }
}
