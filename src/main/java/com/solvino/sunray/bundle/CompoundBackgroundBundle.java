/*
 * Builds a widget configuration by copying every top-level property of an optional JSON object
 * string, then setting images from the current images list. The images list therefore overrides
 * any images value in that string. Because getConfiguration is overridden, the default Gson field
 * serialization is not used, and the transient bitmap list never appears in the output.
 */
package com.solvino.sunray.bundle;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompoundBackgroundBundle extends CompoundBackgroundWidgetBundle {

    private final static String IMAGES_PROPERTY = "images";

    private final List<String> images = new ArrayList<>();

    // JSON object whose properties are copied into the configuration
    private String mergedConfiguration;

    public CompoundBackgroundBundle() {
    }

    public List<String> getImages() {
        return images;
    }

    public void setMergedConfiguration(String mergedConfiguration) {
        this.mergedConfiguration = mergedConfiguration;
    }

    @Override
    public String getConfiguration() {
        JsonParser parser = new JsonParser();
        final JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(mergedConfiguration)) {
            // Throws if the string is not valid JSON or if its root is not an object.
            JsonObject mergeConfigurationJsonObj = parser.parse(mergedConfiguration).getAsJsonObject();
            for(Map.Entry<String, JsonElement> entry: mergeConfigurationJsonObj.entrySet()) {
                jsonObject.add(entry.getKey(), entry.getValue());
            }
        }

        if (jsonObject.has(IMAGES_PROPERTY)) {
            // Removing before re-adding puts images after all merged keys, because an add on an
            // existing key keeps that key's original position.
            jsonObject.remove(IMAGES_PROPERTY);
        }

        // Example: merged {"name":"X","images":[]} with images a.png and b.png gives
        // {"name":"X","images":["a.png","b.png"]}. An empty list still writes "images":[].
        JsonArray imagesJson = new JsonArray();
        for (String image: images) {
            imagesJson.add(image);
        }
        jsonObject.add(IMAGES_PROPERTY, imagesJson);
        return new Gson().toJson(jsonObject);
    }
}
