/*
 * Sends firmware to a device that asks for a file. It parses the requested name and the byte count
 * the device already holds, checks that a newer firmware file is stored and ready, and streams the
 * rest of that file after a header holding the remaining length. Progress, completion and failure
 * go to the notifier and to local broadcasts with the FIRMWARE_UPDATE_STATUS action. A finished
 * transfer records the version as to be installed, which OtaQueryState checks before offering
 * firmware again. After each request the transmitter returns to ListenState.
 */
package com.solvino.sunray.communication.transmitter.backward.device_1_0;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.task.DataTask;
import com.solvino.sunray.cmu.library.task.FileTask;
import com.solvino.sunray.cmu.service.connection.handler.listener.IOutputDataListener;
import com.solvino.sunray.communication.transmitter.Constants;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.communication.transmitter.utils.ParseCommandUtils;
import com.solvino.sunray.communication.transmitter.utils.SendCommandUtils;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.ota.OTAManager;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.byteinflater.ByteInflater;
import com.solvino.sunray.utils.byteinflater.Format;
import com.solvino.sunray.utils.byteinflater.IntegerByteInflater;
import com.solvino.sunray.utils.byteinflater.Order;
import com.solvino.sunray.utils.byteinflater.Sign;

import java.io.File;

import timber.log.Timber;

public class OtaFileTransferState extends BaseState {
    public OtaFileTransferState(ITransmitter context) {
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

        // Every outcome, error replies included, ends in ListenState; replyFileQuery returns once
        // the tasks are handed to the Bluetooth service, so the transfer callbacks report only
        // through the shared context and broadcasts.
        replyFileQuery(receivedData, mean);

        //return to listening
        getContext().setState(new ListenState(getContext()));
    }

    /**
     * send the firmware file to device by sending header frame and then file
     *
     * @param receivedData  the input command data
     * @param mean          the input command data's mean string
     */
    private void replyFileQuery(final byte[] receivedData, final String mean) {
        String fileName;
        int receivedSize;

        try {
            // Both parsers throw IllegalArgumentException on a malformed command, which is
            // answered with error code 4.
            fileName = resolveFileName(receivedData);
            receivedSize = resolveReceivedLength(receivedData);
        } catch (IllegalArgumentException e) {
            Timber.w(e, "invalid file query format!");
            sendErrorResponse((byte) 4);
            return;
        }

        Timber.d("File %s, received size is %d", fileName, receivedSize);

        final OTAManager otaManager = new OTAManager();
        final SunrayVersion newVersion = otaManager.getNewFWVersion(getContext().getDeviceMac(),
                getContext().getSunrayVersion());
        // Without a newer version the file stays null, and the else branch replies with error code
        // 2.
        File file = (newVersion == null) ? null : otaManager.fetchOtaFile(newVersion);

        if (file != null && file.exists() &&
                otaManager.isResourceReadyForFWUpgrade(getContext().getDeviceMac(),
                        getContext().getSunrayVersion(), getContext().getDeviceType())) {
            final String newVersionName = OTAManager.getFWFileName(newVersion);
            // The device must ask for exactly the file name of the newer version; any other name
            // gets error code 2 and stops the notifier.
            if (!newVersionName.equals(fileName)) {
                Timber.w("File name is not the same as target, fileName: %s, newVersionName: %s", fileName, newVersionName);
                sendErrorResponse((byte) 2);
                getContext().getNotifier().stop();
                return;
            }

            final long fileSize = file.length();
            // Clamps the resume offset to the file size, e.g. a reported 5000 bytes of a 4096-byte
            // file becomes 4096, leaving 0 bytes to send.
            receivedSize = (int) Math.min(receivedSize, fileSize);
            // The notifier is sized to the whole file, not to the remainder.
            getContext().getNotifier().setOperation(0,
                    getContext().getAppContext().getString(R.string.sending_firmware_updates), fileSize);
            getContext().getNotifier().start();

            sendFile(file, receivedSize, new IOutputDataListener() {
                        @Override
                        public void onOutputDataSuccess() {
                            Timber.d("Transferring firmware %s done!", fileName);

                            // Recorded so OtaQueryState stops offering this same version.
                            getContext().setToBeInstalledFWVersion(newVersion);

                            getContext().getNotifier().stop();

                            //let listeners know the transfer finished
                            sendFWTransferCompleteBroadcast();
                        }

                        @Override
                        public void onOutputDataFail() {
                            Timber.e("onOutputDataFail" + fileName);

                            getContext().getNotifier().stop();

                            sendFWTransferFailBroadcast();
                        }

                        @Override
                        public void onOutputDataProgress(int progress) {
                            getContext().getNotifier().setProgress(progress);

                            // Percent of the whole file, e.g. progress 2048 of an 8192-byte file
                            // gives 25.
                            int percent = (int) (progress * 100 / fileSize);
                            Timber.d("sending firmware progress = " + percent);
                            sendFWTransferpProgressBroadcast(percent);
                        }
                    }
            );
        } else {
            Timber.w("Can not find firmware file %s", fileName);
            sendErrorResponse((byte) 2);
            getContext().getNotifier().stop();
        }
    }

