/*
 * Holds one integer level, stored as given with no range check. toString prints it in the form
 * BatteryLevelResultEvent{Level=n}.
 */
package com.solvino.fwk.ble.v02.bus.events.gatt.service;

public class BatteryLevelResultEvent {
    private static String TAG = "BatteryLevelResultEvent";
    private int mLevel;

    public BatteryLevelResultEvent(int level) {
        mLevel = level;
    }

    public int getLevel() {
        return mLevel;
    }

    @Override
    public String toString() {
        return "BatteryLevelResultEvent{" +
                "Level=" + mLevel +
                '}';
    }
}
