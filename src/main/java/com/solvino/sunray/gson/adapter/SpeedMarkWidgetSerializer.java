/*
 * Writes a SpeedMarkWidget as the default tree from a fresh Gson, then adds speedMarkType taken
 * from its getter. A null widget yields null, and adapters on the calling Gson are not applied.
 */
package com.solvino.sunray.gson.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.solvino.sunray.model.creation.speed.SpeedMarkWidget;

import java.lang.reflect.Type;

public class SpeedMarkWidgetSerializer implements JsonSerializer<SpeedMarkWidget> {
    @Override
    public JsonElement serialize(SpeedMarkWidget speedMark, Type typeOfSrc, JsonSerializationContext context) {
        if (speedMark == null) {
            return null;
        }
        JsonObject josnObject = (JsonObject)new Gson().toJsonTree(speedMark, SpeedMarkWidget.class);
        // addProperty replaces any speedMarkType member that the default tree already holds with
        // the getter's value.
        josnObject.addProperty("speedMarkType", speedMark.getSpeedMarkType());
        return josnObject;
    }
}
