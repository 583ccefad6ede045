/*
 * IOException whose message is always the fixed text below, however it was thrown.
 */
package com.solvino.sunray.model.exception;

import java.io.IOException;

public class UserUnAuthorizeException extends IOException {
    @Override
    public String getMessage() {
        return "User Not Authorize";
    }
}
