// Stand-in for GeoFire for Android (com.firebase.geofire), which no registry here serves: reads a
// location stored under a key of a (stand-in) Firebase Realtime Database reference.
package com.firebase.geofire;

public final class GeoLocation {
    public final double latitude;
    public final double longitude;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "GeoLocation(" + latitude + ", " + longitude + ")";
    }
}
