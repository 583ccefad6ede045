/*
 * Holds a battery widget's fixed name, its color string and its x, y position; the color stays
 * null and the position 0, 0 until set.
 */
package com.solvino.sunray.bundle.speed;

import com.solvino.sunray.bundle.BaseBundle;

public class BatteryBundle extends BaseBundle {
    private final String name = "BatteryWidget";
    private String batteryColor;
    private int x;
    private int y;

    public void setBatteryColor(String batteryColor) {
        this.batteryColor = batteryColor;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
