package com.solvino.sunray.service.pojo.map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer of the map licence calls. A null or blank error means success.
 */
public class Result {

    @Expose
    @SerializedName(Params.KEY_RESULT)
    private String result;

    @Expose
    @SerializedName(Params.KEY_ERROR)
    private String error;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
