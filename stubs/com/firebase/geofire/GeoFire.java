// Stand-in for GeoFire for Android (com.firebase.geofire), which no registry here serves: reads a
// location stored under a key of a (stand-in) Firebase Realtime Database reference.
package com.firebase.geofire;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.List;
import java.util.Map;

/**
 * A location under ref/key is read in GeoFire's form, {"g": geohash, "l": [latitude, longitude]},
 * or as {"latitude": .., "longitude": ..}, the form the app writes there.
 */
public class GeoFire {
    private final DatabaseReference databaseReference;

    public GeoFire(DatabaseReference databaseReference) {
        this.databaseReference = databaseReference;
    }

    public void getLocation(String key, LocationCallback callback) {
        databaseReference.child(key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                callback.onLocationResult(key, toLocation(snapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                callback.onCancelled(error);
            }
        });
    }

    private static GeoLocation toLocation(Object value) {
        if (!(value instanceof Map)) {
            return null;
        }
        Map<?, ?> map = (Map<?, ?>) value;
        Object l = map.get("l");
        if (l instanceof List && ((List<?>) l).size() == 2
                && ((List<?>) l).get(0) instanceof Number && ((List<?>) l).get(1) instanceof Number) {
            return new GeoLocation(((Number) ((List<?>) l).get(0)).doubleValue(), ((Number) ((List<?>) l).get(1)).doubleValue());
        }
        if (map.get("latitude") instanceof Number && map.get("longitude") instanceof Number) {
            return new GeoLocation(((Number) map.get("latitude")).doubleValue(), ((Number) map.get("longitude")).doubleValue());
        }
        return null;
    }
}
