/*
 * Holds one colour as four int channels (red, green, blue and alpha), set once by the constructor
 * and read back through the get…Value methods.
 */
package com.dorritec.polnav.noodoesdk.shell;

public class PolnavColorData {
    private int red;
    private int green;
    private int blue;
    private int alpha;

    /**
     * Each channel is stored as given with no range check, so a value such as 300 or -1 is kept
     * unchanged.
     */
    public PolnavColorData (int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public int getAlphaValue () {
        return alpha;
    }
    public int getBlueValue () {
        return blue;
    }
    public int getGreenValue () {
        return green;
    }
    public int getRedValue () {
        return red;
    }

    @Override
    public String toString() {
        return "PolnavColorData{" +
                "red=" + red +
                ", green=" + green +
                ", blue=" + blue +
                ", alpha=" + alpha +
                '}';
    }
}
