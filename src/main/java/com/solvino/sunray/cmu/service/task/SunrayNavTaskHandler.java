/*
 * Sends navigation updates to a connected device and hands each update's success or failure back
 * to the caller's listener. updateNavigationInfo saves a pending record and queues an
 * UPDATE_NAVIGATION command under the record's id. The output processor later calls
 * onOutputDataSuccess or onOutputDataFail, which post a message to a Handler on the task thread.
 * That Handler finds the record by id, tells its listener and drops the record from the list. Any
 * other command code goes to the file-transfer superclass, and a switch to STOPPED status sends a
 * local broadcast.
 */
package com.solvino.sunray.cmu.service.task;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SunrayNavTaskHandler extends SunrayTransferFileTaskHandler {
    /**
     * Message codes for NavTransferTaskHandler; getMessageString maps them back to names for the
     * log.
     */
    private static final int ON_UPDATE_COMMAND_OUTPUT_SUCCESS = 0x81608 ;
    private static final int ON_UPDATE_COMMAND_OUTPUT_FAIL = 0x81609 ;
    private HandlerThread mTaskHandlerThread;
    private NavTransferTaskHandler mTransferTaskHandler;
    /**
     * Pending update records, waiting for a result. The list is changed only on the task thread:
     * adds go through the assert in updateNavigationInfo, and removes run in the Handler that uses
     * the same looper.
     */
    private List<NavigationUpdateInfoStatus> mNavigationUpdateInfoStatus;

    /**
     * Filled by the member injector separately from the processor field the superclass injector
     * sets.
     */
    @Inject OutputCommandProcessor mOutputCommandProcessor;

    @Inject
    SunrayBTService mSunrayBTService;

    /**
     * threadResource should already be started, because HandlerThread.getLooper returns null for a
     * thread that is not alive, and the Handler below needs its looper.
     */
    public SunrayNavTaskHandler(BTServiceComponent serviceComponent, HandlerThread threadResource) {
        super(serviceComponent, threadResource,
                OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.NAVIGATION,
                OutputCommandStruct.FileNegotiateCommand.TRANSFER_TYPE.DATA, -1);
        // Injection has to come before mOutputCommandProcessor or mSunrayBTService is used,
        // because both are null until this call.
        serviceComponent.inject(this);

        mTaskHandlerThread = threadResource;
        mTransferTaskHandler = new NavTransferTaskHandler(mTaskHandlerThread.getLooper());
        mNavigationUpdateInfoStatus = new ArrayList<>();

    }

    /**
     * Must be called on the task thread. The record is added before the command is queued, so a
     * result that comes back later can still find it by id.
     */
    public void updateNavigationInfo(NavigationUpdateInfoStatus navigationUpdateInfoStatus) {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);

        mNavigationUpdateInfoStatus.add(navigationUpdateInfoStatus);
        OutputCommandStruct.NavigationOutputCommand outputCommand = new OutputCommandStruct.NavigationOutputCommand(
                Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_NAVIGATION,
                navigationUpdateInfoStatus.getNavigationUpdateInfo() );

        // The record's id is passed as the command identifier and comes back as commandOutputData,
        // which the result handlers cast to Integer.
        mOutputCommandProcessor.addOutputCommand(outputCommand,
                navigationUpdateInfoStatus.getId(), this);
    }

    /**
     * Results arrive on the processor's thread. Posting them to the task-thread Handler keeps
     * every change to the pending list on one thread.
     */
    @Override
    public void onOutputDataSuccess(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object commandOutputData) {

        if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_NAVIGATION) {
            Message message = mTransferTaskHandler.obtainMessage(ON_UPDATE_COMMAND_OUTPUT_SUCCESS, commandOutputData);
            mTransferTaskHandler.sendMessage(message);
        } else {
            super.onOutputDataSuccess(commandCode, commandOutputData);
        }

    }

    @Override
    public void onOutputDataFail(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object commandOutputData) {

        if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_NAVIGATION) {
            Message message = mTransferTaskHandler.obtainMessage(ON_UPDATE_COMMAND_OUTPUT_FAIL, commandOutputData);
            mTransferTaskHandler.sendMessage(message);
        } else {
            super.onOutputDataFail(commandCode, commandOutputData);
        }
    }

    @Override
    public void onOutputDataProgress(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object commandOutputData, int progressInPercentage) {

    }

    /**
     * mStatus is read after super.setStatus has run. A STOPPED status sends
     * ACTION_NAVIGATION_COMPLETE to local receivers within the service's context.
     */
    @Override
    public void setStatus(HANDLER_STATUS status) {
        super.setStatus(status);
        if ( HANDLER_STATUS.STOPPED == mStatus) {
            Timber.i("send ACTION_NAVIGATION_COMPLETE");
            Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_NAVIGATION_COMPLETE");
            LocalBroadcastManager.getInstance(mSunrayBTService.getContext()).sendBroadcast(intent);
        }
    }

    /**
     * commandIdentifier must be an Integer, or the cast fails. If no pending record has that id,
     * the method only logs a warning and no listener is called.
     */
    private void handleUpdateCommandOutputSuccess(Object commandIdentifier ) {

        Integer id  = (Integer)commandIdentifier;

        NavigationUpdateInfoStatus navigationStatus = getTargetNavStatus(id);

        if ( null != navigationStatus ){
            navigationStatus.getListener().onOutputCommandResult(navigationStatus.getId(), IOutputCommandListener.OUTPUT_RESULT.SUCCESS);
            // The record is removed after its listener is told, so each id gets at most one result
            // callback.
            mNavigationUpdateInfoStatus.remove(navigationStatus);
        }else {
            Timber.w("there is no target command for the commandIdentifier: %d", id);
        }
    }

    /**
     * Same as the success path, except it reports FAILED to the listener.
     */
    private void handleUpdateCommandOutputFail(Object commandIdentifier ) {
        Integer id  = (Integer)commandIdentifier;
        NavigationUpdateInfoStatus navigationStatus = getTargetNavStatus(id);

        if ( null != navigationStatus ){
            navigationStatus.getListener().onOutputCommandResult(navigationStatus.getId(), IOutputCommandListener.OUTPUT_RESULT.FAILED);
            mNavigationUpdateInfoStatus.remove(navigationStatus);
        }else {
            Timber.w("there is no target command for the commandIdentifier: %d", id);
        }
    }

    /**
     * Linear search that returns the first record with a matching id. With duplicate ids, results
     * match records in the order they were added. Returns null if nothing matches.
     */
    private NavigationUpdateInfoStatus getTargetNavStatus(int id) {

        for(NavigationUpdateInfoStatus status: mNavigationUpdateInfoStatus){
            if ( status.getId() == id) {
                return status;
            }
        }

        return null;
    }


    private String getMessageString(int message) {
        switch (message) {
            case ON_UPDATE_COMMAND_OUTPUT_SUCCESS:
                return "ON_UPDATE_COMMAND_OUTPUT_SUCCESS";
            case ON_UPDATE_COMMAND_OUTPUT_FAIL:
                return "ON_UPDATE_COMMAND_OUTPUT_FAIL";
            default:
                return "NOT_SUPPORT_MESSAGE";
        }
    }

    /**
     * Holds the id, the payload and the listener for one update request, with all three fixed at
     * construction.
     */
    public static class NavigationUpdateInfoStatus {

        private int mId;
        private BTNavApiHandler.NavigationUpdateInfo mNavigationUpdateInfo;
        private IOutputCommandListener mListener;

        public NavigationUpdateInfoStatus(int id, BTNavApiHandler.NavigationUpdateInfo navigationUpdateInfo,
                                          IOutputCommandListener listener) {

            mId = id;
            mNavigationUpdateInfo = navigationUpdateInfo;
            mListener = listener;
        }

        public IOutputCommandListener getListener() {
            return mListener;
        }

        public BTNavApiHandler.NavigationUpdateInfo getNavigationUpdateInfo(){
            return mNavigationUpdateInfo;
        }

        public int getId() {
            return mId;
        }
    }


    /**
     * Runs on mTaskHandlerThread's looper, so the result handlers run one after another on the
     * same thread as updateNavigationInfo.
     */
    private class NavTransferTaskHandler extends Handler {

        public NavTransferTaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Timber.i("NavTransferTaskHandler handle message: 0x%X, messageName: %s", msg.what, getMessageString(msg.what));

            switch (msg.what) {
                case ON_UPDATE_COMMAND_OUTPUT_SUCCESS:
                    handleUpdateCommandOutputSuccess(msg.obj);
                    break;
                case ON_UPDATE_COMMAND_OUTPUT_FAIL:
                    handleUpdateCommandOutputFail(msg.obj);
                    break;
                // Unknown codes go to Handler's default handleMessage.
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
