/*
 * Writes a DateWidget as JSON and drops the one size member that its date format does not use. The
 * widget is first turned into Gson's default tree. Then either fontSize or characterImageHeight is
 * removed, depending on whether dateFormat is exactly "dd MMMM". A null widget yields null.
 */
package com.solvino.sunray.gson.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.solvino.sunray.model.creation.clock.DateWidget;

import java.lang.reflect.Type;

public class DateSerializer implements JsonSerializer<DateWidget> {
    private static final String MEMBER_DATE_FORMAT = "dateFormat";
    private static final String MEMBER_CHARACTER_IMAGE_HEIGHT = "characterImageHeight";
    private static final String MEMBER_FONT_SIZE = "fontSize";

    @Override
    public JsonElement serialize(final DateWidget dateWidget,
                                 final Type typeOfSrc,
                                 final JsonSerializationContext context) {
        if (dateWidget == null) {
            return null;
        }
        // A fresh Gson builds this tree, so adapters registered on the calling Gson do not apply
        // to the widget's own fields.
        JsonObject josnObject = (JsonObject)new Gson().toJsonTree(dateWidget, DateWidget.class);
        // dateFormat must be present in the tree, or get returns null and this line throws.
        // Example: "dd MMMM" keeps characterImageHeight and drops fontSize, while "yyyy/MM/dd"
        // keeps fontSize and drops characterImageHeight.
        String dateString = josnObject.get(MEMBER_DATE_FORMAT).getAsString();
        // "dd MMMM" 使用字元圖片，不需要字體大小；其他格式不需要字元圖片高度
        if (dateString.equals("dd MMMM")) {
            if (josnObject.has(MEMBER_FONT_SIZE)) {
                josnObject.remove(MEMBER_FONT_SIZE);
            }
        } else {
            if (josnObject.has(MEMBER_CHARACTER_IMAGE_HEIGHT)) {
                josnObject.remove(MEMBER_CHARACTER_IMAGE_HEIGHT);
            }
        }
        return josnObject;
    }
}
