/*
 * Holds the state of a weather-forecast widget and derives one forecast Image from its settings.
 * The image's file name is built from getRootPath, forecastType, and a "top" or "bottom" position
 * chosen by centerY. The image is colored with forecastColor and sized by forecastWidth and
 * forecastHeight. setForecastColor, setForecastType and setCenterY rebuild that image and then
 * call notifyPropertyChanged with their own ids, while the other setters pass 0. The widget also
 * joins the preset visitor scheme through acceptVisitor.
 */
package com.solvino.sunray.model.creation.weather;

import com.solvino.sunray.editor.controls.preset.ChangeablePreset;
import com.solvino.sunray.editor.controls.preset.PresetTypeVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.model.creation.property.HasForecastColorProperty;
import com.solvino.sunray.model.creation.property.HasForecastTypeProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;

import java.util.List;

/**
 * ForecastWidget.java
 * <p>
 * This widget accepts color custom and center Y property change
 */

public class ForecastWidget extends SunrayWidget implements
        HasGeneralProperty, HasPresetColorsProperty,
        HasForecastColorProperty, HasForecastTypeProperty,
        ChangeablePreset, HasAnimationProperty {

    private static final int DEFAULT_WIDTH = 240;
    private static final int DEFAULT_HEIGHT = 100;
    /**
     * A single static Gradient that the constructor assigns by reference to every new widget.
     */
    private static final Gradient DEFAULT_COLOR = new Gradient("#FFFFFFFF");

    /**
     * Ids given to notifyPropertyChanged by setForecastType, setForecastColor and setCenterY, so
     * listeners can tell these changes apart from the plain 0 used by other setters.
     */
    public static final int FORECAST_TYPE_ID = 294;
    public static final int FORECAST_COLOR_ID = 295;
    public static final int CENTER_Y_ID = 331;

    private int centerX;
    private int centerY;
    private int width;
    private int height;
    private boolean visible;
    private List<String> presetColors;

    private Gradient forecastColor;

    /**
     * forecastType is placed in the image file name as a number and defaults to 0.
     */
    private int forecastType;
    /**
     * Set to 240x100 in the constructor, with no setter in this class. The forecast image uses
     * these, not width and height, so setWidth and setHeight do not resize it.
     */
    private int forecastWidth;
    private int forecastHeight;

    /**
     * Transient and rebuilt on demand by getForecastImage or any setter that changes its inputs.
     */
    private transient Image forecastImage;
    private transient float alpha = 1f;
    private transient float scale = 1f;

    public ForecastWidget() {
        type = "ForecastWidget";
        width = DEFAULT_WIDTH;
        height = DEFAULT_HEIGHT;

        forecastWidth = DEFAULT_WIDTH;
        forecastHeight = DEFAULT_HEIGHT;

        forecastColor = DEFAULT_COLOR;
    }

    @Override
    public Gradient getForecastColor() {
        return forecastColor;
    }


    @Override
    public void setForecastColor(Gradient forecastColor) {
        this.forecastColor = forecastColor;
        updateForecastImage();
        notifyPropertyChanged(FORECAST_COLOR_ID);
    }

    @Override
    public void setForecastType(int forecastType) {
        this.forecastType = forecastType;
        updateForecastImage();
        notifyPropertyChanged(FORECAST_TYPE_ID);
    }

    @Override
    public int getForecastType() {
        return forecastType;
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
        updateForecastImage();
        notifyPropertyChanged(CENTER_Y_ID);
    }

    @Override
    public int getCenterY() {
        return centerY;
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
    public String getRootPath() {
        return super.getRootPath() + "/preset/weather/forecast";
    }

    public int getForecastWidth() {
        return forecastWidth;
    }


    public int getForecastHeight() {
        return forecastHeight;
    }

    public Image getForecastImage() {
        // After deserialization, or before any rebuilding setter has run, the transient image is
        // null, so it is built here on first access.
        if (forecastImage == null) {
            updateForecastImage();
        }
        return forecastImage;
    }

    private void updateForecastImage() {
        String fileUri = String.format(
                "file://%s/img_forecast_%s_%s.png",
                getRootPath(),
                forecastType,
                fetchForecastPosition());
        forecastImage = new Image(fileUri, forecastColor, forecastWidth, forecastHeight);
    }

    public String fetchForecastPosition() {
        // A strict comparison, so centerY 240 gives "top" and 241 gives "bottom".
        return centerY > 240 ? "bottom" : "top";
    }

    @Override
    public void acceptVisitor(PresetTypeVisitor visitor) {
        visitor.processForecastType(this);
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
