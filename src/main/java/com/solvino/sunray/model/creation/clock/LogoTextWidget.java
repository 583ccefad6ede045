/*
 * Plain settings holder for a text logo: size, position, visibility, text, and font color and
 * size. Each setter stores its value and reports change id 0, and no images are built. Fields
 * start at Java defaults, so the widget is invisible and the text, font name and color are null
 * until set.
 */
package com.solvino.sunray.model.creation.clock;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.property.HasFontColorProperty;
import com.solvino.sunray.model.creation.property.HasFontSizeProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPositionProperty;
import com.solvino.sunray.model.creation.property.HasTextProperty;

public class LogoTextWidget extends SunrayWidget implements HasGeneralProperty, HasFontSizeProperty, HasPositionProperty, HasFontColorProperty, HasTextProperty {

    private int width;
    private int height;
    private int centerX;
    private int centerY;
    /**
     * Defaults to false, unlike DateWidget, whose visible flag starts true.
     */
    private boolean visible;
    private String text;
    private String fontName;
    private String fontColor;
    private float fontSize;

    public LogoTextWidget() {
        super();

        type = "LogoTextWidget";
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
    public int getCenterX() {
        return centerX;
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
    public void setCenterX(int centerX) {
        this.centerX = centerX;

        notifyPropertyChanged(0);
    }

    @Override
    public void setCenterY(int centerY) {
        this.centerY = centerY;

        notifyPropertyChanged(0);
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
        this.fontColor = color;

        notifyPropertyChanged(0);
    }

    @Override
    public String getFontColor() {
        return fontColor;
    }

    /**
     * Only stores the size; unlike DateWidget, nothing is derived from it and no image is resized.
     */
    @Override
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;

        notifyPropertyChanged(0);
    }

    @Override
    public float getFontSize() {
        return fontSize;
    }

    /**
     * Stores the text exactly as given; a null or empty string is kept unchanged.
     */
    @Override
    public void setText(String text) {
        this.text = text;

        notifyPropertyChanged(0);
    }

    @Override
    public String getText() {
        return this.text;
    }

    public String getFontName() {
        return fontName;
    }
}
