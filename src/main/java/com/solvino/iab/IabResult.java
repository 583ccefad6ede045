package com.solvino.iab;

/**
 * Represents the result of an in-app billing operation. A result is
 * composed of a response code (an integer) and possibly a message
 * (String). You can get those by calling {@link #getResponse} and
 * {@link #getMessage()}, respectively. You can also inquire whether a
 * result is a success or a failure by calling {@link #isSuccess()} and
 * {@link #isFailure()}.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // A null, empty or whitespace-only message falls back to the description of the response
        // code alone.
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        } else {
            // For example, a message of "Purchase failed" becomes "Purchase failed (response: "
            // plus the code's description plus ")".
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        // Only response code 0 counts as success; every other value, negative ones included, is a
        // failure.
        return mResponse == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
