// Stand-in for GeoFire for Android (com.firebase.geofire), which no registry here serves: reads a
// location stored under a key of a (stand-in) Firebase Realtime Database reference.
package com.firebase.geofire;

import com.google.firebase.database.DatabaseError;

public interface LocationCallback {
    /**
     * location is null when nothing is stored under key.
     */
    void onLocationResult(String key, GeoLocation location);

    void onCancelled(DatabaseError databaseError);
}
