/*
 * Holds the editable state of a widget that shows the current location name: position, size,
 * visibility, preset colors and font name, color and size. It also holds transient display values
 * for the shown text, scale and alpha. Each setter stores its value and then calls
 * notifyPropertyChanged. setFontName passes FONT_NAME_ID, and every other setter passes 0. No
 * image or derived state is kept, so no setter rebuilds anything.
 */
package com.solvino.sunray.model.creation.weather;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.model.creation.property.HasFontColorProperty;
import com.solvino.sunray.model.creation.property.HasFontNameProperty;
import com.solvino.sunray.model.creation.property.HasFontSizeProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;

import java.util.List;

/**
 * LocationWidget.java
 * <p>
 * Widget for displaying current weather location, for example, Tokyo, Rome, etc
 */
public class LocationWidget extends SunrayWidget implements
        HasGeneralProperty, HasFontNameProperty,
        HasFontColorProperty, HasFontSizeProperty, HasPresetColorsProperty,
        HasAnimationProperty {

    private static final int DEFAULT_WIDTH = 240;
    private static final int DEFAULT_HEIGHT = 100;
    /**
     * The constructor copies these defaults in, so a new widget starts at 240x100 with white
     * Lato-Light text at size 25.
     */
    private static final String DEFAULT_FONT_NAME = "Lato-Light";
    private static final String DEFAULT_FONT_COLOR = "#FFFFFFFF";
    private static final int DEFAULT_FONT_SIZE = 25;
    private static final String DEFAULT_LOCATION = "Taipei City";

    /**
     * Passed to notifyPropertyChanged only by setFontName, so a change of font can be told apart
     * from the 0 used elsewhere.
     */
    public static final int FONT_NAME_ID = 791;

    private int centerX;
    private int centerY;
    private int width;
    private int height;
    private boolean visible;
    /**
     * Non-transient fields like these form the widget's persisted settings.
     */
    private List<String> presetColors;

    private String fontName;
    private String fontColor;
    private float fontSize;
    /**
     * Transient, so serialization skips it. The default place name gives the widget something to
     * show before a real location is supplied.
     */
    private transient String currentLocationText = DEFAULT_LOCATION;
    private transient float scale = 1f;
    private transient float alpha = 1f;

    public LocationWidget() {
        // type is inherited from SunrayWidget and is set to this class's simple name.
        type = "LocationWidget";
        width = DEFAULT_WIDTH;
        height = DEFAULT_HEIGHT;

        fontName = DEFAULT_FONT_NAME;
        fontColor = DEFAULT_FONT_COLOR;
        // The int default is widened to float here.
        fontSize = DEFAULT_FONT_SIZE;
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
    public void setFontColor(String color) {
        fontColor = color;
        notifyPropertyChanged(0);
    }

    @Override
    public String getFontColor() {
        return fontColor;
    }

    @Override
    public void setFontName(String fontName) {
        this.fontName = fontName;
        // Uses FONT_NAME_ID rather than 0, unlike the other setters.
        notifyPropertyChanged(FONT_NAME_ID);
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    @Override
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        notifyPropertyChanged(0);
    }

    @Override
    public float getFontSize() {
        return fontSize;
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

    public String getCurrentLocationText() {
        return currentLocationText;
    }

    public void setCurrentLocationText(String currentLocationText) {
        // The text is transient, yet a change still calls notifyPropertyChanged(0), just as the
        // persisted properties do.
        this.currentLocationText = currentLocationText;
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

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        notifyPropertyChanged(0);
    }
}
