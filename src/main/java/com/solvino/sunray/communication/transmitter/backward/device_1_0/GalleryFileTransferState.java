/*
 * Answers one gallery file query and then returns to ListenState. The query's file name,
 * already-received length and page index are parsed, and the page index maps to a slot among the
 * non-empty gallery image paths in app settings. The file in that slot must match the requested
 * name without its extension. On success the notifier is set up for the remaining bytes and the
 * file is sent from the received offset behind a size header; failures reply with error 2 or 4.
 */
package com.solvino.sunray.communication.transmitter.backward.device_1_0;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.solvino.sunray.R;
import com.solvino.sunray.cmu.library.task.DataTask;
import com.solvino.sunray.cmu.library.task.FileTask;
import com.solvino.sunray.cmu.service.connection.handler.listener.IOutputDataListener;
import com.solvino.sunray.communication.transmitter.Constants;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.communication.transmitter.utils.ParseCommandUtils;
import com.solvino.sunray.communication.transmitter.utils.SendCommandUtils;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.byteinflater.ByteInflater;
import com.solvino.sunray.utils.byteinflater.Format;
import com.solvino.sunray.utils.byteinflater.IntegerByteInflater;
import com.solvino.sunray.utils.byteinflater.Order;
import com.solvino.sunray.utils.byteinflater.Sign;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

import timber.log.Timber;

public class GalleryFileTransferState extends BaseState {

    public GalleryFileTransferState(ITransmitter context) {
        super(context);
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        super.onDeviceDisconnected(device);
        getContext().setState(new PreconnectState(getContext()));
    }

    @Override
    public void onBluetoothDataReceived(byte[] bytes, final String message) {
        super.onBluetoothDataReceived(bytes, message);
        // ListenState is set after the reply whatever its outcome, so this state is left after one
        // query whether or not the file was found.
        replyFileQuery(bytes, message);
        getContext().setState(new ListenState(getContext()));
    }

    @Override
    public void onEnterState() {
        super.onEnterState();
        Timber.i("Transferring gallery file...");
    }

