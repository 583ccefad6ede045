package com.solvino.sunray.service.pojo.currentconditions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A temperature in imperial units (degrees Fahrenheit).
 */
public class Imperial {

    @Expose
    @SerializedName("Value")
    private Double value;

    public Double getValue() {
        return value;
    }
}
