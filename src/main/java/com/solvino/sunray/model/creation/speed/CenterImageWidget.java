/*
 * Models a customizable centre image widget of the speed preset, with position, size, visibility
 * and a list of images. If the list is empty when read, getImages seeds it with one default image
 * from the widget's speed/center folder, sized to the current width and height. Setters that
 * change state notify listeners with id 0, and accept hands the widget to an image visitor.
 */
package com.solvino.sunray.model.creation.speed;

import com.solvino.sunray.editor.controls.image.picker.CustomizableImageControl;
import com.solvino.sunray.editor.controls.image.picker.CustomizableImageVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasImagesProperty;

import java.util.ArrayList;
import java.util.List;

public class CenterImageWidget extends SunrayWidget implements HasGeneralProperty, HasImagesProperty,
        CustomizableImageControl {

    public CenterImageWidget() {
        super();
        type = "CenterImageWidget";
    }

    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private boolean visible;
    /**
     * Starts non-null, though setImages may replace it with null, which getImages then recovers
     * from.
     */
    private List<Image> images = new ArrayList<>();

    @Override
    public void setImages(List<Image> images) {
        this.images = images;
        notifyPropertyChanged(0);
    }

    @Override
    public void setImage(int position, Image image) {
        // Positions past the end are ignored without a notification; only existing entries can be
        // replaced, not appended.
        if( position >= images.size()){
            return;
        }

        images.set(position,image);
        notifyPropertyChanged(0);
    }

    @Override
    public List<Image> getImages() {
        // Null and empty are treated alike: both end up holding just the default image.
        if (images == null || images.size() == 0) {
            if (images == null) {
                images = new ArrayList<>();
            }
            final String uri = String.format("file://%s/%s", getRootPath(), "img_speed_center_default_image.png");
            // create default
            images.add(new Image(uri, null, getWidth(), getHeight()));
        }
        return images;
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
    public void setCenterX(int x) {
        this.centerX = x;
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
    public String getRootPath() {
        return super.getRootPath() + "/preset/speed/center";
    }

    @Override
    public void accept(CustomizableImageVisitor visitor) {
        visitor.visit(this);
    }
}
