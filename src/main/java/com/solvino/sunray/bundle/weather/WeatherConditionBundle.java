/*
 * Weather condition settings that pick between two widget names on output. getConfiguration takes
 * the base configuration as a JSON object and checks whether the custom images are fully given. If
 * they are, it keeps the image list; if not, it keeps the icon type and color, and it drops
 * whichever set is not kept.
 */
package com.solvino.sunray.bundle.weather;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvino.sunray.bundle.BaseBundle;

import java.util.ArrayList;
import java.util.List;

public class WeatherConditionBundle extends BaseBundle {
    public static final String CUSTOM_WEATHER_CONDITION_WIDGET = "CustomWeatherConditionWidget";

    /**
     * Never set in this class, and getConfiguration always overwrites the name property.
     */
    private String name;

    private int weatherIconType;

    private String weatherIconColor;

    private List<String> images = new ArrayList<>();

    public void setWeatherIconType(int weatherIconType) {
        this.weatherIconType = weatherIconType;
    }

    public void setWeatherIconColor(String weatherIconColor) {
        this.weatherIconColor = weatherIconColor;
    }

    public List<String> getImages() {
        return images;
    }

    @Override
    public String getConfiguration() {
        JsonParser parser = new JsonParser();
        // Throws if the base configuration does not parse to a JSON object.
        JsonObject object = parser.parse(super.getConfiguration()).getAsJsonObject();

        // For example, images ["a.png",""] fail the check, so the output is named
        // WeatherConditionWidget and loses its images key. Images ["a.png","b.png"] pass, so the
        // output gets the custom name and loses both icon keys.
        if (isImagesSelected()) {
            object.addProperty("name", CUSTOM_WEATHER_CONDITION_WIDGET);
            object.remove("weatherIconType");
            object.remove("weatherIconColor");
        } else {
            object.addProperty("name", "WeatherConditionWidget");
            object.remove("images");
        }

        return object.toString();
    }

    // True only when the list is non-empty and every image is set.
    private boolean isImagesSelected() {
        if (images == null || images.size() == 0) {
            return false;
        }

        for (String image: images) {
            if (TextUtils.isEmpty(image)) {
                return false;
            }
        }

        return true;
    }
}
