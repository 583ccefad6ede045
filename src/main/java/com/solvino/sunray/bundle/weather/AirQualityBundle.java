/*
 * Holds an air quality widget's fixed name and its x, y position, which stays 0, 0 until set.
 */
package com.solvino.sunray.bundle.weather;

import com.solvino.sunray.bundle.BaseBundle;

public class AirQualityBundle extends BaseBundle {
    private final String name = "AirQualityWidget";
    private int x;
    private int y;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
