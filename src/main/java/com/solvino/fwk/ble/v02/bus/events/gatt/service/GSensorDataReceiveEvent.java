/*
 * Bundles three axis readings with a time of day split into hour, minute, second and millisecond.
 * All seven ints are stored as passed, with no range checks.
 */
package com.solvino.fwk.ble.v02.bus.events.gatt.service;

public class GSensorDataReceiveEvent {
    private static String TAG = "GSensorDataReceiveEvent";
    private int mGx;
    private int mGy;
    private int mGz;
    private int mHour;
    private int mMinute;
    private int mSecond;
    private int mMillisecond;

    /**
     * Argument order matters because all seven parameters are ints: x, y, z, then hour, minute,
     * second and millisecond. Swapping two of them still compiles.
     */
    public GSensorDataReceiveEvent(int gx, int gy, int gz, int hour, int minute, int second, int millisecond) {
        mGx = gx;
        mGy = gy;
        mGz = gz;
        mHour = hour;
        mMinute = minute;
        mSecond = second;
        mMillisecond = millisecond;
    }

    public int getGSensorX() {
        return mGx;
    }

    public int getGSensorY() {
        return mGy;
    }

    public int getGSensorZ() {
        return mGz;
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    public int getSecond() {
        return mSecond;
    }

    public int getMillisecond() {
        return mMillisecond;
    }

    @Override
    public String toString() {
        // Only the three axis values are printed; the time fields are left out.
        return "GSensorDataReceiveEvent{" +
                "gx=" + mGx +
                ", gy=" + mGy +
                ", gz=" + mGz +
                '}';
    }
}
