/*
 * Holds the editable settings of a text widget: center position, box size, visibility, font name,
 * size and color, preset colors, and the animation values alpha and scale. The constructor fills
 * the size and font settings with defaults. Each setter stores its value and then calls
 * notifyPropertyChanged, using FONT_NAME_ID for a font name change and 0 for everything else. No
 * value is validated or derived here.
 */
package com.solvino.sunray.model.creation.discovery;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.model.creation.property.HasFontColorProperty;
import com.solvino.sunray.model.creation.property.HasFontNameProperty;
import com.solvino.sunray.model.creation.property.HasFontSizeProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPositionProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;

import java.util.List;

/**
 * 方向文字(例如：东北方) 控件
 */
public class DirectionTextWidget extends SunrayWidget implements HasGeneralProperty,
        HasPositionProperty, HasFontColorProperty, HasFontSizeProperty, HasFontNameProperty, HasPresetColorsProperty,
        HasAnimationProperty {
    private boolean visible;
    private int centerX;
    private int centerY;
    private int width;
    private int height;
    private String fontColor;
    private List<String> presetColors;
    private String fontName;
    private float fontSize;
    /**
     * Alpha and scale are transient, so they stay out of serialized state and start at 1 for each
     * new instance.
     */
    private transient float alpha = 1f;
    private transient float scale = 1f;

    /**
     * Defaults applied by the constructor: a 240 by 100 box and a font size of 25, which becomes
     * 25.0 in the float field.
     */
    private static final int DEFAULT_WIDTH = 240;
    private static final int DEFAULT_HEIGHT = 100;
    private static final int DEFAULT_FONT_SIZE = 25;
    private static final String DEFAULT_FONT_COLOR = "#FFFFFFFF";
    private static final String DEFAULT_FONT_NAME = "Lato-Light";

    /**
     * Change code sent by setFontName, so a font change is distinguished from the 0 code of the
     * other setters.
     */
    public static final int FONT_NAME_ID = 103;

    /**
     * Fields not set here keep Java defaults: visible is false, the center is 0,0 and presetColors
     * is null.
     */
    public DirectionTextWidget() {
        type = "DirectionTextWidget";
        this.width = DEFAULT_WIDTH;
        this.height = DEFAULT_HEIGHT;
        this.fontName = DEFAULT_FONT_NAME;
        this.fontColor = DEFAULT_FONT_COLOR;
        this.fontSize = DEFAULT_FONT_SIZE;
    }


    @Override
    public void setFontColor(String color) {
        this.fontColor = color;
        notifyPropertyChanged(0);
    }

    @Override
    public String getFontColor() {
        return fontColor;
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
    public void setFontName(String fontName) {
        this.fontName = fontName;
        // Only this setter reports with FONT_NAME_ID (103); font size and color changes report 0
        // like the rest.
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

    /**
     * Alpha and scale are plain stored values; nothing in this class applies them, and reading
     * them has no side effect.
     */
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
