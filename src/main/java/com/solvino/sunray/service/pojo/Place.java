package com.solvino.sunray.service.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A point of interest near the rider: from the location service, from the map SDK's POI search,
 * or one of the user's own places (home, work, favorites). type decides how it is shown on the
 * dashboard.
 */
public class Place {

    @Expose
    @SerializedName("place_id")
    public String placeId;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("provider")
    public String provider;

    @Expose
    @SerializedName("location")
    public Location location;
}
