/*
 * Holds the state of a radar widget drawn from two images, a flare stored as shadow and a needle
 * stored as center, each with its own gradient. Placement, size, visibility, preset colors,
 * rotation and alpha are stored by setters that call notifyPropertyChanged(0). Each image is built
 * lazily under getRootPath at 252 by 252 pixels. The matching color setter creates the image if
 * needed and recolors it. Rotation and alpha stay on the widget and are not passed to either
 * image.
 */
package com.solvino.sunray.model.creation.discovery;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAlphaProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.property.HasRadarColorProperty;
import com.solvino.sunray.model.creation.property.HasRotationProperty;

import java.util.List;

public class RadarWidget extends SunrayWidget implements HasGeneralProperty, HasPresetColorsProperty, HasRadarColorProperty, HasAlphaProperty, HasRotationProperty {
    /**
     * Both images use the same fixed 252 by 252 size.
     */
    private static final int SHADOW_IMAGE_WIDTH = 252;
    private static final int SHADOW_IMAGE_HEIGHT = 252;
    private static final int CENTER_IMAGE_WIDTH = 252;
    private static final int CENTER_IMAGE_HEIGHT = 252;

    private int centerX;
    private int centerY;
    private int width;
    private int height;
    private boolean visible;
    private List<String> presetColors;

    /**
     * Gradients for the flare and needle; their setters store them and also copy them onto the
     * matching image.
     */
    private Gradient shadowColor;
    private Gradient centerColor;

    /**
     * Transient, so they are left out of serialized state; the getters rebuild them from the
     * stored gradients on first use.
     */
    private transient Image shadowImage;
    private transient Image centerImage;

    /**
     * Rotation in degrees, starting at 45; transient like alpha, so neither is serialized.
     */
    private transient float degree = 45f;
    private transient float alpha = 1f;

    public RadarWidget() {
        type = "RadarWidget";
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

    @Override
    public Gradient getShadowColor() {
        return shadowColor;
    }

    @Override
    public void setShadowColor(Gradient shadowColor) {
        this.shadowColor = shadowColor;
        // The getter builds the flare image first if needed, so the recolor always has an image to
        // work on.
        getShadowImage().setColor(shadowColor);
        notifyPropertyChanged(0);
    }

    @Override
    public Gradient getCenterColor() {
        return centerColor;
    }

    @Override
    public void setCenterColor(Gradient centerColor) {
        this.centerColor = centerColor;
        // Same pattern as setShadowColor: the getter creates the needle image if needed before it
        // is recolored.
        getCenterImage().setColor(this.centerColor);
        notifyPropertyChanged(0);
    }

    public Image getShadowImage() {
        if (shadowImage == null) {
            // Takes shadowColor as it is now; a later setShadowColor recolors this cached instance
            // rather than rebuilding it.
            shadowImage = new Image(String.format("file://%s/%s", getRootPath(), "img_radar_flare.png"), shadowColor, SHADOW_IMAGE_WIDTH, SHADOW_IMAGE_HEIGHT);
        }
        return shadowImage;
    }

    public void setShadowImage(Image shadowImage) {
        // Replaces the cached image with no change notification.
        this.shadowImage = shadowImage;
    }

    public Image getCenterImage() {
        if (centerImage == null) {
            centerImage = new Image(String.format("file://%s/%s", getRootPath(), "img_radar_needle.png"), centerColor, CENTER_IMAGE_WIDTH, CENTER_IMAGE_HEIGHT);
        }
        return centerImage;
    }

    public void setCenterImage(Image centerImage) {
        this.centerImage = centerImage;
    }

    @Override
    public String getRootPath() {
        return super.getRootPath() + "/preset/compass/radar";
    }

    @Override
    public float getRotation() {
        return degree;
    }

    @Override
    public void setRotation(float degree) {
        // Stores the angle as given, with no wrapping to 0..360.
        this.degree = degree;
        notifyPropertyChanged(0);
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        // Stores alpha on the widget only; neither image receives it here.
        this.alpha = alpha;
        notifyPropertyChanged(0);
    }
}
