/*
 * Sends call-status, SMS and app-notification commands to a connected device and reports each
 * one's success or failure to the listener held by its status object. Each public entry point,
 * device reply and output failure becomes a Message posted to a Handler on the transfer task
 * manager's HandlerThread, so the three pending-status lists are read and changed only on that
 * thread. A send request adds its status to the matching list and gives a command to
 * OutputCommandProcessor, with this class as output listener. A later device reply or output
 * failure posts a result message, which finds the status by id, calls its listener with SUCCESS or
 * FAILED and removes it from the list.
 */
package com.solvino.sunray.cmu.service.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.listener.IInputCommandListener;
import com.solvino.sunray.cmu.service.task.utils.CommonCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.ICommandOutputListener;
import com.solvino.sunray.cmu.service.task.utils.InputCommandBase;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Acts as both ends of the exchange: it registers itself with the parser to receive replies and
 * passes itself to the processor to hear about output failures.
 */
public class SunrayNotificationCommandHandler implements ICommandOutputListener, IInputCommandListener {
    /**
     * These injected fields stay null until daggerComponent.inject runs in the constructor, so
     * nothing may read them before that call.
     */
    @Inject
    OutputCommandProcessor mOutputCommandProcessor;
    @Inject
    SunrayTransferTaskManager mTransferTaskManager;
    @Inject
    InputCommandParser mInputCommandParser;

    /**
     * Taken from mTransferTaskManager rather than created here; handleNotifyCall, handleSendSMS
     * and handleSendAppMessage assert they run on it.
     */
    private HandlerThread mTaskHandlerThread;
    private NotificationCommandHandler mInternalHandler;

    /**
     * Pending statuses of each kind, in the order they were sent; an entry leaves only through
     * handleCommandOutputSuccess or handleCommandOutputFail, and index 0 is the one the next
     * device reply resolves.
     */
    private List<CommonCommandStruct.OutputCommandStatus> mNotifyCallStatusList;
    private List<CommonCommandStruct.OutputCommandStatus> mSMSStatusList;
    private List<CommonCommandStruct.OutputCommandStatus> mAppMessageStatusList;

    /**
     * Message codes used as msg.what; each kind has a send, success and fail code, and the values
     * must stay distinct because the handler switches on them and getMessageString maps them back
     * to names for the log.
     */
    private static final int SEND_CALL_STATUS = 0x00120401;
    private static final int ON_CALL_STATUS_OUTPUT_SUCCESS = 0x00120402;
    private static final int ON_CALL_STATUS_OUTPUT_FAIL = 0x00120403;

    private static final int SEND_SMS = 0x00120404;
    private static final int ON_SMS_OUTPUT_SUCCESS = 0x00120405;
    private static final int ON_SMS_OUTPUT_FAIL = 0x00120406;

    private static final int SEND_APP_MESSAGE_STATUS = 0x00120407;
    private static final int ON_APP_MESSAGE_OUTPUT_SUCCESS = 0x00120408;
    private static final int ON_APP_MESSAGE_OUTPUT_FAIL = 0x00120409;

    /**
     * Posted for device replies that passed isTargetCommand, carrying the InputCommandBase itself.
     */
    private static final int ON_COMMAND_RETRIEVE = 0x0012040A;

    /**
     * Order matters: injection must come first because the next lines dereference
     * mTransferTaskManager and mInputCommandParser, and the manager's HandlerThread must already
     * be started, since HandlerThread.getLooper returns null for a thread that is not alive.
     */
    public SunrayNotificationCommandHandler(BTServiceComponent daggerComponent) {
        daggerComponent.inject(this);
        mTaskHandlerThread = mTransferTaskManager.getHandlerThread();
        mInputCommandParser.addInputCommandListener(this);
        mInternalHandler = new NotificationCommandHandler(mTaskHandlerThread.getLooper());

        mNotifyCallStatusList = new ArrayList<>();
        mSMSStatusList = new ArrayList<>();
        mAppMessageStatusList = new ArrayList<>();

    }

