/*
 * Radar widget settings: a fixed widget name plus shadow and center colors stored as strings, each
 * with a plain getter and setter.
 */
package com.solvino.sunray.bundle.discovery;

import com.solvino.sunray.bundle.BaseBundle;

public class RadarBundle extends BaseBundle {
    /**
     * Fixed name that has no getter or setter.
     */
    private final String name = "RadarWidget";
    private String shadowColor;
    private String centerColor;

    public String getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public String getCenterColor() {
        return centerColor;
    }

    public void setCenterColor(String centerColor) {
        this.centerColor = centerColor;
    }
}
