/*
 * Background widget bundle whose imageType starts as single and can be replaced by the bundler.
 */
package com.solvino.sunray.bundle;

public class BackgroundBundle extends CompoundBackgroundWidgetBundle {

    private String name = "BackgroundWidget";
    private String imageType = "single";

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

}
