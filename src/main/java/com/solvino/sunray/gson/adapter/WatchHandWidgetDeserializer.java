/*
 * Reads a WatchHandWidget with a Gson whose only custom adapter is ImageDeserializer, then prunes
 * the hand drawing order to hands that have images. When no hand image is set, the order list
 * stays unchanged. When at least one is set, each "hour", "minute" or "second" entry whose image
 * is null is removed.
 */
package com.solvino.sunray.gson.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.solvino.sunray.archive.fileadapter.FileAdapter;
import com.solvino.sunray.model.creation.clock.WatchHandWidget;
import com.solvino.sunray.model.creation.data.Image;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public class WatchHandWidgetDeserializer implements JsonDeserializer<WatchHandWidget> {
    private FileAdapter fileAdapter;

    public WatchHandWidgetDeserializer(final FileAdapter fileAdapter) {
        this.fileAdapter = fileAdapter;
    }

    @Override
    public WatchHandWidget deserialize(final JsonElement json,
                                     final Type typeOfT,
                                     final JsonDeserializationContext context)
            throws JsonParseException {
        Gson gson;
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Image.class, new ImageDeserializer(fileAdapter));

        gson = builder.create();
        // The widget is parsed from the element directly rather than through context, so only the
        // Image adapter registered here applies.
        WatchHandWidget watchHandWidget = gson.fromJson(json, WatchHandWidget.class);

        if (isSelectedImages(watchHandWidget)) { // 判斷是否有選圖 有選圖修正順序
            List<String> order = watchHandWidget.getWatchHandOrder();
            // Entries are removed through the iterator, so the order list must support removal.
            // Example: order [hour, minute, second] with only a minute image becomes [minute].
            Iterator<String> iterator = order.iterator();
            while (iterator.hasNext()) {
                String hand = iterator.next();
                // Entries other than the three hand names are kept.
                switch (hand) {
                    case "hour":
                        if (watchHandWidget.getHourWatchHandImage() == null) {
                            iterator.remove();
                        }
                        break;
                    case "minute":
                        if (watchHandWidget.getMinuteWatchHandImage() == null) {
                            iterator.remove();
                        }
                        break;
                    case "second":
                        if (watchHandWidget.getSecondWatchHandImage() == null) {
                            iterator.remove();
                        }
                        break;
                }
            }
        }
        return watchHandWidget;
    }

    /**
     * True when at least one of the hour, minute and second images is non-null.
     */
    private boolean isSelectedImages(final WatchHandWidget watchHandWidget) {
        return (watchHandWidget.getHourWatchHandImage() != null
                || watchHandWidget.getMinuteWatchHandImage() != null
                || watchHandWidget.getSecondWatchHandImage() != null);
    }
}
