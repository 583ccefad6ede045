/*
 * Holds watch-hand settings and turns them into a JSON configuration string. If none of the three
 * hand images is set, the whole bundle is serialized with Gson. Otherwise the output is a JSON
 * array of name/image objects for the hands that have images, ordered by watchHandOrder. Whenever
 * an image is set, the order must be supplied before getConfiguration is called.
 */
package com.solvino.sunray.bundle.clock;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvino.sunray.bundle.BaseBundle;

import java.util.List;

import timber.log.Timber;

public class WatchHandBundle extends BaseBundle {
    private String name = "WatchHandWidget";
    private int watchHandType;
    private String hourColor;
    private String minuteColor;
    private String secondColor;

    /**
     * These fields are transient, so Gson leaves them out of the plain serialization; they are
     * read only to build the array form.
     */
    private transient String hourImage;
    private transient String minuteImage;
    private transient String secondImage;
    private transient List<String> watchHandOrder;

    /**
     * These become the "name" values of the array entries, one for each kind of hand.
     */
    private static final String HOUR_WATCH_HAND_WIDGET = "HourWatchHandWidget";
    private static final String MINUTE_WATCH_HAND_WIDGET = "MinuteWatchHandWidget";
    private static final String SECOND_WATCH_HAND_WIDGET = "SecondWatchHandWidget";
    private static final String IMAGE_PROPERTY = "image";
    private static final String NAME_PROPERTY = "name";


    public WatchHandBundle() {
        super();
    }

    @Override
    public String getConfiguration() {
        if (TextUtils.isEmpty(hourImage) && TextUtils.isEmpty(minuteImage) && TextUtils.isEmpty(secondImage)) {
            // Only non-transient fields, such as the name, type and colors, appear in this output.
            // Gson's default builder also leaves out fields that are null.
            return new GsonBuilder().create().toJson(this);
        } else {
            // When any image is set, a missing or empty order gives no way to place the hands. An
            // error is logged and an empty string is returned instead of JSON.
            if (watchHandOrder == null || watchHandOrder.size() <= 0) {
                Timber.e("Watch hand order empty");
                return "";
            }
            JsonArray watchHandArray = new JsonArray();

            // Entries other than "hour", "minute" and "second" add nothing, a repeated entry adds
            // a repeated object, and a hand without an image is skipped. For example, order
            // ["second","hour","minute"] with hour image "a", second image "b" and no minute image
            // gives
            // [{"name":"SecondWatchHandWidget","image":"b"},{"name":"HourWatchHandWidget","image":"a"}].
            for (String hand : watchHandOrder) {
                if (hand.equals("hour") && !TextUtils.isEmpty(hourImage)) {
                    JsonObject jObject = new JsonObject();
                    jObject.addProperty(NAME_PROPERTY, HOUR_WATCH_HAND_WIDGET);
                    jObject.addProperty(IMAGE_PROPERTY,hourImage);
                    watchHandArray.add(jObject);
                }

                if (hand.equals("minute") && !TextUtils.isEmpty(minuteImage)) {
                    JsonObject jObject = new JsonObject();
                    jObject.addProperty(NAME_PROPERTY, MINUTE_WATCH_HAND_WIDGET);
                    jObject.addProperty(IMAGE_PROPERTY, minuteImage);
                    watchHandArray.add(jObject);
                }

                if (hand.equals("second") && !TextUtils.isEmpty(secondImage)) {
                    JsonObject jObject = new JsonObject();
                    jObject.addProperty(NAME_PROPERTY, SECOND_WATCH_HAND_WIDGET);
                    jObject.addProperty(IMAGE_PROPERTY, secondImage);
                    watchHandArray.add(jObject);
                }
            }
            return watchHandArray.toString();
        }
    }

    public void setWatchHandType(int type) {
        this.watchHandType = type;
    }

    @SuppressWarnings("unused")
    public void setHourColor(String hourColor) {
        this.hourColor = hourColor;
    }

    @SuppressWarnings("unused")
    public void setMinuteColor(String minuteColor) {
        this.minuteColor = minuteColor;
    }

    @SuppressWarnings("unused")
    public void setSecondColor(String secondColor) {
        this.secondColor = secondColor;
    }

    public void setHourImage(String hourImage) { this.hourImage = hourImage; }

    public void setMinuteImage(String minuteImage) { this.minuteImage = minuteImage; }

    public void setSecondImage(String secondImage) { this.secondImage = secondImage; }

    public void setWatchHandOrder(List<String> watchHandOrder) { this.watchHandOrder = watchHandOrder; }
}
