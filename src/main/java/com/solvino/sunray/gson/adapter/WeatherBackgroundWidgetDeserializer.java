/*
 * Reads a WeatherBackgroundWidget with a Gson that routes images through ImageDeserializer and the
 * shared FileAdapter. Widgets in temperature mode then get a fixed gradient. Its color comes from
 * the application's weather_background_32_celsius color resource and replaces whatever gradient
 * was parsed.
 */
package com.solvino.sunray.gson.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.archive.fileadapter.FileAdapter;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.weather.WeatherBackgroundWidget;

import java.lang.reflect.Type;

public class WeatherBackgroundWidgetDeserializer implements JsonDeserializer<WeatherBackgroundWidget> {
    private FileAdapter fileAdapter;

    public WeatherBackgroundWidgetDeserializer(final FileAdapter fileAdapter) {
        this.fileAdapter = fileAdapter;
    }

    @Override
    public WeatherBackgroundWidget deserialize(final JsonElement json,
                                              final Type typeOfT,
                                              final JsonDeserializationContext context)
            throws JsonParseException {
        Gson gson;
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Image.class, new ImageDeserializer(fileAdapter));

        gson = builder.create();
        // Parsed by the new Gson rather than through context, so only the Image adapter registered
        // above applies.
        WeatherBackgroundWidget weatherBackgroundWidget = gson.fromJson(json, WeatherBackgroundWidget.class);
        // Comparing from the literal side lets a null weatherType fall through to the widget as
        // parsed.
        if ("temperature".equals(weatherBackgroundWidget.getWeatherType())) {
            int color = SunrayApplication.getAppContext().getResources().getColor(R.color.weather_background_32_celsius);
            weatherBackgroundWidget.setGradient(new Gradient(color));
        }
        return weatherBackgroundWidget;
    }
}
