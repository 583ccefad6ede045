/*
 * RGBA colour held as four separate ints with no range checks, so values outside 0 to 255 are kept
 * as passed.
 */
package com.solvino.map;

public class SolvinoMapPolnavColorData {
    private int red;
    private int green;
    private int blue;
    private int alpha;

    /**
     * Arguments run red, green, blue, alpha, unlike packed ARGB ints, which start with alpha.
     */
    public SolvinoMapPolnavColorData(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public SolvinoMapPolnavColorData() {
        this.red = 0;
        this.green = 0;
        this.blue = 0;
        // The default is opaque black: every colour channel 0 and alpha 255.
        this.alpha = 255;
    }

	/* GETTERS SETTERS */

    public int getRedValue() {
        return red;
    }

    public void setRedValue(int red) {
        this.red = red;
    }

    public int getGreenValue() {
        return green;
    }

    public void setGreenValue(int green) {
        this.green = green;
    }

    public int getBlueValue() {
        return blue;
    }

    public void setBlueValue(int blue) {
        this.blue = blue;
    }

    public int getAlphaValue() {
        return alpha;
    }

    public void setAlphaValue(int alpha) {
        this.alpha = alpha;
    }
}
