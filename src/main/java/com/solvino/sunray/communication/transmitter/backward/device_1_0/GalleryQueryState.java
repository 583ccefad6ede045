/*
 * Answers a device's query for a gallery page with the name and byte size of a stored gallery
 * image, or with a no-page reply. replyPageQuery parses the page number and maps it to a gallery
 * index. It looks the image up among the configured gallery paths and queues a reply on the
 * Bluetooth service. onBluetoothDataReceived then moves the transmitter back to ListenState, while
 * a disconnect moves it to PreconnectState instead.
 */
package com.solvino.sunray.communication.transmitter.backward.device_1_0;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.solvino.sunray.cmu.library.task.DataTask;
import com.solvino.sunray.cmu.service.connection.handler.listener.IOutputDataListener;
import com.solvino.sunray.communication.transmitter.Constants;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.communication.transmitter.utils.ParseCommandUtils;
import com.solvino.sunray.communication.transmitter.utils.SendCommandUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

import timber.log.Timber;

public class GalleryQueryState extends BaseState {
    public GalleryQueryState(final ITransmitter context) {
        super(context);
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        super.onDeviceDisconnected(device);

        //return to preconnect
        getContext().setState(new PreconnectState(getContext()));
    }

    @Override
    public void onBluetoothDataReceived(byte[] receivedData, String mean) {
        super.onBluetoothDataReceived(receivedData, mean);

        // Its early returns still fall through to the state switch below, so every outcome, a
        // malformed query included, ends in ListenState.
        replyPageQuery(receivedData, mean);

        //return to listening
        getContext().setState(new ListenState(getContext()));
    }

    /**
     * reply the gallery page query with the gallery image's name and size
     *
     * @param receivedData  the input command data
     * @param mean          the input command data's mean string
     */
    private void replyPageQuery(final byte[] receivedData, final String mean) {
        int pageIndex;

        try {
            // Throws IllegalArgumentException on a malformed query; the reply then carries page 0
            // and error code 4 because no page number is known.
            pageIndex = ParseCommandUtils.resolvePageNumber(receivedData);
        } catch (IllegalArgumentException e) {
            Timber.w(e, "invalid indexed config page query format!");
            sendErrorResponse(0, (byte) 4);
            return;
        }

        // Any page that is not a gallery page gets a no-page reply and stops the notifier.
        if (ParseCommandUtils.isGalleryPageIndex(pageIndex)) {
            final int galleryIndex = ParseCommandUtils.getGalleryIndexFromPageIndex(pageIndex);

            String filePath = getShiftedGalleryFilePath(galleryIndex);

            // A null or empty path means fewer configured images than the index asks for, so the
            // device is told the page does not exist and the notifier is stopped.
            if (TextUtils.isEmpty(filePath)) {
                Timber.d("No gallery image for index %d, reply no such gallery image.", galleryIndex);
                sendNoPageResponse(pageIndex);
                getContext().getNotifier().stop();
                return;
            }

            File galleryFile = new File(filePath);

            // A configured path whose file is gone also gets a no-page reply, but in this branch
            // the notifier is left running.
            if (galleryFile.exists()) {
                String name = FilenameUtils.removeExtension(galleryFile.getName());

                // The name field is always 32 characters: longer names are cut to their first 32,
                // then %1$32s pads shorter ones with leading spaces, e.g. "sunset" (6 chars)
                // becomes 26 spaces followed by "sunset".
                if (name.length() > 32) {
                    name = name.substring(0, 32);
                }
                // left-pad the name to 32 characters
                name = String.format("%1$32s", name);

                //reply file name & size to device, the device may send file request then
                final byte[] response = SendCommandUtils.composePageQueryResponse(pageIndex, name, (int) galleryFile.length(),
                        new byte[]{0});

                //send reply to transmitter
                DataTask task = new DataTask(response, new IOutputDataListener() {
                    @Override
                    public void onOutputDataSuccess() {
                        // nop
                    }

                    @Override
                    public void onOutputDataFail() {
                        Timber.w("send data failed for composePageQueryResponse");
                    }

                    @Override
                    public void onOutputDataProgress(int progress) {
                        // nop
                    }
                });
                // The reply carries the file length narrowed to int plus a one-byte trailing array
                // holding 0; only a failed send is logged.
                getContext().getSunrayBTService().sendBTData(task);
            } else {
                Timber.d("Can not find gallery file on index: %d", galleryIndex);
                sendNoPageResponse(pageIndex);
            }
        } else {
            Timber.d("not supported non gallery query");
            sendNoPageResponse(pageIndex);
            getContext().getNotifier().stop();
        }
    }

    @Override
    public void onEnterState() {
        super.onEnterState();
        Timber.i("Replying gallery request...");
    }

    /**
     * Keeps the non-empty paths of the six gallery slots in slot order, so the index counts
     * configured images only: with slot 1 = A and slot 3 = B, index 0 gives A, index 1 gives B and
     * index 2 gives null.
     */
    private String getShiftedGalleryFilePath(final int galleryIndex) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            String path = getContext().getAppSettings().getSettingsGalleryImagePath(i);
            if (!TextUtils.isEmpty(path)) {
                paths.add(path);
            }
        }

        return paths.size() > galleryIndex ? paths.get(galleryIndex) : null;
    }

    /**
     * Page-query error reply with no listener, so a failed send goes unreported.
     */
    private void sendErrorResponse(int page, byte errorCode) {
        DataTask task = new DataTask(SendCommandUtils.getPageCommandErrorResponse(Constants.CODE_REPLY_PAGE_QUERY, page, errorCode), null);
        getContext().getSunrayBTService().sendBTData(task);
    }

    private void sendNoPageResponse(int pageIndex) {
        Timber.d("No file for page %d, reply no such file.", pageIndex);
        DataTask task = new DataTask(SendCommandUtils.composeNoPageFoundResponse(pageIndex), new IOutputDataListener() {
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
        });
        getContext().getSunrayBTService().sendBTData(task);
    }
}