    /**
     * Safe to call from any thread because it only posts; the status is added to its list and the
     * command queued later on the handler thread by handleNotifyCall.
     */
    public void sendCallStatusChange(NotifyCallStatus notifyCallStatus) {
        Message message = mInternalHandler.obtainMessage(SEND_CALL_STATUS, notifyCallStatus);
        mInternalHandler.sendMessage(message);
    }

    /**
     * Same posting pattern as sendCallStatusChange, handled by handleSendSMS.
     */
    public void sendSMSMessage(SendSMSStatus sendSMSStatus) {
        Message message = mInternalHandler.obtainMessage(SEND_SMS, sendSMSStatus);
        mInternalHandler.sendMessage(message);
    }

    /**
     * Same posting pattern, handled by handleSendAppMessage.
     */
    public void sendAppMessage(SendAppNotificationStatus sendAppNotificationStatus) {
        Message message = mInternalHandler.obtainMessage(SEND_APP_MESSAGE_STATUS, sendAppNotificationStatus);
        mInternalHandler.sendMessage(message);
    }


    @Override
    public void onCommandInput(InputCommandBase command) {
        // The parser calls every registered listener, so codes other than CALL_STATUS, SMS and
        // APP_NOTIFICATION are dropped here and never reach the handler thread.
        if (!isTargetCommand(command.getCommand())) {
            return;
        }

        // Deferred to the handler thread because handling the reply reads the status lists.
        Message m = mInternalHandler.obtainMessage(ON_COMMAND_RETRIEVE, command);
        mInternalHandler.sendMessage(m);

    }


    /**
     * Success of the send itself is ignored; ON_*_OUTPUT_SUCCESS is posted only from
     * handleCommandInput, when the device replies with SUCCESS.
     */
    @Override
    public void onOutputDataSuccess(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object tag) {
        // do nothing
    }


