package com.solvino.sunray.model.data;

/**
 * Outcome of a server call that reports failure as a value rather than an error: success, and
 * the server's message when there is one.
 */
public class ServerResult {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
