/*
 * Plain data bean for a battery status reading, linked to a battery by batteryId and stored under
 * TABLE_BATTERY_STATUS. The fields are private with unchecked getters and setters.
 */
package com.solvino.sunray.data.entity;

import java.util.List;

public class BatteryStatusEntity {
    public static final String TABLE_BATTERY_STATUS = "battery_status";

    private long batteryId;
    private int powerConsume;
    private int remainCapacity;
    /**
     * current is an int while voltage is a long. Setters accept any value, including negatives.
     */
    private int current;
    private long voltage;
    private long totalOdometer;
    /**
     * A raw List with no element type, stored and returned as the same object the caller supplied.
     */
    private List vcuOdometers;

    public long getBatteryId() {
        return batteryId;
    }

    public void setBatteryId(long batteryId) {
        this.batteryId = batteryId;
    }

    public int getPowerConsume() {
        return powerConsume;
    }

    public void setPowerConsume(int powerConsume) {
        this.powerConsume = powerConsume;
    }

    public int getRemainCapacity() {
        return remainCapacity;
    }

    public void setRemainCapacity(int remainCapacity) {
        this.remainCapacity = remainCapacity;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public long getVoltage() {
        return voltage;
    }

    public void setVoltage(long voltage) {
        this.voltage = voltage;
    }

    public long getTotalOdometer() {
        return totalOdometer;
    }

    public void setTotalOdometer(long totalOdometer) {
        this.totalOdometer = totalOdometer;
    }

    public List getVcuOdometers() {
        return vcuOdometers;
    }

    public void setVcuOdometers(List vcuOdometers) {
        this.vcuOdometers = vcuOdometers;
    }
}
