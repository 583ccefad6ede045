/*
 * Sends a destination update to each listed device as one target-location-update task. For every
 * device it packs the destination fields into bytes, hex-encodes them and stores a task for that
 * device's MAC through insertTaskAndCancelExisting. The base class then waits for a completion
 * event whose type is the command's protocol and whose subtype is the enum ordinal.
 */
package com.solvino.sunray.cmu.library.handler;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT16;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32;

import android.content.Context;
import android.os.Looper;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.library.handler.SimpleDevice;
import com.solvino.sunray.cmu.utils.SunrayCMUConstants;
import com.solvino.sunray.cmu.utils.db.SunrayTaskContentUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class DestinationHandler extends CommonTaskHandler {
    private static final String TAG = DestinationHandler.class.getSimpleName();
    private static final SunrayCMUConstants.COMMAND_CODE COMMAND_TYPE = SunrayCMUConstants.COMMAND_CODE.TARGET_LOCATION_UPDATE;
    private DestinationInfo mDestinationInfo;

    /**
     * isValid checks only direction and angle; distance and duration have no range check.
     */
    public static class DestinationInfo {
        private int mDirection;
        private int mRelativeDirectionInAngle;
        private int mDistanceInMeters;
        private int mEstimateDurationInMinute;

        /**
         * Inclusive limits: direction 0 to 7, angle 0 to 359.
         */
        private static final int MAX_DIRECTION_VALUE = 7;
        private static final int MAX_RELATIVE_DIRECTION_IN_ANGLE = 359;

        public DestinationInfo(int direction, int relativeDirectionInAngle,
                               int distanceInMeters, int estimateDuarationInMinute) {
            mDirection = direction;
            mRelativeDirectionInAngle = relativeDirectionInAngle;
            mDistanceInMeters = distanceInMeters;
            mEstimateDurationInMinute = estimateDuarationInMinute;
        }

        public boolean isValid() {
            if (mDirection < 0 || mDirection > MAX_DIRECTION_VALUE) {
                DLog.w(TAG, "invalid direction value:" + mDirection);
                return false;
            }

            if (mRelativeDirectionInAngle < 0 ||
                    mRelativeDirectionInAngle > MAX_RELATIVE_DIRECTION_IN_ANGLE) {
                DLog.w(TAG, "invalid direction in angle:" + mRelativeDirectionInAngle);
                return false;
            }

            return true;
        }
    }

    public DestinationHandler(Looper looper,
                              Context applicationContext,
                              List<SimpleDevice> simpleDeviceList,
                              DestinationInfo destinationInfo,
                              boolean isNeedToDisconnect) {
        super(looper, applicationContext, simpleDeviceList, isNeedToDisconnect);
        setTaskType(COMMAND_TYPE.getCommandProtocol(), COMMAND_TYPE.ordinal());
        mDestinationInfo = destinationInfo;
    }

    /**
     * Byte layout in order: direction as one byte (write(int) keeps the low 8 bits, so 3 gives
     * 0x03), angle as signed 16-bit little-endian, then distance and duration as signed 32-bit
     * little-endian, each converted by GattUtils.getIntByteValue.
     */
    private byte[] getTaskValueBytes() {
        ByteArrayOutputStream stream = null;
        // Assigned only after every write succeeds, so it stays empty on failure if
        // LogAndThrowException returns.
        byte[] out = new byte[0];
        // Closer closes the registered stream in finally; a close failure is only logged.
        final Closer closer = Closer.create();
        try {
            stream = closer.register(new ByteArrayOutputStream());
            stream.write(mDestinationInfo.mDirection);
            stream.write(GattUtils.getIntByteValue(
                    mDestinationInfo.mRelativeDirectionInAngle, FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
            stream.write(GattUtils.getIntByteValue(
                    mDestinationInfo.mDistanceInMeters, FORMAT_SINT32, GattUtils.LITTLE_ENDIAN));
            stream.write(GattUtils.getIntByteValue(
                    mDestinationInfo.mEstimateDurationInMinute, FORMAT_SINT32, GattUtils.LITTLE_ENDIAN));

            out = stream.toByteArray();
        } catch (IOException e) {
            Helpers.LogAndThrowException(e.getMessage());
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                DLog.d(TAG, e.getStackTrace().toString());
            }
        }
        return out;
    }

    @Override
    protected boolean triggerTask(int index, SimpleDevice device, int taskIndex) {
        // The payload is rebuilt for each device. The method always returns true, and completion
        // arrives later as a bus event.
        SunrayTaskContentUtils.insertTaskAndCancelExisting(mApplicationContext,
                COMMAND_TYPE, GattUtils.bytesToHexString(getTaskValueBytes()), device.getMacAddress());
        return true;
    }
}
