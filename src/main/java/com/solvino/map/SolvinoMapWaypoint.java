/*
 * Plain mutable holder for a named waypoint with a location and an optional separate shown
 * location; all three are null by default.
 */
package com.solvino.map;

import android.location.Location;

public class SolvinoMapWaypoint {

    private String name = null;
    private Location location = null;
    private Location shownLocation = null;

    public SolvinoMapWaypoint() {
    }

    public SolvinoMapWaypoint(String name, Location location) {
        // The two-argument form leaves shownLocation null.
        this(name, location, (Location)null);
    }

    public SolvinoMapWaypoint(String name, Location location, Location shownLocation) {
        this.name = name;
        this.location = location;
        this.shownLocation = shownLocation;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Location getLocation() {
        return this.location;
    }

    public void setLocation(Location l) {
        this.location = l;
    }

    public Location getShownLocation() {
        return this.shownLocation;
    }

    public void setShownLocation(Location l) {
        this.shownLocation = l;
    }
}