    private void replyFileQuery(final byte[] bytes, final String message) {
        String fileName;
        int receivedLength;
        int gallerySearchIndex;
        // Any IllegalArgumentException from these three parses is answered with error 4, and
        // nothing else is sent.
        try {
            fileName = ParseCommandUtils.resolveFileName(bytes);
            receivedLength = resolveReceivedLength(bytes);
            gallerySearchIndex = ParseCommandUtils.resolvePageNumberFromFileQuery(bytes);
        } catch (IllegalArgumentException e) {
            Timber.w(e, "invalid file query format!");
            // Error code 4: invalid format
            sendErrorResponse((byte) 4);
            return;
        }

        Timber.d("File %s, received size is %d", fileName, receivedLength);

        // The page index selects a gallery slot counted only over non-empty paths; see
        // getShiftedGalleryFilePath.
        int galleryIndex =
                ParseCommandUtils.getGalleryIndexFromPageIndex(gallerySearchIndex);
        String galleryFileName = getShiftedGalleryFilePath
                (galleryIndex);
        if (TextUtils.isEmpty(galleryFileName)) {
            Timber.d("No gallery image for index %d, reply no such gallery image.",
                    galleryIndex);
            // Can not find the target picture (error code 2: no such file).
            sendErrorResponse((byte) 2);
            // With a StatusBarNotifier, stop also resets the page index to invalid and cancels its
            // timeout.
            getContext().getNotifier().stop();
            return;
        }

        File targetGalleryFile = new File(galleryFileName);
        String fileNameWithNoExtension = FilenameUtils.removeExtension(targetGalleryFile.getName());
        // The stored file's extension is dropped before comparing: a stored "sunset.jpg" matches a
        // request for "sunset" but not one for "sunset.jpg".
        if (!fileNameWithNoExtension.equals(fileName)) {
            Timber.w("Can not find gallery file: %s on index: %d",
                    fileName, galleryIndex);
            // Can not find the target picture (error code 2: no such file).
            sendErrorResponse((byte) 2);
            getContext().getNotifier().stop();
            return;
        }

        Timber.d("Transferring gallery file %s on index %d", fileName,
                galleryIndex);

        // Clamped to the file size so the remaining size is never negative: a 5000-byte file with
        // 7000 reported as received resumes at 5000 with 0 left.
        receivedLength = (int) Math.min(receivedLength, FileUtils.size(targetGalleryFile));
        long totalSize = FileUtils.size(targetGalleryFile) - receivedLength;
        // The notifier keeps the raw page index from the query, not the slot number, while the
        // title shows the slot number.
        getContext().getNotifier().setOperation(gallerySearchIndex,
                getContext().getAppContext().getString(R.string
                                .sending_gallery_data, galleryIndex),
                totalSize);
        getContext().getNotifier().start();
        sendFile(targetGalleryFile, receivedLength, new IOutputDataListener() {
            @Override
            public void onOutputDataSuccess() {
                Timber.d("Transferring gallery file %s done!", fileName);
                getContext().getNotifier().stop();
            }

            @Override
            public void onOutputDataProgress(int sentBytes) {
                // setProgress treats sentBytes as the count so far out of totalSize, the bytes
                // left after the offset.
                getContext().getNotifier().setProgress(sentBytes);
                // Example: 1500 sent of 6000 remaining logs 25.
                int percentage = (int) (sentBytes * 100 / totalSize);
                Timber.d("sending gallery file %s progress = %d", fileName, percentage);
            }

            // Success and failure both stop the notifier, which removes the progress notification.
            @Override
            public void onOutputDataFail() {
                Timber.d("Transferring gallery file %s failed", fileName);
                getContext().getNotifier().stop();
            }
        });
    }

    /**
     * Writes the header with the remaining size as an unsigned 32-bit little-endian value, then
     * the file from receivedLength onward, the same way as FileTransferState.sendFile.
     */
    private void sendFile(File file, int receivedLength,
                          IOutputDataListener listener) {
        long remainingSize = FileUtils.size(file) - receivedLength;
        IntegerByteInflater sizeInflater = ByteInflater.forInt()
                .formatBy(Format.INT_32).orderBy(Order.LITTLE_ENDIAN)
                .signed(Sign.UNSIGNED);
        byte[] packetSizeBytes = sizeInflater.inflate((int) remainingSize);
        getContext().getSunrayBTService().sendBTData(new DataTask(SendCommandUtils.getSendFileCommandHeaderPacket(Constants.CODE_REPLY_GET_FILE,
                packetSizeBytes, (int) remainingSize), null));
        getContext().getSunrayBTService().sendBTFile(new FileTask(receivedLength, file, listener));
    }

    // Index into the non-empty gallery image paths of the 6 gallery slots.
    private String getShiftedGalleryFilePath(final int index) {
        // Empty slots are skipped, so indices shift: with slots 0 and 2 empty and slots 1, 3, 4
        // and 5 set, index 1 returns slot 3's path.
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            String path = getContext().getAppSettings()
                    .getSettingsGalleryImagePath(i);
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            paths.add(path);
        }
        // An index at or past the number of set paths returns null, which the caller answers with
        // error 2.
        if (paths.size() <= index) {
            return null;
        }
        return paths.get(index);
    }

    private int resolveReceivedLength(byte[] bytes) {
        return ParseCommandUtils.resolveReceivedFileLength(bytes);
    }

    private void sendErrorResponse(byte errorCode) {
        // Sent with the file request reply code; 2 means no such file and 4 an invalid format.
        getContext().getSunrayBTService().sendBTData(new DataTask(SendCommandUtils.getFileCommandErrorResponse(Constants.CODE_REPLY_GET_FILE, errorCode), null));
    }
}
