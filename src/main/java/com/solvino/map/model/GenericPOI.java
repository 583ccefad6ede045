package com.solvino.map.model;

import android.location.Location;

/**
 * A point of interest picked on the map or from a search: its address and location, plus the
 * location it is shown at on the map, which may differ from the routed one or be null.
 */
public class GenericPOI {
    private String address;
    private Location location;
    private Location shownLocation;

    public GenericPOI(String address, Location location) {
        this(address, location, null);
    }

    public GenericPOI(String address, Location location, Location shownLocation) {
        this.address = address;
        this.location = location;
        this.shownLocation = shownLocation;
    }

    public String getAddress() {
        return address;
    }

    public Location getLocation() {
        return location;
    }

    public Location getShownLocation() {
        return shownLocation;
    }
}
