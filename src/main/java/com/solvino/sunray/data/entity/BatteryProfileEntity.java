/*
 * Plain data bean for one battery pack record, linked to a vehicle record through vehicleId and
 * stored under the table name held in TABLE_BATTERY_PROFILE. Every field is private with a plain
 * getter and setter and no validation, so any value, including null, is accepted.
 */
package com.solvino.sunray.data.entity;

import java.util.Date;
import java.util.List;

public class BatteryProfileEntity {
    public static final String TABLE_BATTERY_PROFILE = "battery_profile";

    /**
     * Defaults to 0 until set, so 0 cannot be told apart from an id that was never assigned.
     */
    private long id;
    private long vehicleId;
    private String packSerialNumber;
    /**
     * Stored as given with no range check. It presumably separates packs that share one vehicleId.
     */
    private int vehicleBatteryIdx;
    private String bmsHwFwVersion;
    /**
     * Both Date fields are kept by reference, so changing the passed Date later also changes this
     * entity.
     */
    private Date produceDate;
    private int chargeCount;
    private Date lastChargeTime;
    private int fullyChargeCapacity;
    private int cycleCount;
    /**
     * A raw List with no element type. The setter keeps the caller's list object, and the getter
     * returns that same object.
     */
    private List supportedVcuSNs;
    private int stateOfHealth;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getPackSerialNumber() {
        return packSerialNumber;
    }

    public void setPackSerialNumber(String packSerialNumber) {
        this.packSerialNumber = packSerialNumber;
    }

    public int getVehicleBatteryIdx() {
        return vehicleBatteryIdx;
    }

    public void setVehicleBatteryIdx(int vehicleBatteryIdx) {
        this.vehicleBatteryIdx = vehicleBatteryIdx;
    }

    public String getBmsHwFwVersion() {
        return bmsHwFwVersion;
    }

    public void setBmsHwFwVersion(String bmsHwFwVersion) {
        this.bmsHwFwVersion = bmsHwFwVersion;
    }

    public Date getProduceDate() {
        return produceDate;
    }

    public void setProduceDate(Date produceDate) {
        this.produceDate = produceDate;
    }

    public int getChargeCount() {
        return chargeCount;
    }

    public void setChargeCount(int chargeCount) {
        this.chargeCount = chargeCount;
    }

    public Date getLastChargeTime() {
        return lastChargeTime;
    }

    public void setLastChargeTime(Date lastChargeTime) {
        this.lastChargeTime = lastChargeTime;
    }

    public int getFullyChargeCapacity() {
        return fullyChargeCapacity;
    }

    public void setFullyChargeCapacity(int fullyChargeCapacity) {
        this.fullyChargeCapacity = fullyChargeCapacity;
    }

    public int getCycleCount() {
        return cycleCount;
    }

    public void setCycleCount(int cycleCount) {
        this.cycleCount = cycleCount;
    }

    public List getSupportedVcuSNs() {
        return supportedVcuSNs;
    }

    public void setSupportedVcuSNs(List supportedVcuSNs) {
        this.supportedVcuSNs = supportedVcuSNs;
    }

    public int getStateOfHealth() {
        return stateOfHealth;
    }

    public void setStateOfHealth(int stateOfHealth) {
        this.stateOfHealth = stateOfHealth;
    }
}
