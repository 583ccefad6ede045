/*
 * Writes a WatchHandWidget as a JSON tree whose hand images are written by ImageSerializer, then
 * trims members according to which hand images were chosen. A hand counts as chosen when its image
 * member exists and carries a non-empty uri. If any hand is chosen, watchHandType is removed along
 * with the image members of the unchosen hands. If none is, watchHandType stays and all three
 * image members are removed.
 */
package com.solvino.sunray.gson.adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.solvino.sunray.archive.fileadapter.FileAdapter;
import com.solvino.sunray.model.creation.clock.WatchHandWidget;
import com.solvino.sunray.model.creation.data.Image;

import java.lang.reflect.Type;

public class WatchHandWidgetSerializer implements JsonSerializer<WatchHandWidget> {
    private static final String WATCH_HAND_TYPE_PROPERTY = "watchHandType";
    private static final String HOUR_HAND_IMAGE_PROPERTY = "hourHandImage";
    private static final String MINUTE_HAND_IMAGE_PROPERTY = "minuteHandImage";
    private static final String SECOND_HAND_IMAGE_PROPERTY = "secondHandImage";
    private static final String URI_PROPERTY = "uri";
    /**
     * Shared with each ImageSerializer built in serialize, so every hand image present in the
     * widget is passed to fileAdapter.put.
     */
    private FileAdapter fileAdapter;
    
    public WatchHandWidgetSerializer(final FileAdapter fileAdapter) {
        this.fileAdapter = fileAdapter;
    }

    @Override
    public JsonElement serialize(final WatchHandWidget watchHandWidget,
                                 final Type typeOfSrc,
                                 final JsonSerializationContext context) {
        if (watchHandWidget == null) {
            return null;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Image.class, new ImageSerializer(fileAdapter));
        Gson gson = builder.create();
        // Every non-null hand image goes through fileAdapter.put here, before the unchosen ones
        // are removed from the tree.
        JsonObject josnObject = (JsonObject)gson.toJsonTree(watchHandWidget, WatchHandWidget.class);
        // Example: only the hour image has a uri, so the result keeps hourHandImage and drops
        // watchHandType, minuteHandImage and secondHandImage.
        if (isSelectedImages(josnObject)) {
            josnObject.remove(WATCH_HAND_TYPE_PROPERTY);
            if (!isSelectedHourImage(josnObject)) {
                josnObject.remove(HOUR_HAND_IMAGE_PROPERTY);
            }
            if (!isSelectedMinuteImage(josnObject)) {
                josnObject.remove(MINUTE_HAND_IMAGE_PROPERTY);
            }
            if (!isSelectedSecondImage(josnObject)) {
                josnObject.remove(SECOND_HAND_IMAGE_PROPERTY);
            }
        } else { // 沒選圖把三個指針的圖片設定刪掉
            josnObject.remove(HOUR_HAND_IMAGE_PROPERTY);
            josnObject.remove(MINUTE_HAND_IMAGE_PROPERTY);
            josnObject.remove(SECOND_HAND_IMAGE_PROPERTY);
        }
        return josnObject;
    }

    /**
     * Any one chosen hand is enough to switch the output to image mode.
     */
    private boolean isSelectedImages(final JsonObject josnObject) {
        return isSelectedHourImage(josnObject)
                || isSelectedMinuteImage(josnObject)
                || isSelectedSecondImage(josnObject);
    }

    /**
     * Gson's default tree leaves out a null image, so has returns false for it. When the member is
     * present it must be a JSON object.
     */
    private boolean isSelectedHourImage(final JsonObject josnObject) {
        return josnObject.has(HOUR_HAND_IMAGE_PROPERTY)
                && josnObject.get(HOUR_HAND_IMAGE_PROPERTY).getAsJsonObject().has(URI_PROPERTY) //uri
                && !TextUtils.isEmpty(josnObject.get(HOUR_HAND_IMAGE_PROPERTY).getAsJsonObject().get(URI_PROPERTY).getAsString()); //uri为空代表没选图
    }

    /**
     * Applies the same test as the hour hand, to minuteHandImage.
     */
    private boolean isSelectedMinuteImage(final JsonObject josnObject) {
        return josnObject.has(MINUTE_HAND_IMAGE_PROPERTY)
                && josnObject.get(MINUTE_HAND_IMAGE_PROPERTY).getAsJsonObject().has(URI_PROPERTY) //uri
                && !TextUtils.isEmpty(josnObject.get(MINUTE_HAND_IMAGE_PROPERTY).getAsJsonObject().get(URI_PROPERTY).getAsString()); //uri为空代表没选图
    }

    /**
     * Applies the same test as the hour hand, to secondHandImage.
     */
    private boolean isSelectedSecondImage(final JsonObject josnObject) {
        return josnObject.has(SECOND_HAND_IMAGE_PROPERTY)
                && josnObject.get(SECOND_HAND_IMAGE_PROPERTY).getAsJsonObject().has(URI_PROPERTY) //uri
                && !TextUtils.isEmpty(josnObject.get(SECOND_HAND_IMAGE_PROPERTY).getAsJsonObject().get(URI_PROPERTY).getAsString()); //uri为空代表没选图
    }
}
