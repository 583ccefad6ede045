/*
 * Extends the file transfer task handler for group data and adds group member updates.
 * updateNavigationInfo, called on the task thread, records a GroupUpdateInfoStatus and queues an
 * UPDATE_GROUP_MEMBER command with that status's id and this handler as the output listener. For
 * that command, the processor's success and failure callbacks are posted as messages to a Handler
 * on the same thread's looper. That Handler looks up the pending status by id, tells its listener
 * the result and drops it from the list. Callbacks for every other command go to the parent class.
 */
package com.solvino.sunray.cmu.service.task;

import static com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_GROUP_MEMBER;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler.MemberPositionInfo;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.FileNegotiateCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.GroupOutputCommand;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands.COMMAND_CODE_1_5;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * File transfer task handler for group data that also sends group member
 * updates and reports their output result to the registered listeners.
 */
public class SunrayGroupTaskHandler extends SunrayTransferFileTaskHandler {

    /**
     * Message codes passed only between the output callbacks and GroupTransferTaskHandler; they
     * need only be distinct from each other.
     */
    private static final int ON_UPDATE_COMMAND_OUTPUT_SUCCESS = 0x0011_0101;
    private static final int ON_UPDATE_COMMAND_OUTPUT_FAIL = 0x0011_0102;

    /**
     * Handed to the parent through getMaxSimultaneouslyHandlingFileCount.
     */
    private static final int MAX_SIMULTANEOUSLY_HANDLING_FILE_COUNT = 1;

    /**
     * Set by component.inject in the constructor below, after the parent constructor has run.
     */
    @Inject
    OutputCommandProcessor mOutputCommandProcessor;

    private HandlerThread mTaskHandlerThread;
    private GroupTransferTaskHandler mTransferTaskHandler;
    /**
     * Pending member updates awaiting a result. Entries are added in updateNavigationInfo and
     * removed when a result message is handled, both on the task thread.
     */
    private List<GroupUpdateInfoStatus> mGroupUpdateInfoStatusList;

    public SunrayGroupTaskHandler(BTServiceComponent component, HandlerThread thread) {
        // Fixed to the group location and the data transfer type.
        super(component, thread, FileNegotiateCommand.LOCATION_ID.GROUP, FileNegotiateCommand.TRANSFER_TYPE.DATA, -1);
        component.inject(this);
        mTaskHandlerThread = thread;
        // The Handler is bound to the task thread's looper, so result messages run on the same
        // thread that adds to mGroupUpdateInfoStatusList.
        mTransferTaskHandler = new GroupTransferTaskHandler(mTaskHandlerThread.getLooper());
        mGroupUpdateInfoStatusList = new ArrayList<>();
    }

    /**
     * The thread assertion guards the list against access from any other thread. The status is
     * stored before its command is queued, so a result for its id can find it. The status id is
     * passed as the command identifier, and result handling matches the callback data against
     * these ids.
     */
    public void updateNavigationInfo(GroupUpdateInfoStatus groupInfoStatus) {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
        mGroupUpdateInfoStatusList.add(groupInfoStatus);
        mOutputCommandProcessor.addOutputCommand(
                new GroupOutputCommand(UPDATE_GROUP_MEMBER, groupInfoStatus.getInfo()), groupInfoStatus.getId(), this);
    }

    @Override
    public int getMaxSimultaneouslyHandlingFileCount() {
        return MAX_SIMULTANEOUSLY_HANDLING_FILE_COUNT;
    }

    @Override
    public void onOutputDataProgress(COMMAND_CODE_1_5 commandCode, Object data, int progress) {

    }

    /**
     * Only UPDATE_GROUP_MEMBER results are rerouted. The data is forwarded unchanged as the
     * message object and handled later on the task thread, so this method returns without touching
     * the list.
     */
    @Override
    public void onOutputDataSuccess(COMMAND_CODE_1_5 commandCode, Object data) {
        if (commandCode == UPDATE_GROUP_MEMBER) {
            mTransferTaskHandler.sendMessage(
                    mTransferTaskHandler.obtainMessage(ON_UPDATE_COMMAND_OUTPUT_SUCCESS, data));
        } else {
            super.onOutputDataSuccess(commandCode, data);
        }
    }

