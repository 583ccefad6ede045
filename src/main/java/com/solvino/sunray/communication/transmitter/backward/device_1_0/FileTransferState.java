/*
 * Routes an incoming file query to the state that serves its page. The page index is parsed from
 * the received bytes, and an unparsable query gets error reply 4. OTA pages, resource pages (only
 * when resource OTA is supported) and gallery pages each install their own state and hand it the
 * same bytes. Any other page returns to ListenState without a reply, and a disconnect returns to
 * PreconnectState.
 */
package com.solvino.sunray.communication.transmitter.backward.device_1_0;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.solvino.sunray.bundle.CreationBundle;
import com.solvino.sunray.cmu.library.task.DataTask;
import com.solvino.sunray.cmu.library.task.FileTask;
import com.solvino.sunray.cmu.service.connection.handler.listener.IOutputDataListener;
import com.solvino.sunray.communication.transmitter.Constants;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.communication.transmitter.utils.ParseCommandUtils;
import com.solvino.sunray.communication.transmitter.utils.SendCommandUtils;
import com.solvino.sunray.ota.OTAManager;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.byteinflater.ByteInflater;
import com.solvino.sunray.utils.byteinflater.Format;
import com.solvino.sunray.utils.byteinflater.IntegerByteInflater;
import com.solvino.sunray.utils.byteinflater.Order;
import com.solvino.sunray.utils.byteinflater.Sign;

import java.io.File;

import timber.log.Timber;

public class FileTransferState extends BaseState {
    public FileTransferState(ITransmitter context) {
        super(context);
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        super.onDeviceDisconnected(device);
        // A disconnect in the middle of a transfer drops back to the pre-connection state.
        getContext().setState(new PreconnectState(getContext()));
    }

    @Override
    public void onBluetoothDataReceived(byte[] bytes, String message) {
        super.onBluetoothDataReceived(bytes, message);

        int pageIndex;
        try {
            // An IllegalArgumentException from parsing is answered with error 4, and the state
            // stays unchanged.
            pageIndex = ParseCommandUtils.resolvePageNumberFromFileQuery(bytes);
        } catch (IllegalArgumentException e) {
            Timber.w(e, "invalid indexed config page query format!");
            // Error code 4: invalid format
            sendErrorResponse((byte) 4);
            return;
        }

        // The checks run in this order, and the first match wins.
        if (ParseCommandUtils.isOtaRequest(pageIndex)) {
            TransmitterState nextState = new OtaFileTransferState(getContext());
            // The new state is installed before the bytes are forwarded, so a state change made by
            // the forwarded handler, such as GalleryFileTransferState moving on to ListenState, is
            // the one that stays.
            getContext().setState(nextState);
            nextState.onBluetoothDataReceived(bytes, message);
        } else if (OTAManager.IS_SUPPORT_RESOURCE_OTA &&
                ParseCommandUtils.isResourceRequest(pageIndex)) {
            TransmitterState nextState = new ResourceFileTransferState(getContext());
            getContext().setState(nextState);
            nextState.onBluetoothDataReceived(bytes, message);
        } else if (ParseCommandUtils.isGalleryPageIndex(pageIndex)) {
            TransmitterState nextState = new GalleryFileTransferState(getContext());
            getContext().setState(nextState);
            nextState.onBluetoothDataReceived(bytes, message);
        } else {
            // Pages with no handler get no reply here.
            getContext().setState(new ListenState(getContext()));
        }
    }

    @Override
    public void onEnterState() {
        super.onEnterState();
        Timber.i("Transferring file...");
    }

    /**
     * Sends a header carrying the number of bytes still to send, then the file from offset
     * receivedLength. Example: a 10000-byte file with 4000 received gives 6000, encoded as 32-bit
     * little-endian bytes 70 17 00 00.
     */
    private void sendFile(File file, int receivedLength,
                          IOutputDataListener listener) {
        long remainingSize = FileUtils.size(file) - receivedLength;
        IntegerByteInflater sizeInflater = ByteInflater.forInt()
                .formatBy(Format.INT_32).orderBy(Order.LITTLE_ENDIAN)
                .signed(Sign.UNSIGNED);
        // The remaining size is cast to int before encoding, so it must fit in 32 bits.
        byte[] packetSizeBytes = sizeInflater.inflate((int) remainingSize);
        getContext().getSunrayBTService().sendBTData(new DataTask(SendCommandUtils.getSendFileCommandHeaderPacket(Constants.CODE_REPLY_GET_FILE,
                packetSizeBytes, (int) remainingSize), null));
        getContext().getSunrayBTService().sendBTFile(new FileTask(receivedLength, file, listener));
    }

    /**
     * Returns the temporary creation {@link File} of the bundle if its name starts with the
     * requested id, otherwise the bundle's file for that id.
     *
     * @param creationBundle The creation bundle contains the temporary creation file.
     * @param creationId     Creation id from the on phone request.
     */
    private File getFile(CreationBundle creationBundle, String creationId) {

        File targetCreationFile = creationBundle.getFile("creation");
        if (targetCreationFile == null) {
            // There is no temporary creation file, look the file up by the requested id.
            return creationBundle.getFile(creationId);
        }
        // Only the first 32 characters of the temporary file's name are compared; a shorter name
        // is compared whole.
        String tempCreationId = targetCreationFile.getName()
                .substring(0, Math.min(32, targetCreationFile.getName().length()));
        if (!TextUtils.isEmpty(tempCreationId) && tempCreationId.equals(creationId)) {
            // Target creation file found!
            return targetCreationFile;
        }

        // The temporary creation file does not match, look the file up by the requested id.
        return creationBundle.getFile(creationId);
    }

    private String resolveFileName(byte[] bytes) {
        return ParseCommandUtils.resolveFileName(bytes);
    }

    private int resolveReceivedLength(byte[] bytes) {
        return ParseCommandUtils.resolveReceivedFileLength(bytes);
    }

    private void sendErrorResponse(byte errorCode) {
        // Error replies use the file request reply code together with errorCode, e.g. 4 for an
        // invalid format here.
        getContext().getSunrayBTService().sendBTData(new DataTask(SendCommandUtils.getFileCommandErrorResponse(Constants.CODE_REPLY_GET_FILE
                , errorCode), null));
    }
}
