/*
 * Models a weather-condition icon: position, size, visibility, rotation, alpha, an icon style
 * number and color, and two image lists. The preset list is built from the style number with one
 * image per WeatherConditionType in declaration order, so a condition's ordinal indexes its image.
 * The custom list comes from outside through setImages and setImage. Style changes notify with
 * TYPE_ID and custom-image changes with IMAGE_ID, while the other setters that notify use 0.
 * Preset images, the current condition, rotation and alpha are transient, so serialization that
 * honors the modifier leaves them out.
 */
package com.solvino.sunray.model.creation.weather;

import com.solvino.sunray.editor.controls.image.picker.CustomizableImageControl;
import com.solvino.sunray.editor.controls.image.picker.CustomizableImageVisitor;
import com.solvino.sunray.editor.controls.preset.ChangeablePreset;
import com.solvino.sunray.editor.controls.preset.PresetTypeVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAlphaProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasImagesProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.property.HasPresetWeatherIconProperty;
import com.solvino.sunray.model.creation.property.HasRotationProperty;
import com.solvino.sunray.model.creation.property.HasWeatherIconColorProperty;

import java.util.ArrayList;
import java.util.List;

public class WeatherConditionWidget extends SunrayWidget implements HasGeneralProperty, HasPresetWeatherIconProperty, HasPresetColorsProperty, HasWeatherIconColorProperty, ChangeablePreset, HasImagesProperty, CustomizableImageControl, HasRotationProperty, HasAlphaProperty {

    /**
     * Property id passed to notifyPropertyChanged when the icon style changes, distinct from the 0
     * used by most setters; IMAGE_ID below plays the same role for the custom image list.
     */
    public static final int TYPE_ID = 809;

    public static final int IMAGE_ID = 812;

    private int centerX;

    private int centerY;

    private int width;

    private int height;

    private boolean visible;

    private int weatherIconType;

    private int weatherIconWidth;

    private int weatherIconHeight;

    private Gradient weatherIconColor;

    private List<String> presetColors;

    /**
     * Built lazily by getPresetWeatherIconImages and refilled in place by setWeatherIconType; no
     * setter assigns it from outside.
     */
    private transient List<Image> presetWeatherIconImages;

    private transient WeatherConditionType currentWeatherConditionType = WeatherConditionType.CLEAR_SKY;

    /**
     * Custom images set through setImages; the list may stay null, and both setImage and setAlpha
     * check for that before touching it.
     */
    private List<Image> weatherIconImages;

    private transient float degrees = 0.0f;

    private transient float alpha = 1.0f;

    public WeatherConditionWidget() {
        type = "WeatherConditionWidget";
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

    /**
     * Rebuilds the preset images before notifying, so the new list is ready when the TYPE_ID
     * change is reported; the rebuild uses the current color, width and height.
     */
    @Override
    public void setWeatherIconType(final int type) {
        this.weatherIconType = type;
        setUpPresetWeatherIconImages();
        notifyPropertyChanged(TYPE_ID);
    }

    @Override
    public int getWeatherIconType() {
        return weatherIconType;
    }

    /**
     * Only stores the width; preset images that are already built keep their old size until
     * setWeatherIconType rebuilds them. The same holds for the height setter below.
     */
    @Override
    public void setWeatherIconWidth(int width) {
        weatherIconWidth = width;
        notifyPropertyChanged(0);
    }

    @Override
    public int getWeatherIconWidth() {
        return weatherIconWidth;
    }

    @Override
    public void setWeatherIconHeight(int height) {
        weatherIconHeight = height;
        notifyPropertyChanged(0);
    }

    @Override
    public int getWeatherIconHeight() {
        return weatherIconHeight;
    }

    @Override
    public void setPresetColors(List<String> presetColors) {
        this.presetColors = presetColors;
    }

    @Override
    public List<String> getPresetColors() {
        return this.presetColors;
    }

    @Override
    public Gradient getWeatherIconColor() {
        return weatherIconColor;
    }

    /**
     * Recolors the existing preset images in place so they match without a rebuild; the custom
     * images in weatherIconImages keep their own colors.
     */
    @Override
    public void setWeatherIconColor(Gradient weatherIconColor) {
        this.weatherIconColor = weatherIconColor;
        if (presetWeatherIconImages != null) {
            for (Image image : presetWeatherIconImages) {
                image.setColor(weatherIconColor);
            }
        }
        notifyPropertyChanged(0);
    }

    @Override
    public String getRootPath() {
        // Appends the preset icon folder to the parent's root; setUpPresetWeatherIconImages builds
        // every preset path under this.
        return super.getRootPath() + "/preset/weather/icon";
    }

    /**
     * Reuses the existing list object when there is one, so a list returned earlier by
     * getPresetWeatherIconImages shows the new contents.
     */
    private void setUpPresetWeatherIconImages() {
        if (presetWeatherIconImages == null) {
            presetWeatherIconImages = new ArrayList<>();
        } else {
            presetWeatherIconImages.clear();
        }

        WeatherConditionType[] values = WeatherConditionType.values();
        for (WeatherConditionType type : values) {
            String path = String.format("file://%s/type%s/%s", getRootPath(), weatherIconType, String.format("img_%s.png", type.toString()));
            presetWeatherIconImages.add(new Image(path, weatherIconColor, weatherIconWidth, weatherIconHeight));
        }
    }

    /**
     * Builds the list on the first call; later calls return the same live list, which
     * setWeatherIconType refills.
     */
    public List<Image> getPresetWeatherIconImages() {
        if (presetWeatherIconImages == null) {
            setUpPresetWeatherIconImages();
        }
        return presetWeatherIconImages;
    }

    @Override
    public void acceptVisitor(PresetTypeVisitor visitor) {
        visitor.processWeatherCondition(this);
    }

    public WeatherConditionType getCurrentWeatherConditionType() {
        return currentWeatherConditionType;
    }

    public void setCurrentWeatherConditionType(final WeatherConditionType currentWeatherConditionType) {
        this.currentWeatherConditionType = currentWeatherConditionType;
        notifyPropertyChanged(0);
    }

    @Override
    public void setImages(final List<Image> images) {
        weatherIconImages = images;
        notifyPropertyChanged(IMAGE_ID);
    }

    @Override
    public void setImage(final int position, final Image image) {
        // A null list, or a position at or past the end, leaves the list unchanged and sends no
        // notification.
        if (weatherIconImages != null && position < weatherIconImages.size()) {
            weatherIconImages.set(position, image);
            notifyPropertyChanged(IMAGE_ID);
        }
    }

    @Override
    public List<Image> getImages() {
        return weatherIconImages;
    }

    @Override
    public void accept(final CustomizableImageVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public float getRotation() {
        return degrees;
    }

    @Override
    public void setRotation(float degree) {
        degrees = degree;
        notifyPropertyChanged(0);
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // Alpha is pushed only to the custom images; the preset images are not changed here.
        if (weatherIconImages != null) {
            for (Image image : weatherIconImages) {
                image.setAlpha(alpha);
            }
        }
        notifyPropertyChanged(0);
    }
}
