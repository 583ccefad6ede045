/*
 * Mutable pair of integer latitude and longitude values used as one custom location entry. The
 * constructor sets both values, and the setters can change either one later.
 */
package com.solvino.sunray.bundle.discovery;

public class Location {
    private int lat;
    private int lng;

    public Location(int lat, int lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public int getLat() {
        return lat;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public int getLng() {
        return lng;
    }

    public void setLng(int lng) {
        this.lng = lng;
    }
}
