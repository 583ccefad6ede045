/*
 * Serializes font-name property proxies by returning null for every input, so no JSON tree is
 * built for them and the type and context arguments go unused.
 */
package com.solvino.sunray.gson.adapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.solvino.sunray.model.creation.proxy.HasFontNamePropertyProxy;

import java.lang.reflect.Type;

public class FontNamePropertyWidgetProxySerializer implements JsonSerializer<HasFontNamePropertyProxy> {
    @Override
    public JsonElement serialize(HasFontNamePropertyProxy src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }
}
