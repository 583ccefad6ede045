/*
 * Holds the error message read from an API error response body.
 */
package com.solvino.sunray.utils.error.pojo;

import com.google.gson.annotations.Expose;

public class APIError {

    @Expose
    private String error;

    public String getError() {
        return error;
    }

}
