/*
 * Answers a device's request for one resource file. It parses the file name and how many bytes the
 * device already holds, then picks a firmware version whose resource zip exists: the newer
 * firmware first, else the target version. It starts the page-80 progress notification unless one
 * is already running, and takes the file either from the resource config or from the zip. It then
 * sends a size header and the file from the resume offset. Any data received in this state is
 * handled as a file query and the state then moves to ListenState; a disconnect moves it to
 * PreconnectState.
 */
package com.solvino.sunray.communication.transmitter.backward.device_1_0;

import android.bluetooth.BluetoothDevice;

import com.solvino.sunray.R;
import com.solvino.sunray.cmu.library.task.DataTask;
import com.solvino.sunray.cmu.library.task.FileTask;
import com.solvino.sunray.cmu.service.connection.handler.listener.IOutputDataListener;
import com.solvino.sunray.communication.transmitter.Constants;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.communication.transmitter.utils.ParseCommandUtils;
import com.solvino.sunray.communication.transmitter.utils.SendCommandUtils;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.ota.OTAManager;
import com.solvino.sunray.ota.utils.ResourceConfigs;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ZipManager;
import com.solvino.sunray.utils.byteinflater.ByteInflater;
import com.solvino.sunray.utils.byteinflater.Format;
import com.solvino.sunray.utils.byteinflater.Order;
import com.solvino.sunray.utils.byteinflater.Sign;

import java.io.File;

import timber.log.Timber;

public class ResourceFileTransferState extends BaseState {

    /**
     * Zip entries are extracted to one fixed path under the app's files directory, so each request
     * overwrites the previous extracted file.
     */
    private static final String TEMP_TARGET_DIR = "/resource/";
    private static final String TEMP_TARGET_FILE_NAME = "temp";

    public ResourceFileTransferState(ITransmitter context) {
        super(context);
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        super.onDeviceDisconnected(device);
        getContext().setState(new PreconnectState(getContext()));
    }

    @Override
    public void onBluetoothDataReceived(byte[] hexBytes, String hexString) {
        super.onBluetoothDataReceived(hexBytes, hexString);
        // setState runs after replyFileQuery returns, whether it queued a file, sent an error or
        // returned early.
        replyFileQuery(hexBytes, hexString);
        getContext().setState(new ListenState(getContext()));
    }

