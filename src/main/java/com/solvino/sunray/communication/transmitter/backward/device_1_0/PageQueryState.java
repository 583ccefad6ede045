/*
 * Handles a device page query by its page number. OTA pages, and resource pages when resource OTA
 * is supported, are passed to OtaQueryState or ResourceQueryState. The group page gets a fixed
 * reply, and every other page gets a no-page reply. Delegated queries leave the next state to the
 * delegate, while the other branches return to ListenState and stop the notifier.
 */
package com.solvino.sunray.communication.transmitter.backward.device_1_0;

import android.bluetooth.BluetoothDevice;

import com.solvino.sunray.cmu.library.task.DataTask;
import com.solvino.sunray.cmu.service.connection.handler.listener.IOutputDataListener;
import com.solvino.sunray.communication.transmitter.Constants;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.communication.transmitter.utils.ParseCommandUtils;
import com.solvino.sunray.communication.transmitter.utils.SendCommandUtils;
import com.solvino.sunray.ota.OTAManager;

import timber.log.Timber;

/**
 * Page Query State
 * <p>
 * Dispatch ota and resource queries, reply other page queries directly
 */

public class PageQueryState extends BaseState {
    /**
     * Fixed name and size sent as the reply for the group page; both go to
     * composePageQueryResponse unchanged.
     */
    private static final String GROUP_DEFAULT_CREATION_CONFIG_NAME = "d7f12a5b64d83a98419dc14bf258f4e4";
    private static final int GROUP_DEFAULT_CREATION_SIZE = 48385;
    private static final int GROUP_PAGE_INDEX = 21; // 0x15

    public PageQueryState(ITransmitter context) {
        super(context);
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        super.onDeviceDisconnected(device);

        //return to preconnect
        getContext().setState(new PreconnectState(getContext()));
    }

    @Override
    public void onBluetoothDataReceived(byte[] data, String mean) {
        super.onBluetoothDataReceived(data, mean);

        int pageIndex;

        try {
            // On a malformed query the error reply uses page 0 and code 4, and no state change
            // follows, so the transmitter stays here and treats the next data as another page
            // query.
            pageIndex = ParseCommandUtils.resolvePageNumber(data);
        } catch (IllegalArgumentException e) {
            Timber.w(e, "invalid indexed config page query format!");
            sendErrorResponse(0, (byte) 4);
            return;
        }

        if (ParseCommandUtils.isOtaRequest(pageIndex)) {
            OtaQueryState newState = new OtaQueryState(getContext());
            // Each delegate is installed before the data is forwarded, so the ListenState it sets
            // when done stays final.
            getContext().setState(newState);
            newState.onBluetoothDataReceived(data, mean);      //continue to check if ota needed

        } else if (OTAManager.IS_SUPPORT_RESOURCE_OTA && ParseCommandUtils.isResourceRequest(pageIndex)) {
            // When OTAManager.IS_SUPPORT_RESOURCE_OTA is false this branch is skipped, and a
            // resource page then gets the no-page reply unless it equals 21.
            ResourceQueryState newState = new ResourceQueryState(getContext());
            getContext().setState(newState);
            newState.onBluetoothDataReceived(data, mean);

        } else if (pageIndex == GROUP_PAGE_INDEX) {
            //for 1.0 --> 1.5 only: reply the default group creation info
            Timber.d("return default group creation info for upgrade from 1.0 to 1.5 case");
            // Unlike the gallery and OTA replies, the trailing byte array here is null.
            getContext().getSunrayBTService().sendBTData(new DataTask(SendCommandUtils.composePageQueryResponse(
                    GROUP_PAGE_INDEX, GROUP_DEFAULT_CREATION_CONFIG_NAME, GROUP_DEFAULT_CREATION_SIZE, null), new IOutputDataListener() {
                @Override
                public void onOutputDataSuccess() {
                    // nop
                }

                @Override
                public void onOutputDataFail() {
                    Timber.w("send data failed for composePageQueryResponse of group");
                }

                @Override
                public void onOutputDataProgress(int progress) {
                    // nop
                }
            }));

            //restore to listening
            getContext().setState(new ListenState(getContext()));
            // The notifier stops once the reply is queued and the state switched, not when the
            // send completes.
            getContext().getNotifier().stop();
        } else {
            Timber.d("Not support for deprecated page %d, reply no such file.", pageIndex);
            getContext().getSunrayBTService().sendBTData(new DataTask(SendCommandUtils.composeNoPageFoundResponse(
                    pageIndex), new IOutputDataListener() {
                @Override
                public void onOutputDataSuccess() {
                    //nop
                }

                @Override
                public void onOutputDataFail() {
                    Timber.w("send data failed for composeNoCreationFoundResponse");
                }

                @Override
                public void onOutputDataProgress(int progress) {
                    //nop
                }
            }));

            //restore to listening
            getContext().setState(new ListenState(getContext()));
            getContext().getNotifier().stop();
        }
    }

    @Override
    public void onEnterState() {
        super.onEnterState();
        Timber.i("Replying page query...");
    }

    /**
     * Page-query error reply, sent without a listener.
     */
    private void sendErrorResponse(int page, byte error) {
        DataTask task = new DataTask(SendCommandUtils.getPageCommandErrorResponse(Constants.CODE_REPLY_PAGE_QUERY,
                page, error), null);
        getContext().getSunrayBTService().sendBTData(task);
    }
}
