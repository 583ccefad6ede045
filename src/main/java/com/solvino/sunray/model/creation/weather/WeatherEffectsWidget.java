/*
 * Models a weather effect layer whose position, size and visibility are non-transient, while its
 * current condition, alpha and scale are transient. getEffectImages lazily builds one 480 by 480
 * uncolored image per WeatherConditionType, in enum order, from files under the effects folder, so
 * a condition's ordinal indexes its image. Alpha set before that first call is applied as the
 * images are built; alpha set afterwards is pushed to each built image. Scale is only stored and
 * then reported through notifyPropertyChanged(0).
 */
package com.solvino.sunray.model.creation.weather;

import android.net.Uri;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;

import java.util.ArrayList;
import java.util.List;

public class WeatherEffectsWidget extends SunrayWidget implements HasGeneralProperty, HasAnimationProperty {

    private int centerX;

    private int centerY;

    private int width;

    private int height;

    private boolean visible;

    private transient WeatherConditionType currentWeatherConditionType = WeatherConditionType.CLEAR_SKY;

    /**
     * Built once on first request and then kept, so a later change in the root path does not
     * rebuild it.
     */
    private transient List<Image> effectImages;

    private transient float scale = 1f;

    private transient float alpha = 1f;

    public WeatherEffectsWidget() {
        type = "WeatherEffectsWidget";
    }

    @Override
    public void setCenterX(int centerX) {
        this.centerX = centerX;
        notifyPropertyChanged(0);
    }

    @Override
    public int getCenterX() {
        return centerX;
    }

    @Override
    public void setCenterY(int centerY) {
        this.centerY = centerY;
        notifyPropertyChanged(0);
    }

    @Override
    public int getCenterY() {
        return centerY;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
        notifyPropertyChanged(0);
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
        notifyPropertyChanged(0);
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(0);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }


    @Override
    public String getRootPath() {
        return super.getRootPath() + "/preset/weather/effects";
    }

    public List<Image> getEffectImages() {
        if (effectImages == null) {
            effectImages = new ArrayList<>();
            WeatherConditionType[] values = WeatherConditionType.values();
            for (WeatherConditionType type : values) {
                // For FOG this is <root>/weather_effect_fog.png; Uri.Builder then adds the file
                // scheme and encodes the path, unlike the plain string joining used for the
                // condition icons.
                String tempPath = String.format("%s/weather_effect_%s.png", getRootPath(), type.toString());
                String path = new Uri.Builder().scheme("file").path(tempPath).build().toString();
                // Uses a null color and a fixed 480 by 480 size whatever the widget's width and
                // height; the current alpha is copied in before the image joins the list.
                Image image = new Image(path, null, 480, 480);
                image.setAlpha(alpha);
                effectImages.add(image);
            }
        }
        return effectImages;
    }

    public WeatherConditionType getCurrentWeatherConditionType() {
        return currentWeatherConditionType;
    }

    public void setCurrentWeatherConditionType(final WeatherConditionType currentWeatherConditionType) {
        this.currentWeatherConditionType = currentWeatherConditionType;
        notifyPropertyChanged(0);
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(final float alpha) {
        this.alpha = alpha;
        // Only images already built get the new alpha here. If getEffectImages has not run, the
        // value is stored and applied when the images are built.
        if (effectImages != null) {
            for (Image image : effectImages) {
                image.setAlpha(alpha);
            }
        }
        notifyPropertyChanged(0);
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public void setScale(float scale) {
        // Only stores the value and notifies; unlike setAlpha, no effect image is changed here.
        this.scale = scale;
        notifyPropertyChanged(0);
    }
}
