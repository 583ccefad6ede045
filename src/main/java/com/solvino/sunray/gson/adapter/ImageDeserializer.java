/*
 * Reads an Image from a JSON object with uri, width and height members and routes its URI through
 * the shared FileAdapter. The value fileAdapter.get gives for that URI becomes the image path.
 * Both constructions here pass null as the second Image argument.
 */
package com.solvino.sunray.gson.adapter;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.solvino.sunray.archive.fileadapter.FileAdapter;
import com.solvino.sunray.model.creation.data.Image;

import java.lang.reflect.Type;

public class ImageDeserializer implements JsonDeserializer<Image> {
    private FileAdapter fileAdapter;

    public ImageDeserializer(final FileAdapter fileAdapter) {
        this.fileAdapter = fileAdapter;
    }

    /**
     * Keeps callers outside the class from building one without a FileAdapter, which deserialize
     * calls.
     */
    private ImageDeserializer() {
    }

    @Override
    public Image deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        String uriString = jsonObject.get("uri").getAsString();
        int width = jsonObject.get("width").getAsInt();
        int height = jsonObject.get("height").getAsInt();

        if (uriString == null) {
            return new Image("", null, width, height);
        }

        Uri uri = Uri.parse(uriString);

        // The parsed URI goes to put first, and the string form of get's result for the same URI
        // becomes the path.
        fileAdapter.put(uri);
        String path = fileAdapter.get(uri).toString();
        return new Image(path, null, width, height);
    }
}
