/*
 * Signedness choice for IntegerByteInflater, which compares the constants directly rather than
 * reading isSigned.
 */
package com.solvino.sunray.utils.byteinflater;

public enum Sign {
    SIGNED(true), UNSIGNED(false);

    private boolean signed;

    Sign(boolean signed) {
        this.signed = signed;
    }

    public boolean isSigned() {
        return this.signed;
    }
}
