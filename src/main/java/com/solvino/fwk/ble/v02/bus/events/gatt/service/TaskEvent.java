/*
 * Describes a task to run against a target device address: an id, a type with an optional subtype,
 * a byte payload, a command id and a priority flag. The constructors set every field, and nothing
 * changes them afterwards; the getters only read them.
 */
package com.solvino.fwk.ble.v02.bus.events.gatt.service;

import com.pelnetro.iv01.cmu.utils.GattUtils;

public class TaskEvent {
    private int mTaskId;
    private int mType;
    private int mSubType;
    private byte[] mValue;
    private String mTargetDevice;
    private int mCommandId;
    private boolean mIsHighPriority;

    /**
     * The short form leaves subType and commandId at 0 and isHighPriority false, so an omitted
     * subtype or command id cannot be told apart from an explicit 0.
     */
    public TaskEvent(int taskId, int type, byte[] value, String deviceAddress) {
        mTaskId = taskId;
        mType = type;
        mValue = value;
        mTargetDevice = deviceAddress;
    }

    public TaskEvent(int taskId, int type, byte[] value, String deviceAddress,int subType, int commandId, boolean isHighPriority) {
        mTaskId = taskId;
        mType = type;
        mValue = value;
        mTargetDevice = deviceAddress;
        mSubType = subType;
        mCommandId = commandId;
        mIsHighPriority = isHighPriority;
    }

    public int getTaskId() {
        return mTaskId;
    }

    public int getType() {
        return mType;
    }
    public int getSubType() {
        return mSubType;
    }

    public byte[] getValue() {
        return mValue;
    }

    public String getTargetDevice() {
        return mTargetDevice;
    }

    public int getCommandId() {
        return mCommandId;
    }

    public boolean isHighPriority() {
        return mIsHighPriority;
    }

    @Override
    public String toString() {
        // The labels are joined without separators, and a null payload prints as null rather than
        // as hex.
        return "TaskEvent{" +
                "TaskID=" + mTaskId +
                "Type=" + mType +
                "SubType=" + mSubType +
                "CommandId=" + mCommandId +
                "isHighPriority=" + mIsHighPriority +
                "Value=" + (mValue == null ? "null" : GattUtils.bytesToHexString(mValue)) +
                "targetDevice=" + mTargetDevice +
                '}';
    }
}
