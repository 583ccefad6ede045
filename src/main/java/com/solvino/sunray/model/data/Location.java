package com.solvino.sunray.model.data;

import org.parceler.Parcel;

/**
 * A point picked for a creation: a destination or one of the custom locations. -1 in lat or lng
 * marks a missing coordinate. type tells which custom location slot the point fills.
 */
@Parcel
public class Location {

    public double lat;

    public double lng;

    public String name;

    public String address;

    public String type;

    /**
     * The no-arg constructor is required for deserialization. Fields stay 0.0 and null until
     * filled.
     */
    public Location() {
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
