/*
 * Packs the OQC info carried by a ScooterInfoEvent into one fixed-layout byte payload and stores
 * it as a SAVE_SCOOTER_INFO task for a device. When the task is triggered, getTaskValueBytes
 * builds the payload. triggerTask then hex-encodes it and saves it with the device MAC, cancelling
 * any existing task for this command. The field order and widths in getTaskValueBytes define the
 * payload layout, so they must match whatever reads it.
 */
package com.solvino.sunray.cmu.library.handler;

import android.content.Context;
import android.os.Looper;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.library.handler.SimpleDevice;
import com.solvino.sunray.cmu.utils.SunrayCMUConstants;
import com.solvino.sunray.cmu.utils.db.SunrayTaskContentUtils;
import com.solvino.sunray.cmu.utils.events.ScooterInfoEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class SaveScooterOQCInfoHandler extends CommonTaskHandler {
    private final static String TAG = SaveScooterOQCInfoHandler.class.getSimpleName();
    /**
     * Its protocol value and ordinal set this handler's task type, and it names the command whose
     * stored task gets replaced.
     */
    private final static SunrayCMUConstants.COMMAND_CODE COMMAND_TYPE = SunrayCMUConstants.COMMAND_CODE.SAVE_SCOOTER_INFO;
    private String mUserName;
    private ScooterInfoEvent mScooterInfo;

    /**
     * Only the event reference is kept; its values are read when the payload is built, not here.
     */
    public SaveScooterOQCInfoHandler(Looper looper, Context context, List<SimpleDevice> taskDevices, ScooterInfoEvent scooterInfo, boolean isTaskAsync) {
        super(looper, context, taskDevices, isTaskAsync);
        setTaskType(COMMAND_TYPE.getCommandProtocol(), COMMAND_TYPE.ordinal());
        mScooterInfo = scooterInfo;
    }

    @Override
    protected boolean triggerTask(int trigger_reason, SimpleDevice device, int taskid) {
        // Storing the task cancels any existing one for this command, so the newest payload
        // replaces earlier pending ones.
        SunrayTaskContentUtils.insertTaskAndCancelExisting(mApplicationContext, COMMAND_TYPE, GattUtils.bytesToHexString(getTaskValueBytes()), device.getMacAddress());
        return true;
    }

    private byte[] getTaskValueBytes() {
        Closer closer = Closer.create();
        byte[] result = new byte[0];
        try {
            ByteArrayOutputStream bos = closer.register(new ByteArrayOutputStream());
            // Arrays.copyOf pads short text with zero bytes and cuts long text, so each string
            // field has a fixed width. For example, a 3-character part number becomes 3 ASCII
            // bytes plus 13 zeros. Non-ASCII characters are encoded as '?'. The five string fields
            // here take 16+18+6+12+10 = 62 bytes.
            bos.write(Arrays.copyOf(mScooterInfo.getPartialNo().getBytes(StandardCharsets.US_ASCII), 16));
            bos.write(Arrays.copyOf(mScooterInfo.getSerialNo().getBytes(StandardCharsets.US_ASCII), 18));
            bos.write(Arrays.copyOf(mScooterInfo.getPCBAVer().getBytes(StandardCharsets.US_ASCII), 6));
            bos.write(Arrays.copyOf(mScooterInfo.getMac().getBytes(StandardCharsets.US_ASCII), 12));
            bos.write(Arrays.copyOf(mScooterInfo.getModel().getBytes(StandardCharsets.US_ASCII), 10));
            bos.write(Helpers.GetIntUnsignedShortBytes(mScooterInfo.getPin(), 1));
            // Exactly ten thresholds are read: a shorter array throws
            // ArrayIndexOutOfBoundsException, and extra entries are ignored.
            for (int i = 0; i < 10; i++) {
                bos.write(Helpers.GetLongUnsignedIntBytes(mScooterInfo.getBackLightThreshold()[i], 1));
            }
            bos.write(Helpers.GetIntUnsignedShortBytes(mScooterInfo.getMaxSpeed(), 1));
            bos.write(Helpers.GetIntUnsignedShortBytes(mScooterInfo.getLanguage(), 1));
            bos.write(Helpers.GetIntUnsignedShortBytes(mScooterInfo.getFwVer_MJ(), 1)); // firmware version major
            bos.write(Helpers.GetIntUnsignedShortBytes(mScooterInfo.getFwVer_MN(), 1)); // firmware version minor
            bos.write(Arrays.copyOf(mScooterInfo.getAssyNo().getBytes(StandardCharsets.US_ASCII), 16));
            bos.write(Helpers.GetIntUnsignedShortBytes(mScooterInfo.getPanelVer(), 1));
            // The unit is written in the production-process form given by
            // GetScooterOQCInfoHandler.Unit, not as the raw event value.
            bos.write(GetScooterOQCInfoHandler.Unit.fromValue(mScooterInfo.getUnit()).valueOnProductionProcess());
            bos.write(mScooterInfo.getType());
            bos.write(mScooterInfo.getLangPack());

            bos.write(Helpers.GetIntUnsignedShortBytes(mScooterInfo.getMotorSeries(), 1));
            bos.write(mScooterInfo.getResourceID());
            bos.write(mScooterInfo.getDashboardID());
            result = bos.toByteArray();
        } catch (IOException e) {
            // If the helper returns instead of throwing, the caller gets the empty array.
            Helpers.LogAndThrowException(e.getMessage());
            return result;
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                DLog.d(TAG, e.getStackTrace().toString());
            }
        }
        return result;
    }
}
