/*
 * Speed bar widget settings: a fixed name plus a numeric bar type and a color string, both of
 * which can only be set.
 */
package com.solvino.sunray.bundle.speed;

import com.solvino.sunray.bundle.BaseBundle;

public class SpeedBarBundle extends BaseBundle {
    private final String name = "SpeedBarWidget";
    private int speedBarType;
    private String speedBarColor;

    public void setSpeedBarType(int speedBarType) {
        this.speedBarType = speedBarType;
    }

    public void setSpeedBarColor(String speedBarColor) {
        this.speedBarColor = speedBarColor;
    }
}
