/*
 * Gson model wrapping a results array of Place objects. The list is null when the key is missing.
 */
package com.solvino.sunray.service.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationResponse {

    @Expose
    @SerializedName("results")
    public List<Place> results;

}