    /**
     * Routes a failed send to the matching fail message with the tag as payload;
     * handleCommandOutputFail casts the tag to Integer and looks the status up by it, so the tag
     * must be an Integer status id. Any other command code is ignored.
     */
    @Override
    public void onOutputDataFail(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object tag) {
        if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.CALL_STATUS) {
            Message message = mInternalHandler.obtainMessage(ON_CALL_STATUS_OUTPUT_FAIL, tag);
            mInternalHandler.sendMessage(message);
        } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.SMS) {
            Message message = mInternalHandler.obtainMessage(ON_SMS_OUTPUT_FAIL, tag);
            mInternalHandler.sendMessage(message);
        } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.APP_NOTIFICATION) {
            Message message = mInternalHandler.obtainMessage(ON_APP_MESSAGE_OUTPUT_FAIL, tag);
            mInternalHandler.sendMessage(message);
        }
    }

    @Override
    public void onOutputDataProgress(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object tag, int progress) {
        // do nothing
    }

    /**
     * Runs only on the handler thread. The status is added before the command is queued, so a
     * reply or failure handled later can find it, and list order is send order.
     */
    public void handleNotifyCall(NotifyCallStatus sunrayTransferFileMessage) {

        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
        // Example: statuses with ids 5 then 7 give a list of [5, 7]; the first CALL_STATUS reply
        // posts 5, whose result removes it and leaves [7], so the next reply posts 7.
        mNotifyCallStatusList.add(sunrayTransferFileMessage);

        OutputCommandStruct.NotifyCallCommand notifyCallCommand = new OutputCommandStruct.NotifyCallCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.CALL_STATUS,
                sunrayTransferFileMessage.getCallStatus(), sunrayTransferFileMessage.getCallerString());

        // The status id travels with the command; the caller's listener is only reached later
        // through the result handlers.
        mOutputCommandProcessor.addOutputCommand(notifyCallCommand, sunrayTransferFileMessage.getId(), this);
    }

    /**
     * Same steps as handleNotifyCall for SMS: assert thread, record status, then queue the command
     * with the status id.
     */
    public void handleSendSMS(SendSMSStatus sendSMSStatus) {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
        mSMSStatusList.add(sendSMSStatus);

        OutputCommandStruct.SendSMSCommand sendSMSCommand = new OutputCommandStruct.SendSMSCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.SMS, sendSMSStatus.getCallerString(), sendSMSStatus.getMessage());

        mOutputCommandProcessor.addOutputCommand(sendSMSCommand, sendSMSStatus.getId(), this);
    }

    /**
     * Same steps as handleNotifyCall for app notifications, copying app id, app name and
     * notification text into the command.
     */
    public void handleSendAppMessage(SendAppNotificationStatus sendAppNotificationStatus) {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
        mAppMessageStatusList.add(sendAppNotificationStatus);

        OutputCommandStruct.SendAppMessageCommand sendAppMessageCommand = new OutputCommandStruct.SendAppMessageCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.APP_NOTIFICATION, sendAppNotificationStatus.getAppId(), sendAppNotificationStatus.getAppName(), sendAppNotificationStatus.getNotification());

        mOutputCommandProcessor.addOutputCommand(sendAppMessageCommand, sendAppNotificationStatus.getId(), this);
    }

    /**
     * Id and result listener live in the base status; the call status and caller text are copied
     * into a NotifyCallCommand by handleNotifyCall.
     */
    public static class NotifyCallStatus extends CommonCommandStruct.OutputCommandStatus {

        private OutputCommandStruct.NotifyCallCommand.CALL_STATUS mCallStatus;
        private String mCallerString;

        public NotifyCallStatus(int id, IOutputCommandListener listener, OutputCommandStruct.NotifyCallCommand.CALL_STATUS callStatus, String callerString) {
            super(id, listener);
            mCallStatus = callStatus;
            mCallerString = callerString;
        }

        public OutputCommandStruct.NotifyCallCommand.CALL_STATUS getCallStatus() {
            return mCallStatus;
        }

        public String getCallerString() {
            return mCallerString;
        }
    }

    /**
     * Status for an SMS send; caller text and message become a SendSMSCommand in handleSendSMS.
     */
    public static class SendSMSStatus extends CommonCommandStruct.OutputCommandStatus {

        private String mCallerString;
        private String mMessage;

        public SendSMSStatus(int id, IOutputCommandListener listener, String callerString, String message) {
            super(id, listener);
            mCallerString = callerString;
            mMessage = message;
        }

        public String getCallerString() {
            return mCallerString;
        }

        public String getMessage() {
            return mMessage;
        }
    }

    /**
     * Status for an app notification; the three strings become a SendAppMessageCommand in
     * handleSendAppMessage.
     */
    public static class SendAppNotificationStatus extends CommonCommandStruct.OutputCommandStatus {

        private String mAppId;
        private String mAppName;
        private String mNotification;

        public SendAppNotificationStatus(int id, IOutputCommandListener listener, String appId, String appName, String notification) {
            super(id, listener);
            mAppId = appId;
            mAppName = appName;
            mNotification = notification;
        }

        public String getAppId() {
            return mAppId;
        }

        public String getAppName() {
            return mAppName;
        }

        public String getNotification() {
            return mNotification;
        }
    }

    /**
     * Bound to the shared thread's looper. As an inner class it calls the outer handle methods and
     * uses the outer lists directly. Each msg.what fixes the type of msg.obj: send codes carry
     * status objects, result codes carry Integer ids and ON_COMMAND_RETRIEVE carries an
     * InputCommandBase, so a mismatch throws ClassCastException.
     */
    private class NotificationCommandHandler extends Handler {

        public NotificationCommandHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Logs the code in hex with its readable name for each message handled.
            Timber.i("NotificationCommandHandler handle message: 0x%X, messageName: %s", msg.what, getMessageString(msg.what));

            switch (msg.what) {
                case SEND_CALL_STATUS:
                    NotifyCallStatus notifyCallStatus = (NotifyCallStatus) msg.obj;
                    handleNotifyCall(notifyCallStatus);
                    break;

                case ON_CALL_STATUS_OUTPUT_SUCCESS:
                    handleCommandOutputSuccess(mNotifyCallStatusList, msg.obj);
                    break;
                case ON_CALL_STATUS_OUTPUT_FAIL:
                    handleCommandOutputFail(mNotifyCallStatusList, msg.obj);
                    break;

                case SEND_SMS:
                    SendSMSStatus sendSMSStatus = (SendSMSStatus) msg.obj;
                    handleSendSMS(sendSMSStatus);
                    break;
                case ON_SMS_OUTPUT_SUCCESS:
                    handleCommandOutputSuccess(mSMSStatusList, msg.obj);
                    break;
                case ON_SMS_OUTPUT_FAIL:
                    handleCommandOutputFail(mSMSStatusList, msg.obj);
                    break;

                case SEND_APP_MESSAGE_STATUS:
                    SendAppNotificationStatus sendAppNotificationStatus = (SendAppNotificationStatus) msg.obj;
                    handleSendAppMessage(sendAppNotificationStatus);
                    break;
                case ON_APP_MESSAGE_OUTPUT_SUCCESS:
                    handleCommandOutputSuccess(mAppMessageStatusList, msg.obj);
                    break;
                case ON_APP_MESSAGE_OUTPUT_FAIL:
                    handleCommandOutputFail(mAppMessageStatusList, msg.obj);
                    break;

                case ON_COMMAND_RETRIEVE:
                    InputCommandBase command = (InputCommandBase) msg.obj;
                    handleCommandInput(command);
                    break;

                // Codes not declared in this class go to the base Handler, whose default
                // handleMessage does nothing.
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Looks up the status whose id matches the posted Integer, reports SUCCESS with that id, then
     * removes it, so a second result for the same id only logs a warning. A null listener skips
     * the report but the status is still removed; an unknown id leaves the list unchanged.
     */
    private void handleCommandOutputSuccess(List<CommonCommandStruct.OutputCommandStatus> list, Object object) {
        Integer commandId = (Integer) object;
        CommonCommandStruct.OutputCommandStatus status = CommonCommandStruct.OutputCommandStatus.getTargetStatus(list, commandId);
        if (status != null) {
            if (status.getListener() != null) {
                status.getListener().onOutputCommandResult(status.getId(), IOutputCommandListener.OUTPUT_RESULT.SUCCESS);
            }
            list.remove(status);
        } else {
            Timber.w("there is no target command for the commandIdentifier: %d", commandId);
        }
    }

    /**
     * Mirror of handleCommandOutputSuccess that reports FAILED; reached both from device replies
     * and from onOutputDataFail.
     */
    private void handleCommandOutputFail(List<CommonCommandStruct.OutputCommandStatus> list, Object object) {
        Integer commandId = (Integer) object;
        CommonCommandStruct.OutputCommandStatus status = CommonCommandStruct.OutputCommandStatus.getTargetStatus(list, commandId);
        if (status != null) {
            if (status.getListener() != null) {
                status.getListener().onOutputCommandResult(status.getId(), IOutputCommandListener.OUTPUT_RESULT.FAILED);
            }
            list.remove(status);
        } else {
            Timber.w("there is no target command for the commandIdentifier: %d", commandId);
        }
    }

    /**
     * Turns a device reply into a result message. No id is read from the reply; the id of the
     * oldest pending status of that kind is posted as the command id, or 0 when none is pending.
     * Results are posted rather than handled inline, so they run after any messages already queued.
     */
    private void handleCommandInput(InputCommandBase command) {
        // The casts rely on the parser producing NotifyCallReplyCommand for CALL_STATUS replies;
        // any reply status other than SUCCESS counts as a failure.
        if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.CALL_STATUS) {
            InputCommandStruct.NotifyCallReplyCommand replyCommand = (InputCommandStruct.NotifyCallReplyCommand) command;
            if (replyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
                Timber.d("notify call failed!");
                // notify output fail
                Message message = mInternalHandler.obtainMessage(ON_CALL_STATUS_OUTPUT_FAIL, getOldestPendingId(mNotifyCallStatusList));
                mInternalHandler.sendMessage(message);

                return;
            }

            Timber.d("notify call success!");
            // notify output success
            Message message = mInternalHandler.obtainMessage(ON_CALL_STATUS_OUTPUT_SUCCESS, getOldestPendingId(mNotifyCallStatusList));
            mInternalHandler.sendMessage(message);

        } else if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.SMS) {

            // The SMS reply is cast to InputCommandStruct.SendSMSCommand; as above, only SUCCESS
            // counts as success.
            InputCommandStruct.SendSMSCommand sendSMSCommand = (InputCommandStruct.SendSMSCommand) command;
            if (sendSMSCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
                Timber.d("notify sms failed!");
                // notify output fail
                Message message = mInternalHandler.obtainMessage(ON_SMS_OUTPUT_FAIL, getOldestPendingId(mSMSStatusList));
                mInternalHandler.sendMessage(message);

                return;
            }

            Timber.d("notify sms success!");
            // notify output success
            Message message = mInternalHandler.obtainMessage(ON_SMS_OUTPUT_SUCCESS, getOldestPendingId(mSMSStatusList));
            mInternalHandler.sendMessage(message);
        } else if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.APP_NOTIFICATION) {
            // The app-notification reply is cast to InputCommandStruct.SendAppMessageCommand, with
            // the same success rule.
            InputCommandStruct.SendAppMessageCommand sendAppMessageCommand = (InputCommandStruct.SendAppMessageCommand) command;

            if (sendAppMessageCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
                Timber.d("notify app message failed!");
                // notify output fail
                Message message = mInternalHandler.obtainMessage(ON_APP_MESSAGE_OUTPUT_FAIL, getOldestPendingId(mAppMessageStatusList));
                mInternalHandler.sendMessage(message);

                return;
            }

            Timber.d("notify app message success!");
            // notify output success
            Message message = mInternalHandler.obtainMessage(ON_APP_MESSAGE_OUTPUT_SUCCESS, getOldestPendingId(mAppMessageStatusList));
            mInternalHandler.sendMessage(message);
        }
    }

    /**
     * Boxed so it can be used as Message.obj. Example: ids [3, 9] give 3; an empty list gives 0,
     * which the result handlers then look up like any other id.
     */
    private static Integer getOldestPendingId(List<CommonCommandStruct.OutputCommandStatus> list) {
        return list.isEmpty() ? 0 : list.get(0).getId();
    }

    /**
     * Codes listed here must match the branches of handleCommandInput; a code added only here
     * would be posted and then fall through handleCommandInput with no effect.
     */
    private static boolean isTargetCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode) {
        return TaskHandleUtils.isTargetCommand(commandCode,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.CALL_STATUS,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.SMS,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.APP_NOTIFICATION);
    }

    /**
     * Used only for logging; codes not declared in this class map to "NOT_SUPPORT_MESSAGE".
     */
    private String getMessageString(int message) {
        switch (message) {
            case SEND_CALL_STATUS:
                return "SEND_CALL_STATUS";
            case ON_CALL_STATUS_OUTPUT_SUCCESS:
                return "ON_CALL_STATUS_OUTPUT_SUCCESS";
            case ON_CALL_STATUS_OUTPUT_FAIL:
                return "ON_CALL_STATUS_OUTPUT_FAIL";

            case SEND_SMS:
                return "SEND_SMS";
            case ON_SMS_OUTPUT_SUCCESS:
                return "ON_SMS_OUTPUT_SUCCESS";
            case ON_SMS_OUTPUT_FAIL:
                return "ON_SMS_OUTPUT_FAIL";

            case SEND_APP_MESSAGE_STATUS:
                return "SEND_APP_MESSAGE_STATUS";
            case ON_APP_MESSAGE_OUTPUT_SUCCESS:
                return "ON_APP_MESSAGE_OUTPUT_SUCCESS";
            case ON_APP_MESSAGE_OUTPUT_FAIL:
                return "ON_APP_MESSAGE_OUTPUT_FAIL";

            case ON_COMMAND_RETRIEVE:
                return "ON_COMMAND_RETRIEVE";
        }

        return "NOT_SUPPORT_MESSAGE";
    }
}
