/*
 * Bridges meter profile reads and battery notifications between callers and the command parser and
 * processor, running all of its state changes on one Handler bound to the transfer task manager's
 * thread. Public entry points and the parser callback only post messages; IonexInternalHandler
 * then dispatches them to the handle methods on that looper. A profile request queues its status
 * and sends a ReadMeterProfileCommand; the reply, or an output failure, posts a success or fail
 * message that answers every queued status and empties the queue. Battery data notifications are
 * fanned out to the registered listeners.
 */
package com.solvino.sunray.cmu.service.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.solvino.sunray.cmu.library.version_1_5.IIonexBatteryStatusListener;
import com.solvino.sunray.cmu.library.version_1_5.IReadCommandListener;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.listener.IInputCommandListener;
import com.solvino.sunray.cmu.service.task.utils.ICommandOutputListener;
import com.solvino.sunray.cmu.service.task.utils.InputCommandBase;
import com.solvino.sunray.cmu.service.task.utils.IonexCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.IonexCommonStruct;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SunrayIonexCommandHandler implements ICommandOutputListener, IInputCommandListener {

    /**
     * Consecutive message codes: 0x30501 for ON_COMMAND_RETRIEVE up to 0x30506 for
     * REMOVE_BATTERY_STATUS_LISTENER, logged in hex by handleMessage.
     */
    private static final int ON_COMMAND_RETRIEVE = 0x30501;
    private static final int GET_METER_PROFILE = ON_COMMAND_RETRIEVE + 1;
    private static final int ON_GET_METER_PROFILE_SUCCESS = GET_METER_PROFILE + 1;
    private static final int ON_GET_METER_PROFILE_FAIL = ON_GET_METER_PROFILE_SUCCESS + 1;
    private static final int ADD_BATTERY_STATUS_LISTENER = ON_GET_METER_PROFILE_FAIL + 1;
    private static final int REMOVE_BATTERY_STATUS_LISTENER = ADD_BATTERY_STATUS_LISTENER + 1;


    private HandlerThread mTaskHandlerThread;
    /**
     * Pending profile requests; a single reply answers all of them and clears the list.
     */
    private List<GetMeterProfileStatus> mGetMeterProfileStatusList;
    /**
     * Registered battery listeners; handleAddBatteryStatusListener keeps out duplicates by equals.
     */
    private List<IIonexBatteryStatusListener> mBatteryStatusListeners;

    private IonexInternalHandler mIonexInternalHandler;

    @Inject
    SunrayTransferTaskManager mTransferTaskManager;

    @Inject
    OutputCommandProcessor mOutputCommandProcessor;

    @Inject
    InputCommandParser mInputCommandParser;

    public SunrayIonexCommandHandler(BTServiceComponent serviceComponent) {
        // Must run first, because the following lines dereference the injected manager and parser.
        serviceComponent.inject(this);

        mTaskHandlerThread = mTransferTaskManager.getHandlerThread();
        mInputCommandParser.addInputCommandListener(this);
        // Binding to the manager's looper puts every handle method on mTaskHandlerThread, which is
        // what handleGetMeterProfile asserts.
        mIonexInternalHandler = new IonexInternalHandler(mTaskHandlerThread.getLooper());
        mGetMeterProfileStatusList = new ArrayList<>();
        mBatteryStatusListeners = new ArrayList<>();
    }



    @Override
    public void onCommandInput(InputCommandBase command) {
        // May run on the parser's thread, so only the two target codes are forwarded, and they go
        // through the handler queue.
        if (isTargetCommand(command.getCommand()) == false) {
            return;
        }

        Message message = mIonexInternalHandler.obtainMessage(ON_COMMAND_RETRIEVE, command);
        mIonexInternalHandler.sendMessage(message);
    }

    public void getMeterProfile(GetMeterProfileStatus getMeterProfileStatus) {
        Message message = mIonexInternalHandler.obtainMessage(GET_METER_PROFILE, getMeterProfileStatus);
        mIonexInternalHandler.sendMessage(message);
    }



    /**
     * Runs on the handler thread. The outcome is posted as another message rather than handled
     * inline, so requests already in the queue are added to the pending list first and are
     * answered by this reply.
     */
    private void handleCommandInput(InputCommandBase command) {
        if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_METER_PROFILE) {
            IonexCommandStruct.ReadMeterProfileReplyCommand replyCommand = (IonexCommandStruct.ReadMeterProfileReplyCommand) command;
            // A non-SUCCESS status and a null profile are both treated as failure.
            if (replyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS || replyCommand.getMeterProfile() == null) {
                Timber.d("read meter profile failed!");
                Message message = mIonexInternalHandler.obtainMessage(ON_GET_METER_PROFILE_FAIL);
                mIonexInternalHandler.sendMessage(message);
                return;
            }
            Timber.d("get meter profile: %s", replyCommand.getMeterProfile().toString());
            Message message = mIonexInternalHandler.obtainMessage(ON_GET_METER_PROFILE_SUCCESS, replyCommand.getMeterProfile());
            mIonexInternalHandler.sendMessage(message);
        } else if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_BATTERY_DATA) {
            IonexCommandStruct.BatteryInfoNotifyCommand batteryInfoNotifyCommand = (IonexCommandStruct.BatteryInfoNotifyCommand) command;
            // A notification without battery info is dropped after logging, and no listener is
            // called.
            if (batteryInfoNotifyCommand.getBatteryInfo() == null) {
                Timber.d("notify battery info failed!");
                return;
            }
            Timber.v("battery info: %s", batteryInfoNotifyCommand.getBatteryInfo().toString());
            // A listener that calls add or removeBatteryStatusListener from this callback only
            // posts a message, so the list is not changed while it is being iterated.
            for (final IIonexBatteryStatusListener listener : mBatteryStatusListeners) {
                listener.onBatteryRunTimeInfoEvent(batteryInfoNotifyCommand.getBatteryInfo());
            }
        }
    }



    /**
     * Each call sends a new command even when one is already outstanding. Example: two calls
     * before any reply send two commands; the first reply answers both and clears the list, and
     * the second reply finds it empty.
     */
    public void handleGetMeterProfile(GetMeterProfileStatus getMeterProfileStatus) {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);

        mGetMeterProfileStatusList.add(getMeterProfileStatus);
        IonexCommandStruct.ReadMeterProfileCommand readMeterProfileCommand = new IonexCommandStruct.ReadMeterProfileCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_METER_PROFILE);
        mOutputCommandProcessor.addOutputCommand(readMeterProfileCommand, 0, this);

    }

    /**
     * Sending successfully is not a result; the profile arrives later as a parsed input command.
     */
    @Override
    public void onOutputDataSuccess(Sunray_1_5_Commands.COMMAND_CODE_1_5 command, Object data) {

    }

    @Override
    public void onOutputDataFail(Sunray_1_5_Commands.COMMAND_CODE_1_5 command, Object data) {
        if (command == Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_METER_PROFILE) {
            // data rides along in the message, but handleGetMeterProfileFail ignores it.
            Message message = mIonexInternalHandler.obtainMessage(ON_GET_METER_PROFILE_FAIL, data);
            mIonexInternalHandler.sendMessage(message);
        }
    }

    @Override
    public void onOutputDataProgress(Sunray_1_5_Commands.COMMAND_CODE_1_5 command, Object data, int progress) {

    }

    /**
     * Delivers the same profile to each pending status that has a listener, then clears the list.
     */
    private void handleGetMeterProfileSuccess(final IonexCommonStruct.MeterProfile meterProfile) {
        for (GetMeterProfileStatus status : mGetMeterProfileStatusList) {
            if (status.getListener() != null) {
                status.getListener().onReadCommandResult(IReadCommandListener.OUTPUT_RESULT.SUCCESS, meterProfile);
            }
        }
        mGetMeterProfileStatusList.clear();
    }

    private void handleGetMeterProfileFail() {
        for (GetMeterProfileStatus status : mGetMeterProfileStatusList) {
            if (status.getListener() != null) {
                status.getListener().onReadCommandResult(IReadCommandListener.OUTPUT_RESULT.FAILED, null);
            }
        }
        mGetMeterProfileStatusList.clear();
    }

    /**
     * Posted, so the list is changed only on the handler thread.
     */
    public void addBatteryStatusListener(IIonexBatteryStatusListener listener) {
        Message message = mIonexInternalHandler.obtainMessage(ADD_BATTERY_STATUS_LISTENER, listener);
        mIonexInternalHandler.sendMessage(message);
    }

    public void handleAddBatteryStatusListener(final IIonexBatteryStatusListener listener) {
        if(mBatteryStatusListeners.contains(listener)) {
            Timber.d("IIonexBatteryStatusListener: %s already added before!", listener);
            return;
        }
        mBatteryStatusListeners.add(listener);
    }

    public void removeBatteryStatusListener(IIonexBatteryStatusListener listener) {
        Message message = mIonexInternalHandler.obtainMessage(REMOVE_BATTERY_STATUS_LISTENER, listener);
        mIonexInternalHandler.sendMessage(message);
    }

    /**
     * Logs and ignores a listener that was never added; otherwise removes it by equals.
     */
    public void handleRemoveBatteryStatusListener(final IIonexBatteryStatusListener listener) {
        if(!mBatteryStatusListeners.contains(listener)) {
            Timber.d("IIonexBatteryStatusListener: %s not added before!", listener);
            return;
        }
        mBatteryStatusListeners.remove(listener);
    }

    /**
     * Only the meter profile reply and the battery data update are accepted.
     */
    private static boolean isTargetCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 command) {
        return TaskHandleUtils.isTargetCommand(
            command,
            Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_METER_PROFILE,
            Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_BATTERY_DATA
        );
    }

    private class IonexInternalHandler extends Handler {

        public IonexInternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Timber.i("IonexInternalHandler handle message: 0x%X, messageName: %s", msg.what, getMessageString(msg.what));
            switch (msg.what) {
                case ON_COMMAND_RETRIEVE: {
                    handleCommandInput((InputCommandBase) msg.obj);
                    break;
                }
                case GET_METER_PROFILE: {
                    handleGetMeterProfile((GetMeterProfileStatus) msg.obj);
                    break;
                }
                case ON_GET_METER_PROFILE_SUCCESS: {
                    handleGetMeterProfileSuccess((IonexCommonStruct.MeterProfile) msg.obj);
                    break;
                }
                case ON_GET_METER_PROFILE_FAIL: {
                    handleGetMeterProfileFail();
                    break;
                }
                case ADD_BATTERY_STATUS_LISTENER: {
                    handleAddBatteryStatusListener((IIonexBatteryStatusListener) msg.obj);
                    break;
                }
                case REMOVE_BATTERY_STATUS_LISTENER: {
                    handleRemoveBatteryStatusListener((IIonexBatteryStatusListener) msg.obj);
                    break;
                }
                default:
                    // Codes outside the six above fall through to the base Handler.
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Used only for the log line in handleMessage; unknown codes map to NOT_SUPPORT_MESSAGE.
     */
    private String getMessageString(int message) {
        switch (message) {
            case GET_METER_PROFILE:
                return "GET_METER_PROFILE";
            case ON_COMMAND_RETRIEVE:
                return "ON_COMMAND_RETRIEVE";
            case ON_GET_METER_PROFILE_FAIL:
                return "ON_GET_METER_PROFILE_FAIL";
            case ON_GET_METER_PROFILE_SUCCESS:
                return "ON_GET_METER_PROFILE_SUCCESS";
            case ADD_BATTERY_STATUS_LISTENER:
                return "ADD_BATTERY_STATUS_LISTENER";
            case REMOVE_BATTERY_STATUS_LISTENER:
                return "REMOVE_BATTERY_STATUS_LISTENER";

            default:
                return "NOT_SUPPORT_MESSAGE";
        }
    }

    /**
     * Wraps one caller's listener; a null listener is allowed and is skipped when results are
     * delivered.
     */
    public static class GetMeterProfileStatus {

        public GetMeterProfileStatus(IReadCommandListener listener) {
            mListener = listener;
        }

        private IReadCommandListener mListener;

        public IReadCommandListener getListener() {
            return mListener;
        }

    }
}
