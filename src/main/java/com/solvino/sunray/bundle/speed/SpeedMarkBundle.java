/*
 * Speed mark settings holding an image type that stays "analogSpeed" until a subclass or caller
 * sets another value.
 */
package com.solvino.sunray.bundle.speed;

import com.solvino.sunray.bundle.CompoundBackgroundWidgetBundle;

public class SpeedMarkBundle extends CompoundBackgroundWidgetBundle {
    private String imageType = "analogSpeed";

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
