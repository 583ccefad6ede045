/*
 * Bluetooth task of type COMMAND that wraps one BTTaskStructure.CommandFormat together with the
 * ICommandOutputListener to notify. Every getter reads straight from the format, so the format
 * must not be null.
 */
package com.solvino.sunray.cmu.service.task.utils;

import com.solvino.sunray.cmu.library.task.IBTTask;
import com.solvino.sunray.cmu.library.version_1_5.BTTaskStructure;

public class CommandTask extends IBTTask {

    private BTTaskStructure.CommandFormat mCommandFormat;
    private ICommandOutputListener mCommandListener;

    public CommandTask(BTTaskStructure.CommandFormat format, ICommandOutputListener listener) {
        // Passes null to the IBTTask constructor; all of this task's data lives in the command
        // format and the listener.
        super(null);
        mCommandFormat = format;
        mCommandListener = listener;
    }

    public ICommandOutputListener getCommandListener() {
        return mCommandListener;
    }

    public byte[] getDataBytes() {
        return mCommandFormat.mDataBytes;
    }

    public int getDataLength() {
        // A null payload is reported as length 0, while getDataBytes still returns null.
        if (mCommandFormat.mDataBytes == null) {
            return 0;
        }

        return mCommandFormat.mDataBytes.length;
    }

    @Override
    public IBTTask.BT_TASK_TYPE getType() {
        return BT_TASK_TYPE.COMMAND;
    }

    public Object getIdentifier() {
        return mCommandFormat.mIdentifier;
    }

    public Sunray_1_5_Commands.COMMAND_CODE_1_5 getCommand() {
        return mCommandFormat.mCommandCode;
    }

    @Override
    public String toString() {
        return "CommandTask{" +
                "mCommandFormat=" + mCommandFormat.toString() +
                '}';
    }
}