    private void replyFileQuery(final byte[] hexByte, final String hexString) {
        String fileName;
        int receivedLength;
        // All three parsers run before anything is sent; only an IllegalArgumentException from any
        // of them is turned into error response 4.
        try {
            fileName = resolveFileName(hexByte);
            receivedLength = resolveReceivedLength(hexByte);
            // only validates the query format
            ParseCommandUtils.resolvePageNumberFromFileQuery(hexByte);
        } catch (IllegalArgumentException e) {
            Timber.w(e, "invalid file query format!");
            sendErrorResponse((byte) 4);
            return;
        }

        Timber.d("File %s, received size is %d", fileName, receivedLength);

        // Version choice: getNewFWVersion first, and getTargetSunrayVersion only when that returns
        // null; if both are null, error 2 is sent and the notifier is stopped.
        OTAManager manager = new OTAManager();
        SunrayVersion sunrayVersion = manager.getNewFWVersion(getContext().getDeviceMac(),
                getContext().getSunrayVersion());
        if (sunrayVersion == null) {
            // no newer firmware, fall back to the target version
            SunrayVersion targetFirmwareVersion = manager.getTargetSunrayVersion(getContext().getSunrayVersion());
            if (targetFirmwareVersion != null) {
                sunrayVersion = targetFirmwareVersion;
            }
        }
        if (sunrayVersion == null) {
            Timber.w("Can not find resource file %s", fileName);
            sendErrorResponse((byte) 2);
            getContext().getNotifier().stop();
            return;
        }

        // Even a chosen version fails with error 2 when its zip is missing on disk.
        File resourceFile = manager.fetchResourceFile(sunrayVersion);
        if (resourceFile == null || !resourceFile.exists()) {
            Timber.w("Can not find resource file %s", fileName);
            sendErrorResponse((byte) 2);
            getContext().getNotifier().stop();
            return;
        }

        // The operation is set up only when the notifier is not already on page 80, so repeated
        // file queries in one update add to one progress bar instead of resetting it. The maximum
        // matches the total ResourceQueryState reports: for 10000 uncompressed bytes and a
        // 200-byte config, 10000 + 200 * 2 = 10400.
        if (getContext().getNotifier().getPageIndex() != 80) {
            ResourceConfigs resourceConfigs = manager.getTargetResourceConfig(
                    getContext().getDeviceMac(), getContext().getSunrayVersion());
            long progressMaxSize = ZipManager.getUncompressedFilesSize(resourceFile.getAbsolutePath(), resourceConfigs, false)
                    + manager.getTargetResourceConfigFileSize(getContext().getDeviceMac(), getContext().getSunrayVersion()) * 2L;
            getContext().getNotifier().setOperation(80,
                    getContext().getAppContext().getString(R.string.sending_resource_updates), progressMaxSize);
            getContext().getNotifier().start();
        }

        File sourceFile;
        // The config file is served directly and is not looked up in the zip.
        if (fileName.equals("resource_config")) {
            sourceFile = manager.getTargetResourceConfigFile(getContext().getDeviceMac(), getContext().getSunrayVersion());
        } else if (ZipManager.unzipTargetFile(resourceFile.getAbsolutePath(), fileName,
                getContext().getAppContext().getFilesDir().getAbsolutePath() + TEMP_TARGET_DIR,
                TEMP_TARGET_FILE_NAME)) {
            String filePath = getContext().getAppContext().getFilesDir().getAbsolutePath() + TEMP_TARGET_DIR + TEMP_TARGET_FILE_NAME;
            sourceFile = new File(filePath);
        } else {
            Timber.w("Can not find file %s in the resource zip", fileName);
            sendErrorResponse((byte) 2);
            return;
        }
        // Also covers a null result from getTargetResourceConfigFile.
        if (sourceFile == null || !sourceFile.exists()) {
            Timber.w("Can not find file %s in the resource zip", fileName);
            sendErrorResponse((byte) 2);
            return;
        }
        Timber.d("Transferring file %s", fileName);
        // The resume offset is clamped to the file size: for a 1000-byte file, 300 already
        // received gives offset 300 and 700 remaining, while 1200 received gives offset 1000 and 0
        // remaining.
        int startOffset = (int) Math.min(receivedLength, FileUtils.size(sourceFile));
        long remainingLength = FileUtils.size(sourceFile) - startOffset;
        sendFile(sourceFile, startOffset, new IOutputDataListener() {
            @Override
            public void onOutputDataSuccess() {
                Timber.d("Transferring file %s done!", fileName);
                // Only the bytes sent in this transfer are added to progress, and only on success;
                // a failed transfer adds nothing.
                long deal = remainingLength;
                getContext().getNotifier().increaseProgress(deal);
            }

            @Override
            public void onOutputDataFail() {
                Timber.d("Transferring %s failed", fileName);
            }

            @Override
            public void onOutputDataProgress(int progress) {
            }
        });
    }

    /**
     * Queues a header packet before the file task, so the device learns the byte count before the
     * data arrives. The count is encoded as four little-endian bytes: 700 bytes remaining becomes
     * BC 02 00 00.
     */
    private void sendFile(File file, int startOffset, IOutputDataListener listener) {
        long fileSize = FileUtils.size(file);
        long sizeToTransfer = fileSize - startOffset;

        byte[] sizeArray = ByteInflater
                .forInt()
                .formatBy(Format.INT_32)
                .orderBy(Order.LITTLE_ENDIAN)
                .signed(Sign.UNSIGNED)
                .inflate((int) sizeToTransfer);

        getContext().getSunrayBTService().sendBTData(
                new DataTask(
                        SendCommandUtils.getSendFileCommandHeaderPacket(
                                Constants.CODE_REPLY_GET_FILE,
                                sizeArray,
                                (int) sizeToTransfer
                        ),
                        null
                )
        );

        // The FileTask starts reading at startOffset, so only the remaining bytes go out.
        getContext().getSunrayBTService().sendBTFile(new FileTask(startOffset, file, listener));
    }

    private String resolveFileName(byte[] hexByte) {
        return ParseCommandUtils.resolveFileName(hexByte);
    }

    private int resolveReceivedLength(byte[] hexByte) {
        return ParseCommandUtils.resolveReceivedFileLength(hexByte);
    }

    /**
     * The error reply uses the same reply code as a successful file reply, with the error code
     * carried in the packet.
     */
    private void sendErrorResponse(byte errorCode) {
        getContext().getSunrayBTService().sendBTData(
                new DataTask(
                        SendCommandUtils.getFileCommandErrorResponse(Constants.CODE_REPLY_GET_FILE, errorCode),
                        null
                )
        );
    }

    @Override
    public void onEnterState() {
        super.onEnterState();
        Timber.i("Transferring resource file...");
    }
}
