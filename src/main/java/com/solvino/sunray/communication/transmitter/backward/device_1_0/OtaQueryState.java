/*
 * Answers an OTA page query by offering the newer firmware's file name and size, or with a no-page
 * reply when nothing should be offered. The device then fetches the offered file with a get-file
 * command, which OtaFileTransferState handles. Each query is answered once, and the transmitter
 * goes back to ListenState.
 */
package com.solvino.sunray.communication.transmitter.backward.device_1_0;

import android.bluetooth.BluetoothDevice;

import com.solvino.sunray.cmu.library.task.DataTask;
import com.solvino.sunray.cmu.service.connection.handler.listener.IOutputDataListener;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.communication.transmitter.utils.ParseCommandUtils;
import com.solvino.sunray.communication.transmitter.utils.SendCommandUtils;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.ota.OTAManager;

import java.io.File;

import timber.log.Timber;

/**
 * OTA Query State:
 * reply the device's ota query with the new firmware file name and size,
 * or with no page found when no suitable firmware file is ready.
 * The firmware file will be sent with "get file" command.
 */

public class OtaQueryState extends BaseState {
    public OtaQueryState(final ITransmitter context) {
        super(context);
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        super.onDeviceDisconnected(device);
        getContext().setState(new PreconnectState(getContext()));
    }

    @Override
    public void onBluetoothDataReceived(byte[] receivedData, String mean) {
        super.onBluetoothDataReceived(receivedData, mean);

        final OTAManager otaManager = new OTAManager();
        final SunrayVersion newVersion = otaManager.getNewFWVersion(getContext().getDeviceMac(),
                getContext().getSunrayVersion());
        // Set by OtaFileTransferState after a successful transfer; compared below so a version
        // already sent is not offered again.
        final SunrayVersion toBeInstalledVersion = getContext().getToBeInstalledFWVersion();
        final File file = (newVersion == null) ? null : otaManager.fetchOtaFile(newVersion);

        // Null versions become the string "null" so both can be logged and compared as strings; a
        // new version whose string equals the recorded one leads to the no-page reply.
        String toBeInstalledVersionStr = (toBeInstalledVersion == null) ? "null" : toBeInstalledVersion.toString();
        String newVersionStr = (newVersion == null) ? "null" : newVersion.toString();
        Timber.d("newVersion: %s, toBeInstalledVersion: %s", newVersionStr, toBeInstalledVersionStr);

        //reply the new firmware only if:
        //1) the file is ready
        //2) the new version differs from the version to be installed
        //3) resource device is ready for FW update
        if (file != null && !newVersionStr.equals(toBeInstalledVersionStr) &&
                file.exists() && otaManager.isResourceReadyForFWUpgrade(getContext().getDeviceMac(),
                getContext().getSunrayVersion(), getContext().getDeviceType())) {

            // The reply uses page 0 rather than the parsed page, with the file length narrowed to
            // int and a one-byte trailing array holding 0.
            final String otaName = OTAManager.getFWFileName(newVersion);
            final int otaFileSize = (int) file.length();

            Timber.d("reply ota query otaName: %s, otaFileSize: %d", otaName, otaFileSize);

            getContext().getSunrayBTService().sendBTData(new DataTask(
                    SendCommandUtils.composePageQueryResponse(0, otaName, otaFileSize,
                            new byte[]{0}), new IOutputDataListener() {

                @Override
                public void onOutputDataSuccess() {
                    // nop
                }

                @Override
                public void onOutputDataFail() {
                    Timber.w("send data failed for composeOtaUpdateResponse");
                }

                @Override
                public void onOutputDataProgress(int progress) {
                    // nop
                }
            }));

        } else {
            String currVersionStr = (getContext().getSunrayVersion() == null) ? "null" : getContext().getSunrayVersion().toString();
            Timber.d("no suitable file for ota, current version: %s, newVersion: %s",
                    currVersionStr, newVersionStr);

            // Parsed without a try block; a query that came through PageQueryState already parsed
            // without error there.
            int pageIndex = ParseCommandUtils.resolvePageNumber(receivedData);
            getContext().getSunrayBTService().sendBTData(new DataTask(
                    SendCommandUtils.composeNoPageFoundResponse(pageIndex), new IOutputDataListener() {
                @Override
                public void onOutputDataSuccess() {
                    // nop
                }

                @Override
                public void onOutputDataFail() {
                    Timber.w("send data failed for composeNoPageFoundResponse");
                }

                @Override
                public void onOutputDataProgress(int progress) {
                    // nop
                }
            }));

        }
        // Reached after either reply, so every query ends in ListenState; a failed send is only
        // logged by the listeners.
        getContext().setState(new ListenState(getContext()));
    }

    @Override
    public void onEnterState() {
        super.onEnterState();
        Timber.i("Replying ota request...");
    }
}
