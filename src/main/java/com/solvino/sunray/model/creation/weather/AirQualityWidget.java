/*
 * Holds the editable state of an air-quality widget (position, size, visibility, preset colors)
 * plus transient display values: the current reading, alpha and scale. Each setter stores its
 * value and then calls notifyPropertyChanged with 0. A list of six images is built lazily on the
 * first call to getAirQualityImages, one per entry of AIR_QUALITY_RANGES. The file names come from
 * getRootPath, and the sizes are the width and height at that moment.
 */
package com.solvino.sunray.model.creation.weather;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AirQualityWidget extends SunrayWidget implements
        HasGeneralProperty, HasPresetColorsProperty,
        HasAnimationProperty {

    private int centerX;
    private int centerY;
    private int width;
    private int height;
    private boolean visible;
    private List<String> presetColors;

    /**
     * Marked transient, so serialization skips these display-only values. The reading starts at
     * "50", which is the first entry of AIR_QUALITY_RANGES.
     */
    private transient String currentAirQuality = "50";
    private transient List<Image> airQualityImages;
    private transient float alpha = 1f;
    private transient float scale = 1f;

    private static final int DEFAULT_WIDTH = 240;
    private static final int DEFAULT_HEIGHT = 100;
    /**
     * Each entry is inserted into an image file name in getAirQualityImages in this order, so an
     * image's index in that list matches the entry's index here.
     */
    public static final List<String> AIR_QUALITY_RANGES = Arrays.asList(
            "50", "100", "150", "200", "300", "500");

    public AirQualityWidget() {
        // type is inherited from SunrayWidget and is set to this class's simple name.
        type = "AirQualityWidget";
        width = DEFAULT_WIDTH;
        height = DEFAULT_HEIGHT;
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
        return width;
    }

    @Override
    public int getHeight() {
        return height;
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
    public void setPresetColors(List<String> presetColors) {
        this.presetColors = presetColors;
        notifyPropertyChanged(0);
    }

    @Override
    public List<String> getPresetColors() {
        return presetColors;
    }

    public List<Image> getAirQualityImages() {
        if (airQualityImages == null) {
            airQualityImages = new ArrayList<>();
            for (String range : AIR_QUALITY_RANGES) {
                String imageName = "file://" + getRootPath() + "/img_widget_airquality_" + range + ".png";
                airQualityImages.add(new Image(imageName, null, width, height));
            }
        }
        return airQualityImages;
    }

    @Override
    public String getRootPath() {
        return super.getRootPath() + "/preset/weather/air";
    }

    public String getCurrentAirQuality() {
        return currentAirQuality;
    }

    /**
     * The value is not checked against AIR_QUALITY_RANGES, so any string, including null, is
     * stored as given.
     */
    public void setCurrentAirQuality(String currentAirQuality) {
        this.currentAirQuality = currentAirQuality;
        notifyPropertyChanged(0);
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        notifyPropertyChanged(0);
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
        notifyPropertyChanged(0);
    }

}
