/*
 * Background widget that adds a transient hour value, together with animation alpha and scale, to
 * the images held by BackgroundWidget. Each setter stores its value and reports change id 0.
 */
package com.solvino.sunray.model.creation.clock;

import com.solvino.sunray.editor.controls.image.picker.CustomizableImageVisitor;
import com.solvino.sunray.model.creation.BackgroundWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.model.creation.property.HasImagesProperty;

public class HourlyBackgroundWidget extends BackgroundWidget implements HasImagesProperty, HasAnimationProperty {
    public static final transient int DEFAULT_HOUR = 10;

    private transient int hour = DEFAULT_HOUR;

    private transient float alpha = 1.0f;
    private transient float scale = 1.0f;

    public HourlyBackgroundWidget() {
        super();

        type = "HourlyBackgroundWidget";
    }

    @Override
    public void accept(CustomizableImageVisitor visitor) {
        // Double dispatch: passing this selects the visitor's overload for this type.
        visitor.visit(this);
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;

        notifyPropertyChanged(0);
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;

        // Alpha is pushed into each image from getImages when that list exists; scale, by
        // contrast, is only stored.
        if(getImages() != null) {
            for (Image item: getImages()) {
                item.setAlpha(alpha);
            }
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
