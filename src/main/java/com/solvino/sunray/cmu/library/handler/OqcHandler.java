/*
 * Switches a device into or out of OQC mode by queuing the ENTER_OQC_MODE command with a one-byte
 * value: 0x01 to enter, 0x00 to leave.
 */
package com.solvino.sunray.cmu.library.handler;

import android.content.Context;
import android.os.Looper;

import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.fwk.ble.v02.library.handler.SimpleDevice;
import com.solvino.sunray.cmu.utils.SunrayCMUConstants;
import com.solvino.sunray.cmu.utils.db.SunrayTaskContentUtils;

import java.util.List;

public class OqcHandler extends CommonTaskHandler {

    private final static String TAG = OqcHandler.class.getSimpleName();

    private final static byte ENTER_BYTE_VALUE = 0x01;

    private final static byte LEAVE_BYTE_VALUE = 0x00;

    /**
     * The same command code serves both directions; only the value byte differs.
     */
    private final static SunrayCMUConstants.COMMAND_CODE COMMAND_TYPE = SunrayCMUConstants.COMMAND_CODE.ENTER_OQC_MODE;

    private boolean mIsToEnter;

    public OqcHandler(Looper looper, Context context, List<SimpleDevice> targetDevices, boolean isToEnter, boolean isSingleDevice) {
        super(looper, context, targetDevices, isSingleDevice);

        setTaskType(COMMAND_TYPE.getCommandProtocol(), COMMAND_TYPE.ordinal());
        mIsToEnter = isToEnter;
    }


    @Override
    protected boolean triggerTask(int taskId, SimpleDevice targetDevice, int attempts) {
        // Queued through insertTaskAndCancelExisting rather than the plain insertTask that the
        // read handlers use.
        SunrayTaskContentUtils.insertTaskAndCancelExisting(mApplicationContext, COMMAND_TYPE, GattUtils.bytesToHexString(getTaskValueBytes()), targetDevice.getMacAddress());
        return true;
    }

    private byte[] getTaskValueBytes() {
        // mIsToEnter is fixed in the constructor, so every device handled here gets the same byte.
        if (mIsToEnter) {
            return new byte[]{ENTER_BYTE_VALUE};
        }
        return new byte[]{LEAVE_BYTE_VALUE};
    }

}
