/*
 * Writes a WeatherBackgroundWidget as a JSON tree whose images are written by ImageSerializer, and
 * drops backgroundColor and images when weatherType is "temperature". On load,
 * WeatherBackgroundWidgetDeserializer sets the gradient for that mode from a color resource.
 */
package com.solvino.sunray.gson.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.solvino.sunray.archive.fileadapter.FileAdapter;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.weather.WeatherBackgroundWidget;

import java.lang.reflect.Type;

public class WeatherBackgroundWidgetSerializer implements JsonSerializer<WeatherBackgroundWidget> {
    private static final String BACKGROUND_COLOR = "backgroundColor";
    private static final String IMAGES = "images";
    private static final String WEATHER_TYPE = "weatherType";
    /**
     * Shared with the ImageSerializer built in serialize, so images are passed to fileAdapter.put
     * even in temperature mode, before the images member is removed.
     */
    private FileAdapter fileAdapter;
    
    public WeatherBackgroundWidgetSerializer(final FileAdapter fileAdapter) {
        this.fileAdapter = fileAdapter;
    }

    @Override
    public JsonElement serialize(final WeatherBackgroundWidget weatherBackgroundWidget,
                                 final Type typeOfSrc,
                                 final JsonSerializationContext context) {
        if (weatherBackgroundWidget == null) {
            return null;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Image.class, new ImageSerializer(fileAdapter));
        Gson gson = builder.create();
        JsonObject josnObject = (JsonObject)gson.toJsonTree(weatherBackgroundWidget, WeatherBackgroundWidget.class);
        // Other weather types keep every member Gson wrote, backgroundColor and images included.
        if (isTemperatureMode(josnObject)) {
            removeColorSetting(josnObject);
            removeImageSetting(josnObject);
        }
        return josnObject;
    }

    /**
     * Returns false when weatherType is absent, which is the case for a null field because Gson's
     * default tree leaves null fields out.
     */
    private boolean isTemperatureMode(final JsonObject josnObject) {
        if (josnObject.has(WEATHER_TYPE) && "temperature".equals(josnObject.get(WEATHER_TYPE).getAsString())) {
            return true;
        }
        return false;
    }

    private void removeColorSetting(final JsonObject josnObject) {
        if (josnObject.has(BACKGROUND_COLOR)) {
            josnObject.remove(BACKGROUND_COLOR);
        }
    }

    private void removeImageSetting(final JsonObject josnObject) {
        if (josnObject.has(IMAGES)) {
            josnObject.remove(IMAGES);
        }
    }
}
