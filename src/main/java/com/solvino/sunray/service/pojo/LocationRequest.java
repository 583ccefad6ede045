/*
 * Request holding a coordinate pair plus search options, built by one of two constructors. Only
 * lat, lng and locale carry Expose, so a Gson that skips unexposed fields sends just those three.
 * Both constructors set gms to true.
 */
package com.solvino.sunray.service.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationRequest {

    @Expose
    @SerializedName("lat")
    public float lat;

    @Expose
    @SerializedName("lng")
    public float lng;

    public int radius;

    public String language;

    public List<String> types;

    public int limit;

    public boolean gms;

    @Expose
    @SerializedName("locale")
    public String locale;

    /**
     * Leaves locale null.
     */
    public LocationRequest(float lat, float lng, int radius, String language, List<String> types, int limit) {
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
        this.language = language;
        this.types = types;
        this.limit = limit;
        this.gms = true;
    }

    /**
     * Leaves radius and limit at 0 and leaves language and types null.
     */
    public LocationRequest(float lat, float lng, String locale) {
        this.lat = lat;
        this.lng = lng;
        this.locale = locale;
        this.gms = true;
    }
}
