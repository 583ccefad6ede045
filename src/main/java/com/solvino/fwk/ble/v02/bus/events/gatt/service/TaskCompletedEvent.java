/*
 * Describes the outcome of a task by its id, with an optional result, device address, type,
 * subtype and retrieved bytes. Each constructor sets more fields than the one before. Result,
 * address and data can also be set or replaced afterwards through setters, so the object is
 * mutable.
 */
package com.solvino.fwk.ble.v02.bus.events.gatt.service;

import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.fwk.ble.v02.utils.CMUConstants;

public class TaskCompletedEvent {
    private int mTaskId;
    /**
     * -1 marks a type or subtype that was not given, since only the longer constructors set them.
     */
    private int mTaskType = -1;
    private int mTaskSubType = -1;
    private byte[] mRetrievedDataFromDevice;
    private CMUConstants.TaskResult mTaskResult;
    private String mDeviceAddress;

    /**
     * Leaves result, address and data null until the setters fill them, and type and subtype stay
     * -1.
     */
    public TaskCompletedEvent(int taskId) {
        mTaskId = taskId;
    }

    public TaskCompletedEvent(int taskId, CMUConstants.TaskResult result, String address) {
        mTaskId = taskId;
        mTaskResult = result;
        mDeviceAddress = address;
    }

    public TaskCompletedEvent(int taskId, CMUConstants.TaskResult result, String address, int type) {
        mTaskId = taskId;
        mTaskResult = result;
        mDeviceAddress = address;
        mTaskType = type;
    }

    public TaskCompletedEvent(int taskId, CMUConstants.TaskResult result, String address, int type, int subType) {
        mTaskId = taskId;
        mTaskResult = result;
        mDeviceAddress = address;
        mTaskType = type;
        mTaskSubType = subType;
    }

    public int getTaskId() {
        return mTaskId;
    }

    public int getTaskType() {
        return mTaskType;
    }

    public int getTaskSubType() {
        return mTaskSubType;
    }

    public byte[] getRetrievedDataFromDevice() {
        return mRetrievedDataFromDevice;
    }

    /**
     * Stores the array by reference. toString shows it as hex, or as an empty string when it is
     * null.
     */
    public void setRetrievedDataFromDevice(byte[] data) {
        this.mRetrievedDataFromDevice = data;
    }

    @Override
    public String toString() {
        // A null result or address prints as null, but null data prints as nothing, so an empty
        // DataFromDevice means no bytes were set.
        return "TaskCompletedEvent{"+
                "TaskID="+ mTaskId +
                ",TaskResult=" + mTaskResult +
                ",DeviceAddress=" + mDeviceAddress +
                ",TaskType=" + mTaskType +
                ",TaskSubType=" + mTaskSubType +
                ",DataFromDevice=" + (mRetrievedDataFromDevice == null? "":GattUtils.bytesToHexString(mRetrievedDataFromDevice)) +
                '}';
    }

    public CMUConstants.TaskResult getTaskResult() {
        return mTaskResult;
    }

    public void setTaskResult(CMUConstants.TaskResult result) {
        this.mTaskResult = result;
    }

    public String getDeviceAddress() {
        return mDeviceAddress;
    }

    public void setDeviceAddress(String mDeviceAddress) {
        this.mDeviceAddress = mDeviceAddress;
    }
}
