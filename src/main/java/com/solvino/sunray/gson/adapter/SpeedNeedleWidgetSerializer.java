/*
 * Writes a SpeedNeedleWidget as the default tree from a fresh Gson, then adds speedNeedleType
 * taken from its getter. A null widget yields null, and adapters on the calling Gson are not
 * applied here.
 */
package com.solvino.sunray.gson.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.solvino.sunray.model.creation.speed.SpeedNeedleWidget;

import java.lang.reflect.Type;

public class SpeedNeedleWidgetSerializer implements JsonSerializer<SpeedNeedleWidget> {
    @Override
    public JsonElement serialize(SpeedNeedleWidget speeedNeedle, Type typeOfSrc, JsonSerializationContext context) {
        if (speeedNeedle == null) {
            return null;
        }
        JsonObject josnObject = (JsonObject)new Gson().toJsonTree(speeedNeedle, SpeedNeedleWidget.class);
        // addProperty replaces any speedNeedleType member that the default tree already holds with
        // the getter's value.
        josnObject.addProperty("speedNeedleType", speeedNeedle.getSpeedNeedleType());
        return josnObject;
    }
}
