/*
 * Two float fields Gson reads from the keys lat and lng; a missing key leaves 0.
 */
package com.solvino.sunray.service.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Coordinates of a Place, in degrees.
 */
public class Location {

    @Expose
    @SerializedName("lat")
    public float lat;

    @Expose
    @SerializedName("lng")
    public float lng;
}
