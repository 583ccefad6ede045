/*
 * Writes a SpeedBarWidget as the default tree from a fresh Gson, then adds speedBarType taken from
 * its getter. A null widget yields null, and adapters on the calling Gson are not applied.
 */
package com.solvino.sunray.gson.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.solvino.sunray.model.creation.speed.SpeedBarWidget;

import java.lang.reflect.Type;

public class SpeedBarWidgetSerializer implements JsonSerializer<SpeedBarWidget> {
    @Override
    public JsonElement serialize(SpeedBarWidget speedBar, Type typeOfSrc, JsonSerializationContext context) {
        if (speedBar == null) {
            return null;
        }
        JsonObject josnObject = (JsonObject)new Gson().toJsonTree(speedBar, SpeedBarWidget.class);
        // addProperty replaces any speedBarType member that the default tree already holds with
        // the getter's value.
        josnObject.addProperty("speedBarType", speedBar.getSpeedBarType());
        return josnObject;
    }
}