    /**
     * The three broadcasts share one action and differ in current_state and extra_progress:
     * complete sends 100, fail sends 0, progress sends the percent.
     */
    private void sendFWTransferCompleteBroadcast() {
        Timber.d("sendFWTransferCompleteBroadcast");
        Intent intent = new Intent("com.solvino.sunray.intent.action.FIRMWARE_UPDATE_STATUS");
        intent.putExtra("current_state", "state_complete");
        intent.putExtra("extra_progress", 100);
        LocalBroadcastManager.getInstance(SunrayApplication.getAppContext()).sendBroadcast(intent);
    }

    private void sendFWTransferFailBroadcast() {
        Timber.d("sendFWTransferFailBroadcast");
        Intent intent = new Intent("com.solvino.sunray.intent.action.FIRMWARE_UPDATE_STATUS");
        intent.putExtra("current_state", "state_fail");
        intent.putExtra("extra_progress", 0);
        LocalBroadcastManager.getInstance(SunrayApplication.getAppContext()).sendBroadcast(intent);
    }

    private void sendFWTransferpProgressBroadcast(int percent) {
        Timber.d("sendFWTransferpProgressBroadcast " + percent);
        Intent intent = new Intent("com.solvino.sunray.intent.action.FIRMWARE_UPDATE_STATUS");
        intent.putExtra("current_state", "state_transfering");
        intent.putExtra("extra_progress", percent);
        LocalBroadcastManager.getInstance(SunrayApplication.getAppContext()).sendBroadcast(intent);
    }

    @Override
    public void onEnterState() {
        super.onEnterState();
        Timber.i("Transferring firmware file...");
    }

    /**
     * remainingSize goes into the header twice, as four unsigned little-endian bytes (1000 becomes
     * E8 03 00 00) and as a plain int.
     */
    private void sendFile(File file, int receivedSize, IOutputDataListener listener) {
        long remainingSize = FileUtils.size(file) - receivedSize;

        //convert data length to bytes
        final IntegerByteInflater inflater = ByteInflater.forInt()
                .formatBy(Format.INT_32)
                .orderBy(Order.LITTLE_ENDIAN)
                .signed(Sign.UNSIGNED);
        final byte[] dataSizeBytes = inflater.inflate((int) remainingSize);

        DataTask task = new DataTask(SendCommandUtils.
                getSendFileCommandHeaderPacket(Constants.CODE_REPLY_GET_FILE, dataSizeBytes, (int) remainingSize), null);
        getContext().getSunrayBTService().sendBTData(task);
        // The header task is handed over before the file task, which starts at offset
        // receivedSize; only the file task has the listener, so completion and progress refer to
        // the file bytes.
        getContext().getSunrayBTService().sendBTFile(new FileTask(receivedSize, file, listener));
    }

    private String resolveFileName(byte[] receivedData) {
        return ParseCommandUtils.resolveFileName(receivedData);
    }

    private int resolveReceivedLength(byte[] receivedData) {
        return ParseCommandUtils.resolveReceivedFileLength(receivedData);
    }

    /**
     * Get-file error reply with no listener; callers pass 4 for a malformed request and 2 when the
     * firmware is missing or does not match.
     */
    private void sendErrorResponse(byte error) {
        DataTask task = new DataTask(SendCommandUtils.getFileCommandErrorResponse(Constants.CODE_REPLY_GET_FILE, error), null);
        getContext().getSunrayBTService().sendBTData(task);
    }
}
