/*
 * Converts values to bytes and back, with static factories that return a new, configurable int,
 * char or string converter on each call. Each subclass supplies the single-value inflate and
 * deflate, and the chainable setters on a returned converter change how it encodes.
 */
package com.solvino.sunray.utils.byteinflater;

public abstract class ByteInflater<T> {

    public static IntegerByteInflater forInt() {
        return IntegerByteInflater.getInflater();
    }

    public static CharByteInflater forCharacter() {
        return CharByteInflater.getInflater();
    }

    public static StringByteInflater forString() {
        return StringByteInflater.getInflater();
    }

    public abstract T deflate(byte[] bytes);

    public abstract byte[] inflate(T object);

    /**
     * Packs one byte per element, keeping only the first byte of each element's inflate result, so
     * {65, 66} under one-byte int encoding gives {0x41, 0x42}. An empty array gives an empty
     * array.
     */
    public byte[] inflate(T[] objects) {
        byte[] bytes = new byte[objects.length];
        for (int i = 0; i < objects.length; i++) {
            bytes[i] = inflate(objects[i])[0];
        }

        return bytes;
    }
}
