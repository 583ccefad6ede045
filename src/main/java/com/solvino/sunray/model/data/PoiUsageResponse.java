/*
 * Gson-mapped reply from the POI usage service with a result string and an error string, each null
 * when missing from the JSON.
 */
package com.solvino.sunray.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PoiUsageResponse {

    @Expose
    @SerializedName("result")
    private String result;

    @Expose
    @SerializedName("error")
    private String error;

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

}
