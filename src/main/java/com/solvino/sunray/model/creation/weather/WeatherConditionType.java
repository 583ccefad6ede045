/*
 * Lists the weather conditions, each tied to a lowercase key that toString returns and that the
 * widgets here put into image file names.
 */
package com.solvino.sunray.model.creation.weather;

import android.text.TextUtils;

public enum WeatherConditionType {
    CLEAR_SKY("clear_sky"),
    FEW_CLOUDS("few_clouds"),
    MOSTLY_CLOUDY("mostly_cloudy"),
    CLOUDY("cloudy"),
    LIGHT_RAIN("light_rain"),
    RAIN("rain"),
    THUNDERSTORM("thunderstorm"),
    SNOW("snow"),
    FOG("fog");

    private final String type;

    WeatherConditionType(final String type) {
        this.type = type;
    }

    /**
     * Returns false for null or empty input; otherwise it is an exact, case-sensitive key match.
     */
    public boolean equalsType(final String type) {
        return !TextUtils.isEmpty(type) && this.type.equals(type);
    }

    @Override
    public String toString() {
        return type;
    }
}
