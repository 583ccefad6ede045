/*
 * Reports firmware update progress as an integer together with a FIRMWARE_TYPE. toString prints
 * only the progress, not the type.
 */
package com.solvino.fwk.ble.v02.bus.events.gatt.service;

public class FirmwareUpdateProgressEvent {
    /**
     * Sentinel progress values: 100 means the update completed, 101 means the NORDIC update
     * completed, and -1 means it failed.
     */
    public static final int FIRMWARE_UPDATE_COMPLETE_VALUE = 100;
    public static final int NORDIC_UPDATE_COMPLETE_VALUE = 101;
    public static final int FIRMWARE_UPDATE_FAIL_VALUE = -1;

    private static String TAG = "FirmwareUpdateProgressEvent";

    private int mProgress;
    private FIRMWARE_TYPE mType;

    /**
     * Defaults the type to ST, so progress for NORDIC can only be reported through the
     * two-argument constructor.
     */
    public FirmwareUpdateProgressEvent(int progress) {
        this(progress, FIRMWARE_TYPE.ST);
    }

    public FirmwareUpdateProgressEvent(int progress, FIRMWARE_TYPE type) {
        mProgress = progress;
        mType = type;
    }

    public int getProgress() {
        return mProgress;
    }

    public FIRMWARE_TYPE getType() {
        return mType;
    }

    @Override
    public String toString() {
        return "FirmwareUpdateProgressEvent{" +
                "Progress=" + mProgress +
                '}';
    }

    public enum FIRMWARE_TYPE {
        ST, NORDIC;
    }
}
