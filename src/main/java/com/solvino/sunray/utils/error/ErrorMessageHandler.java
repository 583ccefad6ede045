/*
 * Turns a Retrofit HttpException into a user-facing message built from the app's string resources.
 * getErrorMessage reads the response's error body. For status 400, handleHttpCode400Message
 * matches known auth error codes, first reading the body as an APIError JSON object and, if that
 * parse fails, as raw text. Every other status gets a generic message followed by the body.
 */
package com.solvino.sunray.utils.error;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvino.sunray.R;
import com.solvino.sunray.utils.error.pojo.APIError;

import java.io.IOException;

import retrofit2.HttpException;

import timber.log.Timber;

public class ErrorMessageHandler {

    private Context context;

    public ErrorMessageHandler(Context context) {
        this.context = context;
    }

    public String getErrorMessage(HttpException e) {
        // The exception's own message is what is returned if reading the error body throws
        // IOException.
        String result = e.getMessage();

        try {
            int statusCode = e.code();

            if (statusCode == 400) {
                // Example: a 400 body whose error text contains auth/wrong-password yields the
                // account-or-password error string.
                result = handleHttpCode400Message(e.response().errorBody().string());
            } else {
                result = context.getString(R.string.something_went_wrong) + "\n"
                        + e.response().errorBody().string();
            }
        } catch (IOException ex) {
            // Only the message is logged, and the caller still receives the exception's message.
            Timber.e(ex.getMessage());
        }

        return result;
    }

    private String handleHttpCode400Message(String resBody) {
        String message = "";

        try {
            final APIError apiError = new Gson().fromJson(resBody, APIError.class);
            // Falls back to the raw body when parsing yields null or getError() returns null, so
            // the code matching below still runs on the text.
            final String error = (apiError == null || apiError.getError() == null)
                    ? resBody : apiError.getError();
            // The user-not-found and wrong-password codes share one message, so the user sees the
            // same text for both.
            if (error.contains("auth/user-not-found") || error.contains("auth/wrong-password")) {
                message = context.getString(R.string.text_dialog_message_user_login_account_password_error);
            } else if(error.contains("auth/invalid-password")) {
                message = context.getString(R.string.text_password_minimal_six_digits);
            } else {
                message = context.getString(R.string.something_went_wrong) + "\n" +
                        error;
            }
        } catch (JsonSyntaxException ex) {
            Timber.e(ex, ex.getMessage());

            // Body is not valid JSON: match the error codes against the raw text
            if (resBody.contains("auth/user-not-found") || resBody.contains("auth/wrong-password")) {
                message = context.getString(R.string.text_dialog_message_user_login_account_password_error);
            } else if (resBody.contains("auth/invalid-password")) {
                message = context.getString(R.string.text_password_minimal_six_digits);
            } else {
                message = context.getString(R.string.something_went_wrong) + "\n"
                        + resBody;
            }
        }

        // message starts empty, but every branch above overwrites it with a string resource.
        return message;
    }
}
