/*
 * The object is only written to: there are no getters, so the body is read just once, by Gson,
 * when the request is sent.
 */
package com.solvino.sunray.service.pojo.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of the "search" call, under the request keys of Params. A field left unset stays null
 * (0 for from and size), and Gson leaves null fields out.
 */
public class SearchBody {

    @Expose
    @SerializedName(Params.KEY_REQUEST_TYPE)
    private List<String> types;

    @Expose
    @SerializedName(Params.KEY_REQUEST_CREATION_TYPE)
    private String creationTypes;

    @Expose
    @SerializedName(Params.KEY_REQUEST_KEYWORD)
    private String keyword;

    /**
     * Because from and size are primitives, they are always written into the body, even when their
     * setters never ran.
     */
    @Expose
    @SerializedName(Params.KEY_REQUEST_FROM)
    private int from;

    @Expose
    @SerializedName(Params.KEY_REQUEST_SIZE)
    private int size;

    @Expose
    @SerializedName(Params.KEY_REQUEST_WAYPOINT_MAPS)
    private List<String> waypointMaps;

    /**
     * The coordinates are boxed so that an unset one is left out. Once setLat or setLng has run,
     * the value cannot go back to null, because those setters take a primitive double.
     */
    @Expose
    @SerializedName(Params.KEY_REQUEST_LAT)
    private Double lat;

    @Expose
    @SerializedName(Params.KEY_REQUEST_LNG)
    private Double lng;

    @Expose
    @SerializedName(Params.KEY_REQUEST_DISTANCE)
    private String distance;

    /**
     * The list is kept by reference, so changing it after this call also changes the body that is
     * later serialized.
     */
    public void setTypes(List<String> types) {
        this.types = types;
    }

    public void setCreationTypes(String creationTypes) {
        this.creationTypes = creationTypes;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setWaypointMaps(List<String> waypointMaps) {
        this.waypointMaps = waypointMaps;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
