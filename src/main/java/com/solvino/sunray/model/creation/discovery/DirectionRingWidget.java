/*
 * Models a ring-shaped widget drawn from two preset PNG images: a ring image and a smaller
 * direction image. The ring type number and the widget's root path choose both files. Each image
 * is created lazily by its getter, or rebuilt eagerly when the ring type changes, and it takes its
 * color from the matching Gradient field. The color setters push the new gradient into the image,
 * creating the image first if needed. Every setter stores its value and then calls
 * notifyPropertyChanged, with DIRECTION_RING_TYPE for a ring type change and 0 for the rest.
 */
package com.solvino.sunray.model.creation.discovery;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasDirectionRingColorProperty;
import com.solvino.sunray.model.creation.property.HasDirectionRingTypeProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.property.HasRotationProperty;

import java.util.List;

/**
 * 方向环控件
 */
public class DirectionRingWidget extends SunrayWidget implements HasGeneralProperty,
        HasPresetColorsProperty, HasDirectionRingColorProperty, HasDirectionRingTypeProperty, HasRotationProperty {

    /**
     * Change code passed to notifyPropertyChanged only by setDirectionRingType, so a type change
     * can be told apart from the code 0 that every other setter here uses.
     */
    public static final int DIRECTION_RING_TYPE = 236;

    private boolean visible;
    private int centerX;
    private int centerY;
    private int width;
    private int height;
    private Gradient directionColor;
    private Gradient ringColor;
    private List<String> presetColors;
    private int directionRingType;
    /**
     * The images and the rotation are transient, so they are left out of serialized state; the
     * getters rebuild missing images from the type and colors, and rotation starts at 0.
     */
    private transient Image ringImage;
    private transient Image directionImage;

    /**
     * Pixel size given to the ring image; the direction image gets half of each by integer
     * division, so a width of 75 becomes 37.
     */
    private int ringImageWidth;
    private int ringImageHeight;
    private transient float degrees = 0f;

    public DirectionRingWidget() {
        type = "DirectionRingWidget";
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
        // The field is assigned before the image is fetched because a freshly created image reads
        // ringColor during construction.
        this.ringColor = ringColor;
        // Going through getRingImage creates the image if it does not exist yet.
        getRingImage().setColor(this.ringColor);
        notifyPropertyChanged(0);
    }

    @Override
    public Gradient getDirectionColor() {
        return directionColor;
    }

    @Override
    public void setDirectionColor(Gradient directionColor) {
        this.directionColor = directionColor;
        getDirectionImage().setColor(this.directionColor);
        notifyPropertyChanged(0);
    }

    @Override
    public void setDirectionRingType(int directionRingType) {
        this.directionRingType = directionRingType;
        // The set-up methods are called directly, not through the getters, so existing images are
        // replaced with files for the new type. The field must already hold the new type because
        // both file names read it.
        setUpRingImage();
        setUpDirectionImage();
        notifyPropertyChanged(DIRECTION_RING_TYPE);
    }

    @Override
    public int getDirectionRingType() {
        return directionRingType;
    }

    public Image getRingImage() {
        if(ringImage == null) {
            setUpRingImage();
        }
        return ringImage;
    }

    private void setUpRingImage() {
        // Type 3 gives img_ring_75_3.png; Locale.US keeps the number in ASCII digits, and the
        // outer %s format returns the string unchanged.
        String uri = String.format("%s", String.format(java.util.Locale.US, "img_ring_75_%d.png", directionRingType));
        uri = String.format("file://%s/%s", getRootPath(), uri);
        ringImage = new Image(uri, ringColor, ringImageWidth, ringImageHeight);
    }

    /**
     * Replaces the image without notifying and without changing the stored type or color; the next
     * ring type change overwrites it.
     */
    public void setRingImage(final Image ringImage) {
        this.ringImage = ringImage;
    }

    public Image getDirectionImage() {
        if(directionImage == null) {
            setUpDirectionImage();
        }
        return directionImage;
    }

    private void setUpDirectionImage() {
        String uri = String.format("%s", String.format(java.util.Locale.US, "img_ring_25_%d.png", directionRingType));
        uri = String.format("file://%s/%s", getRootPath(), uri);
        // Uses the same naming scheme with the 25 prefix, so type 3 gives img_ring_25_3.png, at
        // half the ring image size.
        directionImage = new Image(uri, directionColor, ringImageWidth / 2, ringImageHeight / 2);
    }

    public void setDirectionImage(final Image directionImage) {
        this.directionImage = directionImage;
    }

    @Override
    public String getRootPath() {
        return super.getRootPath() + "/preset/compass/ring";
    }

    @Override
    public float getRotation() {
        return degrees;
    }

    @Override
    public void setRotation(float degrees) {
        this.degrees = degrees;
        notifyPropertyChanged(0);
    }
}
