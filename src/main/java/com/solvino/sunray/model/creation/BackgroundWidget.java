/*
 * Observable background layer of a creation, holding a gradient, an image list, preset colors, a
 * size, a center point and a visibility flag. Setters store the value and then fire a data-binding
 * change so bound views and the enclosing creation can react; image changes use IMAGES_ID and the
 * rest use 0.
 */
package com.solvino.sunray.model.creation;

import com.solvino.sunray.editor.controls.image.picker.CustomizableImageControl;
import com.solvino.sunray.editor.controls.image.picker.CustomizableImageVisitor;
import com.solvino.sunray.model.creation.clock.HourlyBackgroundWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.DistanceBackgroundWidget;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasGradientProperty;
import com.solvino.sunray.model.creation.property.HasImagesProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.weather.WeatherBackgroundWidget;

import java.util.List;

import timber.log.Timber;

public class BackgroundWidget extends SunrayWidget
        implements HasGeneralProperty, HasGradientProperty, HasImagesProperty, HasPresetColorsProperty, CustomizableImageControl {

    /**
     * Property id reported for image-list changes so listeners can tell them from the generic
     * change sent with 0; transient has no effect on a static field.
     */
    public static final transient int IMAGES_ID = 465;

    private Gradient backgroundColor;
    private List<Image> images;
    private List<String> presetColors;
    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private boolean visible;

    public BackgroundWidget() {
        type = "BackgroundWidget";
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public void setWidth(final int width) {
        this.width = width;
        notifyPropertyChanged(0);
    }

    public void setHeight(final int height) {
        this.height = height;
        notifyPropertyChanged(0);
    }

    public void setCenterX(final int centerX) {
        this.centerX = centerX;
        notifyPropertyChanged(0);
    }

    public void setCenterY(final int centerY) {
        this.centerY = centerY;
        notifyPropertyChanged(0);
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(0);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setGradient(final Gradient gradient) {
        this.backgroundColor = gradient;
        notifyPropertyChanged(0);
    }

    public Gradient getGradient() {
        return backgroundColor;
    }

    public void setImages(final List<Image> images) {
        this.images = images;
        notifyPropertyChanged(IMAGES_ID);
    }

    @Override
    public void setImage(int index, Image image) {
        // A null image or an index outside 0..size-1 is ignored without notice; the swap happens
        // in place, so the list must support set.
        if (image != null && index >= 0 && index < this.images.size()) {
            this.images.set(index, image);
            notifyPropertyChanged(IMAGES_ID);
        }
    }

    // For the known palette widgets, reduces the image list to a single image.
    @Override
    public List<Image> getImages() {
        // Reading has a side effect. For an Hourly widget with more than 10 images, a Weather
        // widget with at least one, or a Distance widget with more than 5, the stored list is cut
        // down to the image at index 10, 0 or 5. For example, 24 hourly images leave only the
        // former index 10, and later calls see size 1 and return that one-item list unchanged. No
        // change is fired.
        Image clonedImage = null;
        if (images != null) {
            if (this instanceof HourlyBackgroundWidget && (images.size() > 10)) {
                Timber.d("[getImages] HourlyBackgroundWidget");
                clonedImage = images.get(10);
            } else if (this instanceof WeatherBackgroundWidget && (images.size() > 0)) {
                Timber.d("[getImages] WeatherBackgroundWidget");
                clonedImage = images.get(0);
            } else if (this instanceof DistanceBackgroundWidget && (images.size() > 5)) {
                Timber.d("[getImages] DistanceBackgroundWidget");
                clonedImage = images.get(5);
            }
        }
        if (clonedImage != null) {
            // Clears and refills the same list object rather than replacing it, so the list must
            // be mutable, and anyone holding a reference sees it shrink.
            images.clear();
            images.add(clonedImage);
        }

        return images;
    }

    @Override
    public void setPresetColors(List<String> presetColors) {
        // Unlike the other setters, this one fires no change notification.
        this.presetColors = presetColors;
    }

    @Override
    public List<String> getPresetColors() {
        return presetColors;
    }

    public void accept(CustomizableImageVisitor customizableImageVisitor) {
        // visit(this) is bound at compile time to the visitor's overload for BackgroundWidget; a
        // subclass reaches a different overload only by overriding accept.
        customizableImageVisitor.visit(this);
    }
}
