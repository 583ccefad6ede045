/*
 * String constants naming the creation kinds, plus a check that flags radar and navigation
 * creations as deprecated.
 */
package com.solvino.sunray.model.creation;

import com.solvino.sunray.model.data.Creation;

public class CreationType {

    public static final String CLOCK_ANALOG = "clockAnalog";
    public static final String CLOCK_DIGITAL = "clockDigital";
    public static final String TRIP = "trip";
    public static final String SPEED_METER_DIGITAL = "speedMeterDigital";
    public static final String SPEED_METER_ANALOG = "speedMeterAnalog";
    public static final String WEATHER = "weather";
    public static final String RADAR = "radar";
    public static final String NAVIGATION = "navigation";
    public static final String AROUND_ME = "aroundMe";

    public static boolean isDeprecatedCreation(Creation creation) {
        // Calling equals on the constant tolerates a null creation type, which simply yields
        // false, but the creation itself must not be null.
        return RADAR.equals(creation.getCreationType())
                || NAVIGATION.equals(creation.getCreationType());
    }
}
