/*
 * Unchecked exception carrying only a detail message; callers need not declare it.
 */
package com.solvino.shareAccount.exception;

public class ShareAccountRuntimeException extends RuntimeException {

    public ShareAccountRuntimeException(String message) {
        super(message);
    }
}
