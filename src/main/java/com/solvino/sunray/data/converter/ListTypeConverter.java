/*
 * Stores a raw List as a JSON string through Gson and parses it back. A null list is written as an
 * empty string, and a null or empty string reads back as null.
 */
package com.solvino.sunray.data.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import java.util.List;

public class ListTypeConverter {
    @TypeConverter
    public static List toList(String listStr) {
        if (listStr == null || listStr.isEmpty())
            return null;
        Gson gson = new Gson();
        // Parsing into raw List.class yields Gson's default element types, for example Double for
        // JSON numbers, not the element types that were written.
        return gson.fromJson(listStr, List.class);
    }

    @TypeConverter
    public static String fromList(List list) {
        if (list == null)
            return "";
        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
