/*
 * Fetches a scooter's production information block and decodes it into a ScooterInfoEvent. The
 * constructor registers the GET_SCOOTER_INFO protocol and ordinal, and triggerTask queues that
 * command per device by MAC. onTaskCompletedEvent decodes only successful completions with the
 * matching type and subtype. returnSetupDeviceResult passes the last decoded object, or null if
 * there is none, to the listener. The block uses fixed offsets: 131 bytes for the first layout and
 * 137 for the second, which appends six bytes of extra fields.
 */
package com.solvino.sunray.cmu.library.handler;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT16;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.library.handler.SimpleDevice;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.sunray.cmu.utils.SunrayCMUConstants;
import com.solvino.sunray.cmu.utils.db.SunrayTaskContentUtils;
import com.solvino.sunray.cmu.utils.events.ScooterInfoEvent;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class GetScooterOQCInfoHandler extends CommonTaskHandler {
    private final static String TAG = GetDeviceInfoHandler.class.getSimpleName();
    /**
     * Byte count of the first layout, ending with the unit byte at offset 130; the second layout
     * adds type, language pack, a two-byte motor series, and resource and dashboard ids.
     */
    private final static int SCOOTER_INFO_PAYLOAD_LENGTH = 131;
    private final static int SCOOTER_INFO_PAYLOAD_LENGTH_V2 = SCOOTER_INFO_PAYLOAD_LENGTH + 6;
    /**
     * Replaced on each valid reply; a short or failed reply leaves the previous value, or null, in
     * place.
     */
    private ScooterInfoEvent mScooterInfo;

    public GetScooterOQCInfoHandler(Looper looper, Context context, List<SimpleDevice> targetDevices, boolean isSingleDevice) {
        super(looper, context, targetDevices, isSingleDevice);
        setTaskType(getCommandType().getCommandProtocol(), getCommandType().ordinal());
    }

    @Override
    protected boolean triggerTask(int taskId, SimpleDevice targetDevice, int attempts) {
        // The reply is decoded later in onTaskCompletedEvent; true only reports that the command
        // was queued.
        SunrayTaskContentUtils.insertTask(mApplicationContext, getCommandType(), GattUtils.bytesToHexString(getTaskValueBytes()), targetDevice.getMacAddress());
        return true;
    }

    private SunrayCMUConstants.COMMAND_CODE getCommandType() {
        return SunrayCMUConstants.COMMAND_CODE.GET_SCOOTER_INFO;
    }

    @Override
    protected void onTaskCompletedEvent(TaskCompletedEvent taskCompletedEvent) {
        super.onTaskCompletedEvent(taskCompletedEvent);

        // A task id of -1 marks an event with no valid task, so its data is never parsed.
        if (taskCompletedEvent.getTaskId() == -1) {
            DLog.e(TAG, "bad getTaskId" + taskCompletedEvent.toString());
            return;
        }

        // Only successful completions of this handler's own command are decoded.
        if (taskCompletedEvent.getTaskType() == getCommandType().getCommandProtocol() && taskCompletedEvent.getTaskSubType() == getCommandType().ordinal()) {
            if (taskCompletedEvent.getTaskResult() == CMUConstants.TaskResult.success) {
                parseReturnedData(taskCompletedEvent.getRetrievedDataFromDevice());
            }
        }
    }

    @Override
    protected void returnSetupDeviceResult(Message message) {
        // Any non-zero arg2 counts as success; arg1 passes through unchanged.
        listener.onSetupDeviceResult(message.arg1, message.arg2 == 0 ? false : true, mScooterInfo);
    }

    private void parseReturnedData(byte[] retrievedDataFromDevice) {
        parseReturnedDeviceInfo(retrievedDataFromDevice);
    }

    private void parseReturnedDeviceInfo(byte[] retrievedDataFromDevice) {
        // A reply shorter than 131 bytes is logged and dropped without touching mScooterInfo.
        if (retrievedDataFromDevice == null || retrievedDataFromDevice.length < SCOOTER_INFO_PAYLOAD_LENGTH) {
            DLog.w(TAG, "invalid data for getScooterInfo: " + GattUtils.bytesToHexString(retrievedDataFromDevice));
            return;
        }

        mScooterInfo = new ScooterInfoEvent();
        // Text fields are fixed-width ASCII slices decoded whole, so any padding bytes in a slice
        // stay in the string; the widths are 16, 18, 6, 12 and 10 bytes, ending at offset 62.
        mScooterInfo.setPartialNo(new String(Arrays.copyOfRange(retrievedDataFromDevice, 0, 16), StandardCharsets.US_ASCII));
        mScooterInfo.setSerialNo(new String(Arrays.copyOfRange(retrievedDataFromDevice, 16, 34), StandardCharsets.US_ASCII));
        mScooterInfo.setPCBAVer(new String(Arrays.copyOfRange(retrievedDataFromDevice, 34, 40), StandardCharsets.US_ASCII));
        mScooterInfo.setMac(new String(Arrays.copyOfRange(retrievedDataFromDevice, 40, 52), StandardCharsets.US_ASCII));
        mScooterInfo.setModel(new String(Arrays.copyOfRange(retrievedDataFromDevice, 52, 62), StandardCharsets.US_ASCII));
        mScooterInfo.setPin(GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT16, 62, GattUtils.LITTLE_ENDIAN));
        // Ten unsigned 32-bit thresholds at 64 + i * 4; i = 9 reads bytes 100 to 103, which leaves
        // 104 for the max speed.
        long[] bls = new long[10];
        for (int i = 0; i < 10; i++) {
            // Read as long because an unsigned 32-bit value above 2147483647 does not fit in an
            // int.
            bls[i] = GattUtils.getLongValue(retrievedDataFromDevice, FORMAT_UINT32, (64 + i * 4), GattUtils.LITTLE_ENDIAN);
        }
        mScooterInfo.setBackLightThreshold(bls);
        mScooterInfo.setMaxSpeed(GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT16, 104, GattUtils.LITTLE_ENDIAN));
        mScooterInfo.setLanguage(GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT16, 106, GattUtils.LITTLE_ENDIAN));
        mScooterInfo.setFwVer_MJ(GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT16, 108, GattUtils.LITTLE_ENDIAN));
        mScooterInfo.setFwVer_MN(GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT16, 110, GattUtils.LITTLE_ENDIAN));
        mScooterInfo.setAssyNo(new String(Arrays.copyOfRange(retrievedDataFromDevice, 112, 128), StandardCharsets.US_ASCII));
        mScooterInfo.setPanelVer(GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT16, 128, GattUtils.LITTLE_ENDIAN));
        // The byte uses the production numbering, 1 for km and 2 for mile, and is stored as the
        // app value 0 or 1; for example 2 maps to MILE and calls setUnit(1), and an unknown byte
        // falls back to KM.
        mScooterInfo.setUnit(Unit.fromValueOnProduction(GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT8, 130, GattUtils.LITTLE_ENDIAN)).value()); //scooter mcu field is 1 byte

        // Replies of 131 to 136 bytes are treated as the first layout, and the extra fields are
        // left unset.
        if (retrievedDataFromDevice.length < SCOOTER_INFO_PAYLOAD_LENGTH_V2) {
            DLog.i(TAG, "This is version 1 get scooter info: " + mScooterInfo.toString());
        } else {
            mScooterInfo.setType(GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT8, 131, GattUtils.LITTLE_ENDIAN));
            mScooterInfo.setLangPack(GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT8, 132, GattUtils.LITTLE_ENDIAN));
            // Motor series spans bytes 133 and 134, so the resource id is at 135 and the dashboard
            // id at 136, the last byte of a 137-byte reply.
            mScooterInfo.setMotorSeries(GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT16, 133, GattUtils.LITTLE_ENDIAN));
            mScooterInfo.setResourceID(GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT8, 135, GattUtils.LITTLE_ENDIAN));
            mScooterInfo.setDashboardID(GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT8, 136, GattUtils.LITTLE_ENDIAN));
            DLog.d(TAG, "get scooter info:" + mScooterInfo.toString());
        }
    }

    /**
     * The info request carries no value bytes.
     */
    private byte[] getTaskValueBytes() {
        return null;
    }

    /**
     * Maps between the app's unit value and the value used in the production data; the two
     * numberings differ by one.
     */
    public enum Unit {
        KM(0, 1),
        MILE(1, 2);

        private final int value;
        private final int valueOnProductionProcess;

        public int value() {
            return value;
        }

        public int valueOnProductionProcess() {
            return valueOnProductionProcess;
        }

        /**
         * Linear search over both constants. An unmatched input is logged with an exception for
         * its stack trace but nothing is thrown, and KM is returned, so callers never get null.
         */
        public static Unit fromValueOnProduction(int valueOnProductionProcess) {
            for (Unit unit : Unit.values()) {
                if (unit.valueOnProductionProcess() == valueOnProductionProcess) {
                    return unit;
                }
            }

            DLog.e(TAG, "unknown ValueOnProduction:" + valueOnProductionProcess, new IllegalArgumentException("Invalid " + "value:" + valueOnProductionProcess));
            return KM;
        }

        /**
         * Same lookup on the app value; for example 1 gives MILE, while 5 logs an error and gives
         * KM.
         */
        public static Unit fromValue(int value) {
            for (Unit unit : Unit.values()) {
                if (unit.value() == value) {
                    return unit;
                }
            }

            DLog.e(TAG, "unknown value:" + value, new IllegalArgumentException("Invalid " + "value:" + value));
            return KM;
        }

        Unit(int value, int valueOnProductionProcess) {
            this.value = value;
            this.valueOnProductionProcess = valueOnProductionProcess;
        }
    }
}
