/*
 * Serializes a list as a JSON array that leaves out each element whose serialized form is JSON
 * null. A null or empty list yields null instead of an array.
 */
package com.solvino.sunray.gson.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

public class IgnoreNullElementListSerializer implements JsonSerializer<List<?>> {
    @Override
    public JsonElement serialize(List<?> src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null || src.isEmpty()) // exclusion is made here
            return null;

        JsonArray array = new JsonArray();

        for (Object child : src) {
            // Serializing through context applies the calling Gson's adapters to each element. For
            // [a, null, b] the result holds two entries.
            JsonElement element = context.serialize(child);
            if (!element.isJsonNull()) {
                array.add(element);
            }
        }
        return array;
    }
}
