/*
 * Plain data bean for a vehicle record keyed by id and vcuSerialNumber, stored under
 * TABLE_VEHICLE_PROFILE. It holds connection state flags, connect and disconnect times, a location
 * and an upload flag. Every field is private with an unchecked getter and setter.
 */
package com.solvino.sunray.data.entity;

import java.util.Date;

public class VehicleProfileEntity {
    public static final String TABLE_VEHICLE_PROFILE = "vehicle_profile";

    private long id;
    private String vcuSerialNumber;
    private int meterFirmwareVersion;
    /**
     * Boolean fields named isX use getters isX() and setters setX(...) without the prefix, which
     * is the bean naming that mapping tools look for.
     */
    private boolean isConnected;
    private boolean isLatest;
    /**
     * Dates are held by reference and may stay null until a connect or disconnect is recorded.
     */
    private Date connectTime;
    private Date disconnectTime;
    /**
     * Both coordinates default to 0.0, so an unset location reads as latitude 0, longitude 0.
     */
    private double locationLat;
    private double locationLon;
    private boolean isUploaded;
    private String dashboardId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVcuSerialNumber() {
        return vcuSerialNumber;
    }

    public void setVcuSerialNumber(String vcuSerialNumber) {
        this.vcuSerialNumber = vcuSerialNumber;
    }

    public int getMeterFirmwareVersion() {
        return meterFirmwareVersion;
    }

    public void setMeterFirmwareVersion(int meterFirmwareVersion) {
        this.meterFirmwareVersion = meterFirmwareVersion;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public boolean isLatest() {
        return isLatest;
    }

    public void setLatest(boolean latest) {
        isLatest = latest;
    }

    public Date getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(Date connectTime) {
        this.connectTime = connectTime;
    }

    public Date getDisconnectTime() {
        return disconnectTime;
    }

    public void setDisconnectTime(Date disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    public double getLocationLat() {
        return locationLat;
    }

    public void setLocationLat(double locationLat) {
        this.locationLat = locationLat;
    }

    public double getLocationLon() {
        return locationLon;
    }

    public void setLocationLon(double locationLon) {
        this.locationLon = locationLon;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public String getDashboardId() {
        return dashboardId;
    }

    public void setDashboardId(String dashboardId) {
        this.dashboardId = dashboardId;
    }
}
