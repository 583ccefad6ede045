/*
 * Holds one location widget's settings, a text color and a center point given through setters,
 * with a name fixed as LocationWidget for every instance.
 */
package com.solvino.sunray.bundle.weather;

import com.solvino.sunray.bundle.BaseBundle;

public class LocationBundle extends BaseBundle {
    private final String name = "LocationWidget";
    private String textColor;
    private int centerX;
    private int centerY;

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }
}
