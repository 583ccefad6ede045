/*
 * Unchecked exception that ShareAccountService throws when it cannot add the app account.
 */
package com.gartatro.share_account_service.exception;

public class ShareAccountRuntimeException extends RuntimeException {
    public ShareAccountRuntimeException(String message) {
        super(message);
    }
}
