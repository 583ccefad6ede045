/*
 * Background widget whose image choice is a static index shared by all instances, with visitor
 * dispatch for image picking.
 */
package com.solvino.sunray.model.creation.discovery;

import com.solvino.sunray.editor.controls.image.picker.CustomizableImageVisitor;
import com.solvino.sunray.model.creation.BackgroundWidget;

/**
 * 距离界面背景
 */
public class DistanceBackgroundWidget extends BackgroundWidget {

    public static final transient int DEFAULT_IMAGE_INDEX = 5;
    /**
     * The field is static, so setting it through any instance changes the value every instance
     * returns; it starts at index 5.
     */
    public static transient int currentImageIndex = DEFAULT_IMAGE_INDEX;

    public DistanceBackgroundWidget() {
        type = "DistanceBackgroundWidget";
    }

    @Override
    public void accept(final CustomizableImageVisitor visitor) {
        visitor.visit(this);
    }

    public int getCurrentImageIndex() {
        return currentImageIndex;
    }

    public void setCurrentImageIndex(final int currentImageIndex) {
        DistanceBackgroundWidget.currentImageIndex = currentImageIndex;
        notifyPropertyChanged(0);
    }
}
