/*
 * Holds the editable state of a position marker widget: placement, size, visibility, preset
 * colors, a tint gradient, a list of custom images, and transient alpha and scale. Each setter
 * stores its value and then calls notifyPropertyChanged. It passes IMAGE_ID when the image list
 * changes and 0 for everything else. The drawn image comes from getPositionImage, which returns
 * the first custom image or, when the list is empty, a lazily built default file under
 * getRootPath.
 */
package com.solvino.sunray.model.creation.discovery;

import com.solvino.sunray.editor.controls.image.picker.CustomizableImageControl;
import com.solvino.sunray.editor.controls.image.picker.CustomizableImageVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasGradientProperty;
import com.solvino.sunray.model.creation.property.HasImagesProperty;
import com.solvino.sunray.model.creation.property.HasPositionImageProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;

import java.util.ArrayList;
import java.util.List;

public class MyPositionWidget extends SunrayWidget implements HasGeneralProperty, HasPresetColorsProperty, HasGradientProperty, HasPositionImageProperty, HasImagesProperty, CustomizableImageControl, HasAnimationProperty {

    /**
     * Property id sent when the image list or its first entry changes; all other setters send 0.
     */
    public static final int IMAGE_ID = 389;

    private int centerX;
    private int centerY;
    private int width;
    private int height;
    private boolean visible;
    private List<String> presetColors;

    /**
     * Tint returned by getGradient; also used as the color of the default image when that image is
     * first built.
     */
    private Gradient positionColor;
    /**
     * Size given to the default image when it is built; no method in this class sets these.
     */
    private int positionImageWidth;
    private int positionImageHeight;

    /**
     * Cached fallback image, so repeated getPositionImage calls return the same instance;
     * transient, so it is left out of serialized state and rebuilt on demand.
     */
    private transient Image defaultImage;

    /**
     * Index 0 is the position image. Must not be null, because getPositionImage and setAlpha read
     * it directly.
     */
    private List<Image> images = new ArrayList<>();

    /**
     * Animation values, transient so they are left out of serialized state.
     */
    private transient float alpha = 1f;
    private transient float scale = 1f;

    public MyPositionWidget() {
        // Tags the instance with its widget kind in the type field inherited from SunrayWidget.
        type = "MyPositionWidget";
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
    public Gradient getGradient() {
        return positionColor;
    }

    @Override
    public void setGradient(Gradient positionColor) {
        this.positionColor = positionColor;
        // Recolors the current image only when it is the preset img_me.png file, so custom images
        // keep their own color. This call may also build the default image if none exists yet.
        if (getPositionImage().getUri().contains("img_me.png")) {
            getPositionImage().setColor(positionColor);
        }
        notifyPropertyChanged(0);
    }

    @Override
    public Image getPositionImage() {
        // Without custom images, fall back to the preset position image
        if (images.size() < 1) {
            // Built once with the gradient of that moment; later setGradient calls recolor this
            // cached instance instead of rebuilding it.
            if (defaultImage == null) {
                defaultImage = new Image(String.format("file://%s/%s", getRootPath(), "img_me.png"), positionColor, positionImageWidth, positionImageHeight);
            }
            return defaultImage;
        }
        return images.get(0);
    }

    @Override
    public void setPositionImage(Image positionImage) {
        // An empty list gets its first entry added, since List.set(0, ...) would throw
        // IndexOutOfBoundsException there; otherwise entry 0 is replaced and the rest are left
        // alone.
        if (images.isEmpty()) {
            images.add(positionImage);
        } else {
            images.set(0, positionImage);
        }
        notifyPropertyChanged(IMAGE_ID);
    }

    @Override
    public void setImages(List<Image> images) {
        // Keeps the caller's list itself, so later changes made through that list show up here.
        this.images = images;
        notifyPropertyChanged(IMAGE_ID);
    }

    @Override
    public void setImage(int position, Image image) {
        // position must be within 0..size-1; List.set throws IndexOutOfBoundsException otherwise,
        // for example on an empty list.
        images.set(position, image);
        notifyPropertyChanged(IMAGE_ID);
    }

    @Override
    public List<Image> getImages() {
        return images;
    }

    @Override
    public String getRootPath() {
        return super.getRootPath() + "/preset/compass/position";
    }

    @Override
    public void accept(CustomizableImageVisitor visitor) {
        // Hands this widget to the visitor, which picks the handling for this widget type.
        visitor.visit(this);
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // Only the custom images get the alpha; the fallback default image is not updated by this
        // loop.
        for (Image image : images) {
            image.setAlpha(alpha);
        }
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
