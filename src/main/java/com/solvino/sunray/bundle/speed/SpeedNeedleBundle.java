/*
 * Speed needle widget settings with their own JSON output. getConfiguration builds a new Gson
 * instance on each call, and its serializer for this class writes only the widget name, the needle
 * type and whichever colors are non-empty. Nothing else reaches the output, including anything the
 * base bundle would have added.
 */
package com.solvino.sunray.bundle.speed;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializer;
import com.solvino.sunray.bundle.BaseBundle;

public class SpeedNeedleBundle extends BaseBundle {

    private final String name = "SpeedNeedleWidget";
    private int needleType;
    private String needleColor;
    private String centerColor;

    @Override
    public String getConfiguration() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The lambda reads the fields of the enclosing instance rather than src. The two are the
        // same here because toJson is called on this same object.
        gsonBuilder.registerTypeAdapter(SpeedNeedleBundle.class, (JsonSerializer<SpeedNeedleBundle>) (src, typeOfSrc, context) -> {
            JsonObject object = new JsonObject();
            object.addProperty("name", name);
            object.addProperty("needleType", needleType);

            // needleType is always written, even when it is 0, while a color that is null or empty
            // is left out. For example, type 2 with needle color "#FF0000" and no center color
            // gives {"name":"SpeedNeedleWidget","needleType":2,"needleColor":"#FF0000"}.
            if (!TextUtils.isEmpty(needleColor)) {
                object.addProperty("needleColor", needleColor);
            }

            if (!TextUtils.isEmpty(centerColor)) {
                object.addProperty("centerColor", centerColor);
            }

            return object;
        });

        return gsonBuilder.create().toJson(this);
    }

    public int getNeedleType() {
        return needleType;
    }

    public void setNeedleType(int needleType) {
        this.needleType = needleType;
    }

    public String getNeedleColor() {
        return needleColor;
    }

    public void setNeedleColor(String needleColor) {
        this.needleColor = needleColor;
    }

    public String getCenterColor() {
        return centerColor;
    }

    public void setCenterColor(String centerColor) {
        this.centerColor = centerColor;
    }
}
