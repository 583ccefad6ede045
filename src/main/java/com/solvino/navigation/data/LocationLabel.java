/*
 * Pairs a text label with optional coordinates and a separately set key, storing latitude and
 * longitude as doubles instead of keeping the Location.
 */
package com.solvino.navigation.data;

import android.location.Location;

public class LocationLabel {

    private String locationKey;
    private double latitude;
    private String label;
    private double longitude;

    public Location getLocation() {

        // Exactly 0,0 is treated as no location, which is also what a null Location in the
        // constructor leaves behind.
        if (latitude == 0 && longitude == 0) {
            return null;
        }

        Location location = new Location("LocationLabel");
        location.setLatitude(latitude);
        location.setLongitude(longitude);

        return location;
    }

    public String getLabel() {
        return label;
    }

    public LocationLabel(String label, Location location ) {
        this.label = label;
        if (location == null) {
            return;
        }
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public String getKey() {
        return locationKey;
    }
}
