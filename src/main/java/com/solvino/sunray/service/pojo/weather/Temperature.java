package com.solvino.sunray.service.pojo.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A forecast temperature: value in unit, "F" or "C".
 */
public class Temperature {

    @Expose
    @SerializedName("Value")
    private Double value;

    @Expose
    @SerializedName("Unit")
    private String unit;

    public Double getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
