/*
 * Shared constants for the navigation generator: timing intervals, distance and time thresholds
 * for junctions and symbols, navigation flags, cache-id bounds and GPS fix modes. It also provides
 * a range check for device cache ids.
 */
package com.solvino.navigation.generator;

public class NavigationConstants {
    public static final int UNKNOW_SPEED = -1;
    public static final long DEMO_INTERVAL_MILLI_SECOND = 1000;
    public static final long INTERVAL_MILLI_SECOND = 700;
    public static final long PREFETCH_INTERVAL = 10000L;

    public static final int SIMULTANEOUSLY_EXECUTE_SIZE = 5;
    public static final int SIMULTANEOUSLY_STOP_EXECUTE_SIZE = 1;

    public static final int WAYPOINT_NAV_SIZE = 64;
    public static final int WAYPOINT_SIZE = 70;

    public static final int MILES = 1;

    public static final int FAR_JUNCTION_METER = 150;
    public static final int NEAR_JUNCTION_METER = 60;
    public static final int FAR_JUNCTION_SEC = 20;
    public static final int NEAR_JUNCTION_SEC = 8;
    public static final int FAR_SYMBOL_METER = 1000;
    public static final int NEAR_SYMBOL_METER = 500;
    public static final String TURNLIST_PREFIX = "turnlist_";
    /**
     * Resolves to "turnlist_waypoint".
     */
    public static final String WAYPOINT_INDEX = TURNLIST_PREFIX + "waypoint";
    public static final int NAV_MAIN = 1;
    /**
     * The NAV flags are distinct powers of two, so they can be OR-ed into one mask: NAV_MAIN |
     * NAV_STOP2 is 5.
     */
    public static final int NAV_STOP1 = 2;
    public static final int NAV_STOP2 = 4;
    public static final int NAV_STOP3 = 8;
    public static final int STOP_THRESHOLD = 10;

    /**
     * QueueProcessor.queryAndUpdate returns this when a signature has no cache id. This field and
     * ID_NOT_DISPLAY are not final, so code can reassign them.
     */
    public static short ID_UNSET = 0;
    public static short ID_NOT_DISPLAY;
    public static final short DEVICE_CACHE_SIZE = 72;

    public static final int JUNCTION_ID_NONE = -1;

    public static final int GPS_FIX_MODE_FIX = 1;
    public static final int GPS_FIX_MODE_NOT_FIX = 0;
    public static final int GPS_FIX_MODE_IGNORE = -1;

    /**
     * Accepts ids from just above ID_UNSET up to DEVICE_CACHE_SIZE, so 1 through 72 while ID_UNSET
     * is 0. Both 0 and 73 fail. It reads ID_UNSET's current value each time.
     */
    public static boolean validate(short s){
        return s > ID_UNSET && s <= DEVICE_CACHE_SIZE;
    }

    public static final int NEAR_SYMBOL_SEC = 60;
    public static final int FAR_SYMBOL_SEC = 120;

    public static final int KM = 0;
    /**
     * Multiply kilometres by this factor to get miles: 10 km gives about 6.21 miles.
     */
    public static float KM_TO_MILES = 0.6213712f; // km * KM_TO_MILES = miles
    public static final String KEY_DESTINATION = "destination";
    public static final int NAV_UNDEFINED = 0;
    public static final long ARRIVE_DISPLAY_TIME = 10000L;

    public static final String DESTINATION_SYMBOL = "turnlist_destination";

    public static final int PREFETCH_WINDOW = 5;
    public static final int ALLOCATE_SAFE_SIZE = 15;
}
