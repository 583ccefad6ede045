/*
 * Assembles the top-level creation document: a files array from the inherited file list, and a
 * configuration object holding a widgets array built from each child bundle's configuration. A
 * custom Gson serializer builds that tree. A second pass then re-parses it and rewrites each
 * widget object so that name, images and format come first, followed by its other keys in their
 * existing order. The transient file map serves lookups by name and iteration over entries.
 * setWidgets must be called before getConfiguration, because the serializer iterates widgets
 * directly and the field starts as null.
 */
package com.solvino.sunray.bundle;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CreationBundle extends BaseBundle {

    public static final String CONFIGURATION_CFG = "creation";

    private static final String FILES_NODE = "files";
    private static final String CONFIGURATION_NODE = "configuration";
    private static final String WIDGETS_NODE = "widgets";

    private static final String NAME_PROPERTY = "name";
    private static final String IMAGES_PROPERTY = "images";
    private static final String FORMAT_PROPERTY = "format";

    private List<Bundle> widgets;
    /**
     * Transient, so never written to the JSON; setFileMap stores the caller's map object itself in
     * place of this empty default.
     */
    private transient Map<String, File> fileMap = new HashMap<>();

    public CreationBundle() {
    }

    public File getFile(String fileName) {
        return fileMap.get(fileName);
    }

    /**
     * Raw iterator over Map.Entry<String, File> elements of the current file map.
     */
    public Iterator getFilesIterator() {
        return fileMap.entrySet().iterator();
    }

    public void setFileMap(Map<String, File> fileMap) {
        this.fileMap = fileMap;
    }

    public void setWidgets(List<Bundle> widgets) {
        this.widgets = widgets;
    }

    @Override
    public String getConfiguration() {
        // The reorder step relies on the serializer always writing both the files array and
        // configuration.widgets, even when they are empty.
        return reorderJsonProperty(generateConfigurationJsonByGson());
    }

    private String generateConfigurationJsonByGson() {
        GsonBuilder builder = new GsonBuilder();
        // The serializer ignores its creationBundle argument and reads this instance's getFiles()
        // and widgets instead; it is only ever applied to this object.
        JsonSerializer serializer = new JsonSerializer<CreationBundle>() {

            @Override
            public JsonObject serialize(CreationBundle creationBundle, Type type, JsonSerializationContext context) {
                JsonObject creationObject = new JsonObject();
                JsonArray filesArray = new JsonArray();
                for (String file : getFiles()) {
                    filesArray.add(file);
                }
                creationObject.add(FILES_NODE, filesArray);

                JsonParser parser = new JsonParser();
                JsonArray widgetsArray = new JsonArray();
                // Widget order is kept. A child returning an empty string contributes nothing,
                // while a child returning an array can add several entries.
                for (Bundle bundle : widgets) {
                    String json = bundle.getConfiguration();
                    // An array result is spliced in element by element and a non-empty object is appended;
                    // any other JSON value throws from getAsJsonObject.
                    if (!TextUtils.isEmpty(json)) {
                        JsonElement elem = parser.parse(json);
                        if (elem.isJsonArray()) {
                            widgetsArray.addAll(elem.getAsJsonArray());
                        } else {
                            JsonObject widgetObject = elem.getAsJsonObject();
                            // An object with no properties is dropped; for example, a child
                            // returning {} (as a bundle with no serialized fields does) adds no
                            // entry.
                            if (!widgetObject.entrySet().isEmpty()) {
                                widgetsArray.add(widgetObject);
                            }
                        }
                    }
                }

                JsonObject configJsonObject = new JsonObject();
                configJsonObject.add(WIDGETS_NODE, widgetsArray);
                creationObject.add(CONFIGURATION_NODE, configJsonObject);

                return creationObject;
            }
        };
        builder.registerTypeAdapter(CreationBundle.class, serializer);
        // Gson picks the adapter by the object's runtime class, so the registered serializer
        // handles this call when that class is CreationBundle.
        return builder.create().toJson(this);
    }

    private String reorderJsonProperty(String json) {
        // Re-parses the serializer output; the new object takes files first and configuration
        // second, so the top-level key order is fixed.
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        JsonObject newJsonObject = new JsonObject();
        newJsonObject.add(FILES_NODE, jsonObject.get(FILES_NODE).getAsJsonArray());

        JsonObject configurationJsonObj = jsonObject.getAsJsonObject(CONFIGURATION_NODE);
        JsonArray widgetsJsonArray = configurationJsonObj.getAsJsonArray(WIDGETS_NODE);
        JsonArray newWidgetsJsonArray = new JsonArray();

        // Every element must be a JSON object. A non-object element spliced in from a child's
        // array makes getAsJsonObject throw.
        for (int i = 0; i < widgetsJsonArray.size(); i++) {
            JsonObject oldWidgetJsonObject = widgetsJsonArray.get(i).getAsJsonObject();
            JsonObject newWidgetJsonArray = new JsonObject();
            Set<Map.Entry<String, JsonElement>> set = oldWidgetJsonObject.entrySet();
            if (oldWidgetJsonObject.has(NAME_PROPERTY)) {
                newWidgetJsonArray.add(NAME_PROPERTY, oldWidgetJsonObject.get(NAME_PROPERTY));
            }

            if (oldWidgetJsonObject.has(IMAGES_PROPERTY)) {
                newWidgetJsonArray.add(IMAGES_PROPERTY, oldWidgetJsonObject.get(IMAGES_PROPERTY));
            }

            if (oldWidgetJsonObject.has(FORMAT_PROPERTY)) {
                newWidgetJsonArray.add(FORMAT_PROPERTY, oldWidgetJsonObject.get(FORMAT_PROPERTY));
            }

            // Example: {"format":"HH","x":1,"name":"DateWidget"} becomes
            // {"name":"DateWidget","format":"HH","x":1}, with the remaining keys in their original
            // order.
            for (Map.Entry<String, JsonElement> entry : set) {
                String key = entry.getKey();
                if (!key.equals(NAME_PROPERTY) && !key.equals(IMAGES_PROPERTY) && !key.equals(FORMAT_PROPERTY)) {
                    newWidgetJsonArray.add(key, oldWidgetJsonObject.get(key));
                }
            }
            newWidgetsJsonArray.add(newWidgetJsonArray);
        }
        // Overwrites the widgets key inside the parsed configuration object with the reordered
        // array; any other keys in configuration stay as they were.
        configurationJsonObj.add(WIDGETS_NODE, newWidgetsJsonArray);
        newJsonObject.add(CONFIGURATION_NODE, configurationJsonObj);
        // toString produces compact JSON with no added whitespace.
        return newJsonObject.toString();
    }
}
