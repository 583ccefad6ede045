/*
 * Checked throwable that carries only the message the caller passes in.
 */
package com.solvino.sunray.model.exception;

public class UserCollisionException extends Throwable {
    public UserCollisionException(String s) {
        super(s);
    }
}
