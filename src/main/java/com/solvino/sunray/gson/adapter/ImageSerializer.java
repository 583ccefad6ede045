/*
 * Writes an Image as a JSON object holding only uri, width and height, after handing the image's
 * URI to the shared FileAdapter. The URI returned by put is written in place of the original one.
 */
package com.solvino.sunray.gson.adapter;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.solvino.sunray.archive.fileadapter.FileAdapter;
import com.solvino.sunray.model.creation.data.Image;

import java.lang.reflect.Type;

public class ImageSerializer implements JsonSerializer<Image> {
    private FileAdapter fileAdapter;

    public ImageSerializer(final FileAdapter fileAdapter) {
        this.fileAdapter = fileAdapter;
    }

    // 不開放預設建構子
    private ImageSerializer(){
    };

    // 序列化 Image，並把圖片檔交給 fileAdapter 保存
    @Override
    public JsonElement serialize(final Image image, final Type typeOfSrc, final JsonSerializationContext context) {
        if (image == null) {
            return null;
        }

        Uri originUri = Uri.parse(image.getUri());
        // The original URI never reaches the JSON. ImageDeserializer later reads this uri member
        // back and passes it through its own FileAdapter.
        Uri fileAdapterUri = fileAdapter.put(originUri);

        JsonObject props = new JsonObject();
        props.addProperty("uri", fileAdapterUri.toString());
        props.addProperty("width", image.getWidth());
        props.addProperty("height", image.getHeight());
        return props;
    }
}
