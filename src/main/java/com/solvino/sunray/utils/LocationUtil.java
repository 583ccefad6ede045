/*
 * Converts two geographic positions into a point on a ring-shaped radar centered at (239, 239). It
 * measures the distance, caps it at 1400 m and maps it piecewise to a radius, then turns the
 * rhumb-line bearing, made relative to a device heading, into x and y. fromLatLng hands back one
 * shared static Location.
 */
package com.solvino.sunray.utils;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class LocationUtil {

    /**
     * Ring scale: 0–500 m maps to radius 0–130, 500–1000 m to 130–210, and 1000–1400 m to 210 plus
     * 30 per 1000 m, so 1400 m reaches 222.
     */
    private static final int CENTER_X = 239;
    private static final int CENTER_Y = 239;
    private static final int INNER_RING_DELTA = 500;
    private static final int MID_RING_DELTA = 500;
    private static final int OUTTER_RING_DELTA = 1000;
    private static final int INNER_RING_DISTANCE = 500;
    private static final int MID_RING_DISTANCE = 1000;
    private static final int OUTER_RING_DISTANCE = 1400;
    private static final int INNER_RING_DIAMETER = 130;
    private static final int MID_RING_DIAMETER = 80;
    private static final int OUTER_RING_DIAMETER = 30;

    /**
     * Shared across all callers: each fromLatLng call overwrites and returns this same instance.
     */
    private static Location targetLocation;

    /**
     * A null input returns null and leaves the shared instance untouched.
     */
    public static Location fromLatLng(LatLng location) {
        if (location == null) {
            return null;
        }
        if (targetLocation == null) {
            targetLocation = new Location("");
        }
        targetLocation.setLatitude(location.latitude);
        targetLocation.setLongitude(location.longitude);

        return targetLocation;
    }

    /**
     * Delegates to Location.distanceBetween, which reports meters as a float, then widens the
     * value to double.
     */
    public static double distanceBetween(final double startLatitude, final double startLongitude, final double endLatitude, final double endLongitude) {
        float[] result = new float[1];
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, result);
        return result[0];
    }


    /**
     * Returns the rhumb-line bearing in degrees within [0, 360); for example, a point due east on
     * the equator gives dPhi 0 and atan2(+, 0) = 90.
     */
    public static double getBearing(double lat1, double lng1, double lat2, double lng2) {
        double startLat = getRadian(lat1);
        double startLng = getRadian(lng1);
        double destLat = getRadian(lat2);
        double destLng = getRadian(lng2);

        // rhumb line bearing
        double dLng = destLng - startLng;
        double dPhi = Math.log(Math.tan(destLat / 2.0 + Math.PI / 4.0) / Math.tan(startLat / 2.0 + Math.PI / 4.0));
        // Wraps a longitude difference larger than π to the other direction, so a route crossing
        // the ±180° meridian takes the shorter way.
        if (Math.abs(dLng) > Math.PI) {
            if (dLng > 0.0) {
                dLng = -(2.0 * Math.PI - dLng);
            } else {
                dLng = dLng + 2.0 * Math.PI;
            }
        }
        double bearing = Math.atan2(dLng, dPhi);
        bearing = getDegrees(bearing);
        bearing = (bearing + 360) % 360;
        return bearing;
    }

    /**
     * For example, 750 m with a relative angle of 90 gives R = 130 + 80*250/500 = 170, which lands
     * at (409, 239); an angle of 0 puts the point straight up at (239, 69).
     */
    public static int[] latLngAsXYCoordinate(final Location startLocation, final Location endLocation, double phoneTiltAngle) {
        double distance = distanceBetween(startLocation.getLatitude(), startLocation.getLongitude(), endLocation.getLatitude(), endLocation.getLongitude());
        if (distance > OUTER_RING_DISTANCE) {
            distance = OUTER_RING_DISTANCE;
        }

        double bearing = getBearing(startLocation.getLatitude(), startLocation.getLongitude(), endLocation.getLatitude(), endLocation.getLongitude());
        // phoneTiltAngle is passed as the heading, so -1 leaves the bearing as it is.
        double angle = getBearingFromHeading(bearing, phoneTiltAngle);

        double R;
        if (distance <= INNER_RING_DISTANCE) {
            R = (INNER_RING_DIAMETER * distance) / INNER_RING_DELTA;
        } else if (distance > INNER_RING_DISTANCE && distance <= MID_RING_DISTANCE) {
            R = INNER_RING_DIAMETER + (MID_RING_DIAMETER * (distance - INNER_RING_DISTANCE)) / MID_RING_DELTA;
        } else if (distance > MID_RING_DISTANCE && distance <= OUTER_RING_DISTANCE) {
            R = INNER_RING_DIAMETER + MID_RING_DIAMETER + (OUTER_RING_DIAMETER * (distance - MID_RING_DISTANCE)) / OUTTER_RING_DELTA;
        } else {
            R = 0;
        }

        int x = (int) (CENTER_X + R * Math.cos((90 - angle) / 180 * Math.PI));
        int y = (int) (CENTER_Y - R * Math.sin((90 - angle) / 180 * Math.PI));

        return new int[]{x, y};
    }

    /**
     * A heading of -1 returns the bearing unchanged; otherwise the result is the bearing relative
     * to the heading, so bearing 30 with heading 10 gives 20, 10 with 30 gives 340, and equal
     * values give 360.
     */
    public static double getBearingFromHeading(double bearing, double heading) {
        if (heading == -1) {
            return bearing;
        }
        if (heading < bearing) {
            return bearing - heading;
        } else {
            return bearing - heading + 360;
        }
    }

    private static double getDegrees(double radian) {
        return radian * (180d / Math.PI);
    }

    private static double getRadian(double degree) {
        return degree * (Math.PI / 180d);
    }
}
