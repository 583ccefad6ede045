/*
 * Summary of a finished ride: start time, riding time and distance are fixed at construction,
 * while battery state, display name, day mode and maximum speed are filled in afterwards through
 * setters.
 */
package com.solvino.navigation.data;

public class GoalInfo {
    private int batteryLevel;
    private boolean batteryCharging;
    private String displayName;
    private boolean isDayMode;
    private int maxSpeed;

    private long startTime;
    private long endTime;

    private long ridingTime;
    private int ridingDistance;

    public void setBatteryCharging(boolean batteryCharging) {
        this.batteryCharging = batteryCharging;
    }

    public long getRidingTime() {
        return ridingTime;
    }

    public int getRidingDistance() {
        return ridingDistance;
    }

    /**
     * endTime is taken from System.currentTimeMillis() when the object is built, so construct it
     * at the moment the ride ends; later setter calls do not move it.
     */
    public GoalInfo(long startTime, long ridingTime, int ridingDistance) {
        this.startTime = startTime;
        this.ridingTime = ridingTime;
        this.endTime = System.currentTimeMillis();
        this.ridingDistance = ridingDistance;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public boolean getBatteryCharging() {
        return batteryCharging;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isDayMode() {
        return isDayMode;
    }

    public void setDayMode(boolean isDayMode) {
        this.isDayMode = isDayMode;
    }

    /**
     * Returns the stored int widened to float; setMaxSpeed takes an int, so the value never has a
     * fractional part.
     */
    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

}
