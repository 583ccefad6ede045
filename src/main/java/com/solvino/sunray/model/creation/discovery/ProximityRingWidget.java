/*
 * Holds the state of a proximity ring widget: placement, size, visibility, preset colors, a ring
 * gradient, and transient alpha and scale. Each setter stores its value and calls
 * notifyPropertyChanged(0). The ring artwork is a single lazily built 480 by 480 image under
 * getRootPath. setRingColor and setAlpha pass their values on to that image, creating it first if
 * needed.
 */
package com.solvino.sunray.model.creation.discovery;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.property.HasProximityRingColorProperty;

import java.util.List;

public class ProximityRingWidget extends SunrayWidget implements HasGeneralProperty, HasPresetColorsProperty, HasProximityRingColorProperty, HasAnimationProperty {

    /**
     * Fixed pixel size used when the ring image is built.
     */
    private static final int IMAGE_HEIGHT = 480;
    private static final int IMAGE_WIDTH = 480;

    private int centerX;
    private int centerY;
    private int width;
    private int height;

    private boolean visible;
    private List<String> presetColors;

    /**
     * Ring tint; stored here and also copied onto the ring image by setRingColor.
     */
    private Gradient ringColor;

    /**
     * Transient, so it is left out of serialized state; getProximityRingsImage rebuilds it from
     * ringColor on first use.
     */
    private transient Image proximityRingsImage;

    private transient float alpha = 1f;
    private transient float scale = 1f;

    public ProximityRingWidget() {
        type = "ProximityRingWidget";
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
    public Gradient getRingColor() {
        return ringColor;
    }

    @Override
    public void setRingColor(Gradient ringColor) {
        this.ringColor = ringColor;
        // Going through the getter makes sure the image exists before it is recolored.
        getProximityRingsImage().setColor(ringColor);
        notifyPropertyChanged(0);
    }

    public Image getProximityRingsImage() {
        if (proximityRingsImage == null) {
            // Uses whatever ringColor holds at this moment, which may still be null before
            // setRingColor runs.
            proximityRingsImage = new Image(String.format("file://%s/%s", getRootPath(), "img_proximity_rings.png"), ringColor, IMAGE_WIDTH, IMAGE_HEIGHT);
        }
        return proximityRingsImage;
    }

    public void setProximityRingsImage(Image proximityRingsImage) {
        // Replaces the cached image without calling notifyPropertyChanged, unlike the other
        // setters.
        this.proximityRingsImage = proximityRingsImage;
    }

    @Override
    public String getRootPath() {
        return super.getRootPath() + "/preset/compass/proximity";
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // Building the image here if needed means the alpha is not lost when no image exists yet.
        getProximityRingsImage().setAlpha(alpha);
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
