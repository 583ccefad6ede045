package com.solvino.sunray.service.pojo.currentconditions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The current temperature; imperial holds it in degrees Fahrenheit.
 */
public class Temperature {

    @Expose
    @SerializedName("Imperial")
    private Imperial imperial;

    public Imperial getImperial() {
        return imperial;
    }
}
