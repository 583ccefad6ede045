/*
 * Holds the direction ring widget settings: a fixed widget name, a numeric direction type, and
 * ring and direction colors kept as strings, each with a plain getter and setter.
 */
package com.solvino.sunray.bundle.discovery;

import com.solvino.sunray.bundle.BaseBundle;

public class DirectionRingBundle extends BaseBundle {
    /**
     * Fixed widget identifier that has no getter or setter, so it never changes.
     */
    private final String name = "DirectionRingWidget";

    private int directionType;
    private String ringColor;
    private String directionColor;

    public int getDirectionType() {
        return directionType;
    }

    public void setDirectionType(int directionType) {
        this.directionType = directionType;
    }

    public String getRingColor() {
        return ringColor;
    }

    public void setRingColor(String ringColor) {
        this.ringColor = ringColor;
    }

    public String getDirectionColor() {
        return directionColor;
    }

    public void setDirectionColor(String directionColor) {
        this.directionColor = directionColor;
    }
}
