/*
 * Turns a JSON widget into the concrete SunrayWidget subclass named by its type member. It then
 * fills in character images for digit-style widgets that were saved without them. Each call builds
 * its own Gson with deserializers for Image, SunrayWidget, WeatherBackgroundWidget and
 * WatchHandWidget, all sharing this instance's FileAdapter, so nested values follow the same
 * rules. After parsing, a SpeedDigitWidget, ClockDigitWidget or OdometerWidget whose fontImages
 * array is missing or empty gets images generated from its font color, font name and default
 * characters.
 */
package com.solvino.sunray.gson.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.archive.fileadapter.FileAdapter;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.WidgetTypes;
import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.clock.WatchHandWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.speed.OdometerWidget;
import com.solvino.sunray.model.creation.speed.SpeedDigitWidget;
import com.solvino.sunray.model.creation.weather.WeatherBackgroundWidget;
import com.solvino.sunray.utils.ImageUtils;

import java.lang.reflect.Type;
import java.util.List;

public class SunrayWidgetDeserializer implements JsonDeserializer<SunrayWidget> {
    /**
     * Passed on to every nested deserializer, so image URIs met anywhere in the widget go through
     * the same adapter.
     */
    private FileAdapter fileAdapter;

    public SunrayWidgetDeserializer(FileAdapter fileAdapter) {
        this.fileAdapter = fileAdapter;
    }

    @Override
    public SunrayWidget deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // type must be a string member. It selects the target class through
        // WidgetTypes.getWidgetClass.
        String type = jsonObject.get("type").getAsString();

        Gson gson;
        GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(Image.class, new ImageDeserializer(fileAdapter));
        // Registering this class again lets fields declared as SunrayWidget inside the widget
        // resolve to their own concrete class in the same way.
        builder.registerTypeAdapter(SunrayWidget.class, new SunrayWidgetDeserializer(fileAdapter));
        builder.registerTypeAdapter(WeatherBackgroundWidget.class, new WeatherBackgroundWidgetDeserializer(fileAdapter));
        builder.registerTypeAdapter(WatchHandWidget.class, new WatchHandWidgetDeserializer(fileAdapter));
        builder.setPrettyPrinting();

        gson = builder.create();

        // The element is turned back into text and parsed by the new Gson rather than through
        // context, so only the adapters registered above apply.
        SunrayWidget sunrayWidget = gson.fromJson(json.toString(),
                WidgetTypes.getWidgetClass(type));

        // The branch goes by the parsed widget's getType(). The cast in each helper relies on that
        // name matching the class chosen above.
        if (sunrayWidget.getType().equals("SpeedDigitWidget")) {
            return wrapSpeedDigitWidget(jsonObject, sunrayWidget);
        } else if (sunrayWidget.getType().equals("ClockDigitWidget")) {
            return  wrapClockDigitWidget(jsonObject, sunrayWidget);
        } else if (sunrayWidget.getType().equals("OdometerWidget")) {
            return wrapOdometerWidget(jsonObject, sunrayWidget);
        }
        return sunrayWidget;
    }

    /**
     * Fills images only when the OdometerWidget's JSON has no fontImages or an empty one.
     * Otherwise the widget is returned as parsed.
     */
    private SunrayWidget wrapOdometerWidget(final JsonObject jsonObject, final SunrayWidget sunrayWidget) {
        OdometerWidget odometerWidget = (OdometerWidget) sunrayWidget;
        // fontImages, when present, must be a JSON array, or getAsJsonArray throws.
        if (!jsonObject.has("fontImages")
                || (jsonObject.get("fontImages").getAsJsonArray().size() == 0)) {

            String fontColor = odometerWidget.getFontColor();
            String fontName = odometerWidget.getFontName();
            // The paths from ImageUtils are matched to getImages() by index, so the widget needs
            // at least as many images as paths. With three paths, images 0, 1 and 2 receive them.
            List<String> characterUris =
                    ImageUtils.generateCharacterImages(SunrayApplication.getAppContext(),
                            fontColor, fontName, odometerWidget.getDefaultCharacters());
            JsonArray characterNames = new JsonArray();
            for (int i = 0; i < characterUris.size(); i++) {
                String imagePath = characterUris.get(i);
                characterNames.add(imagePath);
                // Only the URI of each existing Image changes; no Image objects are added.
                odometerWidget.getImages().get(i).setUri(imagePath);
            }
        }
        return odometerWidget;
    }

    /**
     * Follows the same steps as for the odometer, applied to a SpeedDigitWidget.
     */
    private SunrayWidget wrapSpeedDigitWidget(final JsonObject jsonObject,
                                              final SunrayWidget sunrayWidget) {
        SpeedDigitWidget speedDigitWidget = (SpeedDigitWidget)sunrayWidget;
        if (!jsonObject.has("fontImages")
                || (jsonObject.get("fontImages").getAsJsonArray().size() == 0)) {

            String fontColor = speedDigitWidget.getFontColor();
            String fontName = speedDigitWidget.getFontName();
            List<String> characterUris =
                    ImageUtils.generateCharacterImages(SunrayApplication.getAppContext(), fontColor, fontName, speedDigitWidget.getDefaultCharacters());
            JsonArray characterNames = new JsonArray();
            for (int i = 0; i < characterUris.size(); i++) {
                String imagePath = characterUris.get(i);
                characterNames.add(imagePath);
                speedDigitWidget.getImages().get(i).setUri(imagePath);
            }
        }
        return speedDigitWidget;
    }

    /**
     * Follows the same steps as for the odometer, applied to a ClockDigitWidget. The fontImages
     * check reads the raw JSON, not the parsed widget.
     */
    private SunrayWidget wrapClockDigitWidget(final JsonObject jsonObject,
                                              final SunrayWidget sunrayWidget) {
        ClockDigitWidget clockDigitWidget = (ClockDigitWidget)sunrayWidget;
        if (!jsonObject.has("fontImages")
                || (jsonObject.get("fontImages").getAsJsonArray().size() == 0)) {

            String fontColor = clockDigitWidget.getFontColor();
            String fontName = clockDigitWidget.getFontName();
            List<String> characterUris =
                    ImageUtils.generateCharacterImages(SunrayApplication.getAppContext(),
                            fontColor, fontName, clockDigitWidget.getDefaultCharacters());
            JsonArray characterNames = new JsonArray();
            for (int i = 0; i < characterUris.size(); i++) {
                String imagePath = characterUris.get(i);
                characterNames.add(imagePath);
                clockDigitWidget.getImages().get(i).setUri(imagePath);
            }
        }
        return clockDigitWidget;
    }
}
