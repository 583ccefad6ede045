package com.solvino.sunray.model.creation.speed;

/**
 * Top-left corner of one odometer digit slot, in creation pixels. Written to the bundle JSON as
 * {"x":..,"y":..}.
 */
public class Position {
    private final int x;
    private final int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