    /**
     * Same routing as the success path. For group member updates the parent's failure handling is
     * not called at all.
     */
    @Override
    public void onOutputDataFail(COMMAND_CODE_1_5 commandCode, Object data) {
        if (commandCode == UPDATE_GROUP_MEMBER) {
            mTransferTaskHandler.sendMessage(
                    mTransferTaskHandler.obtainMessage(ON_UPDATE_COMMAND_OUTPUT_FAIL, data));
        } else {
            super.onOutputDataFail(commandCode, data);
        }
    }

    private class GroupTransferTaskHandler extends Handler {
        public GroupTransferTaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any other message code falls through to Handler's default handleMessage.
            switch (msg.what) {
                case ON_UPDATE_COMMAND_OUTPUT_SUCCESS:
                    handleUpdateCommandOutputSuccess(msg.obj);
                    break;
                case ON_UPDATE_COMMAND_OUTPUT_FAIL:
                    handleUpdateCommandOutputFail(msg.obj);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Expects data to be the Integer command identifier: anything else throws ClassCastException,
     * and null fails when unboxed for getTargetInfoStatus. The listener is told SUCCESS before the
     * entry is removed. An unknown identifier, such as a second result for an id already handled,
     * is only logged.
     */
    private void handleUpdateCommandOutputSuccess(Object data) {
        Integer commandIdentifier = (Integer) data;
        GroupUpdateInfoStatus statusInfo = getTargetInfoStatus(commandIdentifier);
        if(statusInfo != null) {
            statusInfo.getListener().onOutputCommandResult(statusInfo.getId(), IOutputCommandListener.OUTPUT_RESULT.SUCCESS);
            mGroupUpdateInfoStatusList.remove(statusInfo);
        }else{
            Timber.w("there is no target command for the commandIdentifier: %d", commandIdentifier);
        }
    }

    /**
     * Mirror of the success path, reporting FAILED instead. After either outcome the entry is
     * gone, so a later result for the same id only logs a warning.
     */
    private void handleUpdateCommandOutputFail(Object data) {
        Integer commandIdentifier = (Integer) data;
        GroupUpdateInfoStatus statusInfo = getTargetInfoStatus(commandIdentifier);
        if(statusInfo != null) {
            statusInfo.getListener().onOutputCommandResult(statusInfo.getId(), IOutputCommandListener.OUTPUT_RESULT.FAILED);
            mGroupUpdateInfoStatusList.remove(statusInfo);
        }else{
            Timber.w("there is no target command for the commandIdentifier: %d", commandIdentifier);
        }
    }

    /**
     * Linear scan that returns the first entry with a matching id, or null. With pending ids 3, 5,
     * 3, a result for 3 matches and removes the first of them, leaving 5, 3 for later results.
     */
    private GroupUpdateInfoStatus getTargetInfoStatus(int commandIdentifier){
        GroupUpdateInfoStatus statusInfo = null;
        for(GroupUpdateInfoStatus currentStatus :  mGroupUpdateInfoStatusList){
            if(currentStatus.getId() == commandIdentifier)
            {
                statusInfo = currentStatus;
                break;
            }
        }

        return statusInfo;
    }

    private String getMessageString(int msgCode) {
        switch (msgCode) {
            case ON_UPDATE_COMMAND_OUTPUT_SUCCESS:
                return "ON_UPDATE_COMMAND_OUTPUT_SUCCESS";
            case ON_UPDATE_COMMAND_OUTPUT_FAIL:
                return "ON_UPDATE_COMMAND_OUTPUT_FAIL";
            default:
                return "NOT_SUPPORT_MESSAGE";
        }
    }

    /**
     * One pending member update: the id used to match results, the position info put into the
     * outgoing command, and the listener to notify.
     */
    public static class GroupUpdateInfoStatus{
        private int mId;
        private MemberPositionInfo mInfo;
        private IOutputCommandListener mListener;

        public GroupUpdateInfoStatus(int id, MemberPositionInfo info, IOutputCommandListener listener) {
            mId = id;
            mInfo = info;
            mListener = listener;
        }

        public IOutputCommandListener getListener() {
            return mListener;
        }

        public MemberPositionInfo getInfo() {
            return mInfo;
        }

        public int getId() {
            return mId;
        }
    }
}
