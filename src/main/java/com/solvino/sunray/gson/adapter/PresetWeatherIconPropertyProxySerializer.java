/*
 * Serializes preset weather icon property proxies by returning null for every input, so no JSON
 * tree is built for them and the type and context arguments go unused.
 */
package com.solvino.sunray.gson.adapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.solvino.sunray.model.creation.proxy.HasPresetWeatherIconPropertyProxy;

import java.lang.reflect.Type;

public class PresetWeatherIconPropertyProxySerializer implements JsonSerializer<HasPresetWeatherIconPropertyProxy> {
    @Override
    public JsonElement serialize(HasPresetWeatherIconPropertyProxy src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }
}
