/*
 * Round-trips a Ride through its GeoJSON text: a ride with two positions is written with
 * toGeoJsonString and parsed back through the String constructor, then its times, coordinates and
 * one position property are compared.
 */
package com.solvino.sunray.tracker;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plain Application is configured, so the round trip runs without the app's own start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RideTest {

    /** A ride's GeoJSON, as a journey's trip log holds it, reads back (RideFetcher) with its times and positions. */
    @Test
    public void geoJsonOfARideReadsBack() throws Exception {
        Map<String, Object> properties = new HashMap<>();
        properties.put("speed", 31.5);
        List<Position> positions = new ArrayList<>();
        // Position takes longitude before latitude, which is why 121.50 comes back through
        // getLongitude and 25.03 through getLatitude.
        positions.add(new Position(0, 1_000L, 121.50, 25.03, properties));
        positions.add(new Position(0, 2_000L, 121.51, 25.04, new HashMap<>()));
        Ride ride = new Ride(7, 1_000L, 2_500L, "to work", false, positions);

        Ride read = new Ride(ride.toGeoJsonString());

        assertEquals(1_000L, read.getStartTime());
        // getEndTime returns a boxed Long, so the expected end time is boxed too.
        assertEquals(Long.valueOf(2_500L), read.getEndTime());
        assertEquals(2, read.getPositions().size());
        Position first = read.getPositions().get(0);
        assertEquals(1_000L, first.getTimestamp());
        assertEquals(121.50, first.getLongitude(), 0);
        assertEquals(25.03, first.getLatitude(), 0);
        // The property map keeps 31.5 as a Double, so it is compared by object equality.
        assertEquals(31.5, first.getProperties().get("speed"));
        assertEquals(121.51, read.getPositions().get(1).getLongitude(), 0);
    }
}
