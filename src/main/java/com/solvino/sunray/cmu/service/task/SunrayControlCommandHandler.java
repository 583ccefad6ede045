/*
 * Serializes scooter control requests (POI update, weather update, breathing light, device info
 * read, factory reset) onto the transfer task manager's handler thread and reports each outcome to
 * the caller's listener. Public request methods and the incoming output and input callbacks only
 * post Messages; ControlCommandInternalHandler then runs the matching handle method on that one
 * thread. That thread is the only place the five pending-status lists are read or changed. A
 * request is added to its list, sent through OutputCommandProcessor, and removed when a success or
 * failure result or a parsed device reply arrives. POI, weather and breathing-light results are
 * matched by id, while device-info and factory-reset results answer every waiting request at once.
 */
package com.solvino.sunray.cmu.service.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IReadCommandListener;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.listener.IInputCommandListener;
import com.solvino.sunray.cmu.service.task.utils.CommonCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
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
 * Receives send results through ICommandOutputListener and parsed device replies through
 * IInputCommandListener, and turns both into Messages for the internal handler.
 */
public class SunrayControlCommandHandler implements
        ICommandOutputListener, IInputCommandListener {

    /**
     * Message what codes for the internal handler; each value is distinct so handleMessage and
     * getMessageString can switch on them.
     */
    private static final int ON_POI_OUTPUT_SUCCESS           = 0x110201;
    private static final int ON_POI_OUTPUT_FAIL              = 0x110202;
    private static final int ON_WEATHER_OUTPUT_SUCCESS       = 0x110203;
    private static final int ON_WEATHER_OUTPUT_FAIL          = 0x110204;
    private static final int POI_UPDATE_INFO                 = 0x110205;
    private static final int WEATHER_UPDATE_INFO             = 0x110206;
    private static final int SEND_BREATHING_LIGHT            = 0x110207;
    private static final int ON_BREATHING_LIGHT_OUTPUT_SUCCESS = 0x110208;
    private static final int ON_BREATHING_LIGHT_OUTPUT_FAIL  = 0x110209;
    private static final int GET_DEVICE_INFO                 = 0x11020a;
    private static final int ON_GET_DEVICE_INFO_SUCCESS      = 0x11020b;
    private static final int ON_GET_DEVICE_INFO_FAIL         = 0x11020c;
    /**
     * Posted for a parsed input whose command code passes isTargetCommand; the Message carries the
     * InputCommandBase.
     */
    private static final int ON_COMMAND_RETRIEVE             = 0x11020d;
    private static final int SEND_FACTORY_RESET              = 0x11020e;
    private static final int ON_FACTORY_RESET_SUCCESS        = 0x11020f;
    private static final int ON_FACTORY_RESET_FAIL           = 0x110210;

    /**
     * Borrowed from SunrayTransferTaskManager rather than created here; every handle method
     * asserts it runs on this thread.
     */
    private HandlerThread mTaskHandlerThread;
    private ControlCommandInternalHandler mControlInternalHandler;

    /**
     * Pending requests waiting for a result, touched only on mTaskHandlerThread; the POI, weather
     * and breathing-light lists are searched by status id.
     */
    private List<PoiUpdateInfoStatus> mPoiUpdateInfoStatuses;
    private List<CommonCommandStruct.OutputCommandStatus> mWeatherUpdateInfoStatusList;
    private List<CommonCommandStruct.OutputCommandStatus> mBreathingLightStatusList;
    /**
     * Entries carry no id, so a device-info result is delivered to every entry and then the list
     * is cleared.
     */
    private List<ReadDeviceInfoStatus> mReadDeviceInfoStatusList;
    /**
     * Non-empty while a factory reset command is in flight; handleSendFactoryReset uses an empty
     * list to decide whether to send a new command.
     */
    private List<SendFactoryResetStatus> mSendFactoryResetStatusList;
    @Inject
    SunrayTransferTaskManager mTransferTaskManager;
    @Inject
    OutputCommandProcessor mOutputCommandProcessor;
    @Inject
    InputCommandParser mInputCommandParser;


    public SunrayControlCommandHandler(BTServiceComponent component) {
        // Fills the @Inject fields; it must come first, because the following lines call the
        // injected manager and parser.
        component.inject(this);

        // The handler below is built on this thread's Looper, so the thread must already be
        // started when this constructor runs.
        mTaskHandlerThread = mTransferTaskManager.getHandlerThread();
        mInputCommandParser.addInputCommandListener(this);

        // All work is queued on the shared thread's looper, so these requests run in order with
        // other tasks on the same thread.
        mControlInternalHandler = new ControlCommandInternalHandler(mTaskHandlerThread.getLooper());
        mPoiUpdateInfoStatuses = new ArrayList<>();
        mWeatherUpdateInfoStatusList = new ArrayList<>();
        mBreathingLightStatusList = new ArrayList<>();
        mReadDeviceInfoStatusList = new ArrayList<>();
        mSendFactoryResetStatusList = new ArrayList<>();
    }

    /**
     * Can be called from any thread; it only posts the status, and handleUpdatePoiInfo does the
     * work on the task thread.
     */
    public void updatePoiInfo(PoiUpdateInfoStatus status) {
        Message message = mControlInternalHandler.obtainMessage(POI_UPDATE_INFO, status);
        mControlInternalHandler.sendMessage(message);
    }

    public void updateWeatherInfo(WeatherUpdateInfoStatus status) {
        Message message = mControlInternalHandler.obtainMessage(WEATHER_UPDATE_INFO, status);
        mControlInternalHandler.sendMessage(message);
    }

    public void sendBreathingLightCommand(SendBreathingLightStatus status) {
        Message message = mControlInternalHandler.obtainMessage(SEND_BREATHING_LIGHT, status);
        mControlInternalHandler.sendMessage(message);
    }

    /**
     * Every call posts a separate request, and each request later sends its own DEVICE_INFO
     * command.
     */
    public void getDeviceInfo(ReadDeviceInfoStatus status) {
        Message message = mControlInternalHandler.obtainMessage(GET_DEVICE_INFO, status);
        mControlInternalHandler.sendMessage(message);
    }

    public void sendFactoryResetCommand(SendFactoryResetStatus status) {
        Message message = mControlInternalHandler.obtainMessage(SEND_FACTORY_RESET, status);
        mControlInternalHandler.sendMessage(message);
    }

    /**
     * Called from handleMessage for POI_UPDATE_INFO; it records the status and queues an
     * UPDATE_POI command tagged with the status id.
     */
    public void handleUpdatePoiInfo(PoiUpdateInfoStatus status) {
        // Stops the call if it is not on the task thread, which keeps the pending lists confined
        // to one thread.
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
        // The status must be in the list before the command goes out, so the later result message
        // can find it by the same id.
        mPoiUpdateInfoStatuses.add(status);
        OutputCommandStruct.PoiOutputCommand command = new OutputCommandStruct.PoiOutputCommand(
                Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_POI, status.getInfo());
        // Passing this registers the handler for onOutputDataSuccess and onOutputDataFail on this
        // command; status.getId() is the identifier those results are looked up by.
        mOutputCommandProcessor.addOutputCommand(command, status.getId(), this);
    }

    public void handleUpdateWeatherInfo(WeatherUpdateInfoStatus status) {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);

        mWeatherUpdateInfoStatusList.add(status);
        OutputCommandStruct.WeatherOutputCommand command = new OutputCommandStruct.WeatherOutputCommand(
                Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_WEATHER, status.getInfo());
        mOutputCommandProcessor.addOutputCommand(command, status.getId(), this);
    }

    /**
     * Sends the light state's enum value in a BREATHING_LIGHT command; the caller's listener is
     * answered from the output result, not from the device reply.
     */
    public void handleSendBreathingLight(SendBreathingLightStatus status) {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);

        mBreathingLightStatusList.add(status);
        OutputCommandStruct.SetBreathingLightCommand command = new OutputCommandStruct.SetBreathingLightCommand(
                Sunray_1_5_Commands.COMMAND_CODE_1_5.BREATHING_LIGHT,
                status.getLightOn().getValue());
        mOutputCommandProcessor.addOutputCommand(command, status.getId(), this);
    }

    public void handleGetDeviceInfo(ReadDeviceInfoStatus status) {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);

        mReadDeviceInfoStatusList.add(status);
        OutputCommandStruct.GetDeviceInfoCommand command = new OutputCommandStruct.GetDeviceInfoCommand(
                Sunray_1_5_Commands.COMMAND_CODE_1_5.DEVICE_INFO);
        // Uses 0 as the identifier because device-info results are not matched by id; the next
        // result answers every entry in mReadDeviceInfoStatusList.
        mOutputCommandProcessor.addOutputCommand(command, 0, this);
    }

    /**
     * Example: requests A and B arrive one after the other. A finds the list empty, so one
     * FACTORY_RESET command is queued and A is added. B sees size 1, so nothing is sent and only B
     * is added. A SUCCESS reply then notifies both A and B and empties the list.
     */
    public void handleSendFactoryReset(SendFactoryResetStatus status) {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);

        // only one factory reset command is sent while requests are pending
        if (mSendFactoryResetStatusList.size() == 0) {
            OutputCommandStruct.FactoryResetCommand command = new OutputCommandStruct.FactoryResetCommand(
                    Sunray_1_5_Commands.COMMAND_CODE_1_5.FACTORY_RESET);
            mOutputCommandProcessor.addOutputCommand(command, 0, this);
        }

        // Adding after the size check is what makes only the first waiting request send the
        // command.
        mSendFactoryResetStatusList.add(status);
    }

    /**
     * Called by InputCommandParser for each parsed input; codes other than DEVICE_INFO,
     * BREATHING_LIGHT and FACTORY_RESET are ignored here, and the rest are handled on the task
     * thread.
     */
    @Override
    public void onCommandInput(InputCommandBase base) {
        if (!isTargetCommand(base.getCommand())) {
            return;
        }
        Message message = mControlInternalHandler.obtainMessage(ON_COMMAND_RETRIEVE, base);
        mControlInternalHandler.sendMessage(message);


    }

    /**
     * Only UPDATE_POI, UPDATE_WEATHER and BREATHING_LIGHT are handled here, with object passed on
     * as the command identifier. DEVICE_INFO and FACTORY_RESET have no case, so their success is
     * reported only from the device reply in handleCommandInput.
     */
    @Override
    public void onOutputDataSuccess(Sunray_1_5_Commands.COMMAND_CODE_1_5 command, Object object) {
        if (command == Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_POI) {
            Message message = mControlInternalHandler.obtainMessage(ON_POI_OUTPUT_SUCCESS, object);
            mControlInternalHandler.sendMessage(message);
        } else if (command == Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_WEATHER) {
            Message message = mControlInternalHandler.obtainMessage(ON_WEATHER_OUTPUT_SUCCESS, object);
            mControlInternalHandler.sendMessage(message);
        } else if (command == Sunray_1_5_Commands.COMMAND_CODE_1_5.BREATHING_LIGHT) {
            Message message = mControlInternalHandler.obtainMessage(ON_BREATHING_LIGHT_OUTPUT_SUCCESS,
                    object);
            mControlInternalHandler.sendMessage(message);
        }
    }

    @Override
    public void onOutputDataProgress(Sunray_1_5_Commands.COMMAND_CODE_1_5 command, Object extra,
            int progress) {
        // not implemented
    }

    /**
     * For DEVICE_INFO and FACTORY_RESET the object is dropped, because those failures go to every
     * waiting request rather than to one id.
     */
    @Override
    public void onOutputDataFail(Sunray_1_5_Commands.COMMAND_CODE_1_5 command, Object object) {
        if (command == Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_POI) {
            Message message = mControlInternalHandler.obtainMessage(ON_POI_OUTPUT_FAIL, object);
            mControlInternalHandler.sendMessage(message);
        } else if (command == Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_WEATHER) {
            Message message = mControlInternalHandler.obtainMessage(ON_WEATHER_OUTPUT_FAIL, object);
            mControlInternalHandler.sendMessage(message);
        } else if (command == Sunray_1_5_Commands.COMMAND_CODE_1_5.BREATHING_LIGHT) {
            Message message = mControlInternalHandler.obtainMessage(ON_BREATHING_LIGHT_OUTPUT_FAIL, object);
            mControlInternalHandler.sendMessage(message);
        } else if (command == Sunray_1_5_Commands.COMMAND_CODE_1_5.DEVICE_INFO) {
            Message message = mControlInternalHandler.obtainMessage(ON_GET_DEVICE_INFO_FAIL);
            mControlInternalHandler.sendMessage(message);
        } else if (command == Sunray_1_5_Commands.COMMAND_CODE_1_5.FACTORY_RESET) {
            Message message = mControlInternalHandler.obtainMessage(ON_FACTORY_RESET_FAIL);
            mControlInternalHandler.sendMessage(message);
        }

    }

    /**
     * Runs on the task thread for ON_COMMAND_RETRIEVE and casts base to the reply class for its
     * command code; isTargetCommand makes sure only these three codes get here.
     */
    private void handleCommandInput(InputCommandBase base) {
        if (base.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.DEVICE_INFO) {
            InputCommandStruct.DeviceInfoReplyCommand command = (InputCommandStruct.DeviceInfoReplyCommand) base;

            // A SUCCESS reply without device info is still treated as a failure, so listeners
            // never get SUCCESS with null info.
            if (command.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS ||
                    command.getScooterDeviceInfo() == null) {
                Timber.d("get device info failed!");
                Message fail_msg = mControlInternalHandler.obtainMessage(ON_GET_DEVICE_INFO_FAIL);
                mControlInternalHandler.sendMessage(fail_msg);
                return;
            }

            Timber.d("get device info : %s", command.getScooterDeviceInfo().toString());
            Message success_msg = mControlInternalHandler.obtainMessage(ON_GET_DEVICE_INFO_SUCCESS,
                    command.getScooterDeviceInfo());
            mControlInternalHandler.sendMessage(success_msg);
        } else if (base.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.BREATHING_LIGHT) {
            // This reply is only logged; the breathing-light listener is answered through
            // onOutputDataSuccess or onOutputDataFail, which match by id.
            InputCommandStruct.SetBreathingLightReplyCommand command = (InputCommandStruct.SetBreathingLightReplyCommand) base;

            if (command.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
                Timber.d("set breathing light failed!");
                return;
            }

            Timber.d("set breathing light success!");
        } else if (base.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.FACTORY_RESET) {
            InputCommandStruct.FactoryResetReplyCommand command = (InputCommandStruct.FactoryResetReplyCommand) base;

            // A failed reset reply fails every waiting request and clears their list.
            if (command.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
                Timber.d("set factory reset failed!");
                Message fail_msg = mControlInternalHandler.obtainMessage(ON_FACTORY_RESET_FAIL);
                mControlInternalHandler.sendMessage(fail_msg);
                return;
            }

            Timber.d("set factory reset success!");
            Message msg = mControlInternalHandler.obtainMessage(ON_FACTORY_RESET_SUCCESS);
            mControlInternalHandler.sendMessage(msg);
        }
    }

    /**
     * Example: a POI status with id 5 was queued as command 5. onOutputDataSuccess(UPDATE_POI, 5)
     * posts 5, the lookup here finds the status, its listener gets SUCCESS with id 5, and the
     * status is removed. A later result for 5 finds nothing and only logs a warning.
     */
    private void handleUpdateCommandOutputSuccess(Object object) {
        // Unboxes the identifier; an object that is not an Integer throws ClassCastException, and
        // null throws NullPointerException.
        int commandIdentifier = (int) object;
        PoiUpdateInfoStatus infoStatus = getTargetPoiInfoStatus(commandIdentifier);
        if (infoStatus != null) {
            if (infoStatus.getListener() != null) {
                infoStatus.getListener().onOutputCommandResult(infoStatus.getId(),
                        IOutputCommandListener.OUTPUT_RESULT.SUCCESS);
            }
            // Removing the status means each POI request gets at most one result.
            mPoiUpdateInfoStatuses.remove(infoStatus);
            return;
        }
        Timber.w("there is no target command for the commandIdentifier: %d", commandIdentifier);
    }

    /**
     * Same lookup and removal as the success path, but reports FAILED.
     */
    private void handleUpdateCommandOutputFail(Object object) {
        int commandIdentifier = (int) object;
        PoiUpdateInfoStatus infoStatus = getTargetPoiInfoStatus(commandIdentifier);
        if (infoStatus != null) {
            if (infoStatus.getListener() != null) {
                infoStatus.getListener().onOutputCommandResult(infoStatus.getId(),
                        IOutputCommandListener.OUTPUT_RESULT.FAILED);
            }
            mPoiUpdateInfoStatuses.remove(infoStatus);
            return;
        }

        Timber.w("there is no target command for the commandIdentifier: %d", commandIdentifier);
    }

    /**
     * Linear search that returns the first status with a matching id; if two pending statuses
     * share an id, the earlier one gets the result first.
     */
    private PoiUpdateInfoStatus getTargetPoiInfoStatus(int identifier) {
        for (PoiUpdateInfoStatus status : mPoiUpdateInfoStatuses) {
            if (status.getId() == identifier) {
                return status;
            }
        }
        return null;
    }

    /**
     * Weather counterpart of the POI result path: matches by id, notifies SUCCESS, then removes
     * the status.
     */
    private void handleWeatherCommandOutputSuccess(Object object) {
        int commandIdentifier = (int) object;
        WeatherUpdateInfoStatus infoStatus = getTargetWeatherInfoStatus(commandIdentifier);
        if (infoStatus != null) {
            if (infoStatus.getListener() != null) {
                infoStatus.getListener().onOutputCommandResult(infoStatus.getId(),
                        IOutputCommandListener.OUTPUT_RESULT.SUCCESS);
            }
            mWeatherUpdateInfoStatusList.remove(infoStatus);
            return;
        }
        Timber.w("there is no target command for the commandIdentifier: %d", commandIdentifier);
    }

    /**
     * Reports FAILED to the matched weather status and removes it; an unknown id is only logged.
     */
    private void handleWeatherCommandOutputFail(Object object) {
        int commandIdentifier = (int) object;
        WeatherUpdateInfoStatus infoStatus = getTargetWeatherInfoStatus(commandIdentifier);
        if (infoStatus != null) {
            if (infoStatus.getListener() != null) {
                infoStatus.getListener().onOutputCommandResult(infoStatus.getId(),
                        IOutputCommandListener.OUTPUT_RESULT.FAILED);
            }
            mWeatherUpdateInfoStatusList.remove(infoStatus);
            return;
        }

        Timber.w("there is no target command for the commandIdentifier: %d", commandIdentifier);
    }

    /**
     * Breathing-light success path: matches by id, notifies the listener, removes the status.
     */
    private void handleBreathingLightCommandOutputSuccess(Object object) {
        int commandIdentifier = (int) object;
        SendBreathingLightStatus infoStatus = getTargetBreathingLightStatus(commandIdentifier);
        if (infoStatus != null) {
            if (infoStatus.getListener() != null) {
                infoStatus.getListener().onOutputCommandResult(infoStatus.getId(),
                        IOutputCommandListener.OUTPUT_RESULT.SUCCESS);
            }
            mBreathingLightStatusList.remove(infoStatus);
            return;
        }
        Timber.w("there is no target command for the commandIdentifier: %d", commandIdentifier);
    }

    /**
     * Reports FAILED to the matched breathing-light status and removes it.
     */
    private void handleBreathingLightCommandOutputFail(Object object) {
        int commandIdentifier = (int) object;
        SendBreathingLightStatus infoStatus = getTargetBreathingLightStatus(commandIdentifier);
        if (infoStatus != null) {
            if (infoStatus.getListener() != null) {
                infoStatus.getListener().onOutputCommandResult(infoStatus.getId(),
                        IOutputCommandListener.OUTPUT_RESULT.FAILED);
            }
            mBreathingLightStatusList.remove(infoStatus);
            return;
        }

        Timber.w("there is no target command for the commandIdentifier: %d", commandIdentifier);
    }

    /**
     * Every waiting read request gets the same ScooterDeviceInfo, so one reply answers all the
     * requests posted before it.
     */
    private void handleReadDeviceInfoSuccess(CommonStruct.ScooterDeviceInfo scooterDeviceInfo) {
        for (ReadDeviceInfoStatus status : mReadDeviceInfoStatusList) {
            if (status.getListener() != null) {
                status.getListener().onReadCommandResult(IReadCommandListener.OUTPUT_RESULT.SUCCESS,
                        scooterDeviceInfo);
            }
        }
        // Clearing after the loop means a request posted later waits for a later result.
        mReadDeviceInfoStatusList.clear();
    }

    /**
     * Reached from a failed DEVICE_INFO send or from a bad reply; every waiter gets FAILED with
     * null data.
     */
    private void handleReadDeviceInfoFail() {
        for (ReadDeviceInfoStatus status : mReadDeviceInfoStatusList) {
            if (status.getListener() != null) {
                status.getListener().onReadCommandResult(IReadCommandListener.OUTPUT_RESULT.FAILED,
                        null);
            }
        }
        mReadDeviceInfoStatusList.clear();
    }

    /**
     * Reports id 0 to every listener, matching the fixed id each SendFactoryResetStatus is built
     * with.
     */
    private void handleFactoryResetCommandOutputSuccess() {
        for (SendFactoryResetStatus status : mSendFactoryResetStatusList) {
            if (status.getListener() != null) {
                status.getListener().onOutputCommandResult(0,
                        IOutputCommandListener.OUTPUT_RESULT.SUCCESS);
            }
        }
        mSendFactoryResetStatusList.clear();
    }

    /**
     * Clearing the list lets the next factory reset request send a fresh command.
     */
    private void handleFactoryResetCommandOutputFail() {
        for (SendFactoryResetStatus status : mSendFactoryResetStatusList) {
            if (status.getListener() != null) {
                status.getListener().onOutputCommandResult(0,
                        IOutputCommandListener.OUTPUT_RESULT.FAILED);
            }
        }
        mSendFactoryResetStatusList.clear();
    }

    /**
     * The downcast holds because handleUpdateWeatherInfo is the only place that adds to this list,
     * and it adds only WeatherUpdateInfoStatus objects.
     */
    private WeatherUpdateInfoStatus getTargetWeatherInfoStatus(int identifier) {
        return (WeatherUpdateInfoStatus) getTargetStatus(mWeatherUpdateInfoStatusList, identifier);
    }

    /**
     * The same holds here: only handleSendBreathingLight adds to this list.
     */
    private SendBreathingLightStatus getTargetBreathingLightStatus(int identifier) {
        return (SendBreathingLightStatus) getTargetStatus(mBreathingLightStatusList, identifier);
    }

    /**
     * Returns the first status whose id equals identifier, or null if none matches.
     */
    private CommonCommandStruct.OutputCommandStatus getTargetStatus(
            List<CommonCommandStruct.OutputCommandStatus> statusList, int identifier) {
        for (CommonCommandStruct.OutputCommandStatus status : statusList) {
            if (status.getId() == identifier) {
                return status;
            }
        }
        return null;
    }

    /**
     * Tests the code against the three reply types this handler parses; POI and weather inputs are
     * left to other listeners.
     */
    private static boolean isTargetCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCOde) {
        return TaskHandleUtils.isTargetCommand(commandCOde,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.DEVICE_INFO,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.BREATHING_LIGHT,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.FACTORY_RESET);
    }

    /**
     * Used only for logging in handleMessage; any code without a case is logged as
     * NOT_SUPPORT_MESSAGE.
     */
    private String getMessageString(int what) {
        switch (what) {
            case ON_POI_OUTPUT_SUCCESS:
                return "ON_POI_OUTPUT_SUCCESS";
            case ON_POI_OUTPUT_FAIL:
                return "ON_POI_OUTPUT_FAIL";
            case ON_WEATHER_OUTPUT_SUCCESS:
                return "ON_WEATHER_OUTPUT_SUCCESS";
            case ON_WEATHER_OUTPUT_FAIL:
                return "ON_WEATHER_OUTPUT_FAIL";
            case POI_UPDATE_INFO:
                return "POI_UPDATE_INFO";
            case WEATHER_UPDATE_INFO:
                return "WEATHER_UPDATE_INFO";
            case SEND_BREATHING_LIGHT:
                return "SEND_BREATHING_LIGHT";
            case ON_BREATHING_LIGHT_OUTPUT_SUCCESS:
                return "ON_BREATHING_LIGHT_OUTPUT_SUCCESS";
            case ON_BREATHING_LIGHT_OUTPUT_FAIL:
                return "ON_BREATHING_LIGHT_OUTPUT_FAIL";
            case GET_DEVICE_INFO:
                return "GET_DEVICE_INFO";
            case ON_GET_DEVICE_INFO_SUCCESS:
                return "ON_GET_DEVICE_INFO_SUCCESS";
            case ON_GET_DEVICE_INFO_FAIL:
                return "ON_GET_DEVICE_INFO_FAIL";
            case ON_COMMAND_RETRIEVE:
                return "ON_COMMAND_RETRIEVE";
            case SEND_FACTORY_RESET:
                return "SEND_FACTORY_RESET";
            default:
                break;
        }
        return "NOT_SUPPORT_MESSAGE";
    }


    /**
     * Runs on the looper passed in, so every handle method and every list change happens on that
     * single thread, one message at a time.
     */
    private class ControlCommandInternalHandler extends Handler {
        public ControlCommandInternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Logs each message with its hex code and readable name before dispatching it.
            Timber.i("ControlCommandHandler handle message: 0x%X, messageName: %s",
                    msg.what, getMessageString(msg.what));
            switch (msg.what) {
                case ON_POI_OUTPUT_SUCCESS:
                    handleUpdateCommandOutputSuccess(msg.obj);
                    break;
                case ON_POI_OUTPUT_FAIL:
                    handleUpdateCommandOutputFail(msg.obj);
                    break;
                case ON_WEATHER_OUTPUT_SUCCESS:
                    handleWeatherCommandOutputSuccess(msg.obj);
                    break;
                case ON_WEATHER_OUTPUT_FAIL:
                    handleWeatherCommandOutputFail(msg.obj);
                    break;
                case POI_UPDATE_INFO:
                    // The casts here rely on each what code being posted only with the matching
                    // object type by the methods above.
                    handleUpdatePoiInfo((PoiUpdateInfoStatus) msg.obj);
                    break;
                case WEATHER_UPDATE_INFO:
                    handleUpdateWeatherInfo((WeatherUpdateInfoStatus) msg.obj);
                    break;
                case SEND_BREATHING_LIGHT:
                    handleSendBreathingLight((SendBreathingLightStatus) msg.obj);
                    break;
                case ON_BREATHING_LIGHT_OUTPUT_FAIL:
                    handleBreathingLightCommandOutputFail(msg.obj);
                    break;
                case ON_BREATHING_LIGHT_OUTPUT_SUCCESS:
                    handleBreathingLightCommandOutputSuccess(msg.obj);
                    break;
                case GET_DEVICE_INFO:
                    handleGetDeviceInfo((ReadDeviceInfoStatus) msg.obj);
                    break;
                case ON_GET_DEVICE_INFO_SUCCESS:
                    handleReadDeviceInfoSuccess((CommonStruct.ScooterDeviceInfo) msg.obj);
                    break;
                case ON_GET_DEVICE_INFO_FAIL:
                    handleReadDeviceInfoFail();
                    break;
                case ON_COMMAND_RETRIEVE:
                    handleCommandInput((InputCommandBase) msg.obj);
                    break;
                case SEND_FACTORY_RESET:
                    handleSendFactoryReset((SendFactoryResetStatus) msg.obj);
                    break;
                case ON_FACTORY_RESET_SUCCESS:
                    handleFactoryResetCommandOutputSuccess();
                    break;
                case ON_FACTORY_RESET_FAIL:
                    handleFactoryResetCommandOutputFail();
                    break;
                default:
                    // Codes not listed fall through to Handler's default handleMessage.
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Pending POI update; its id links the queued command to the output result that removes it.
     */
    public static class PoiUpdateInfoStatus extends CommonCommandStruct.OutputCommandStatus {
        private BTServiceApiHandler.POIPositionInfo mInfo;

        public PoiUpdateInfoStatus(int id, BTServiceApiHandler.POIPositionInfo info, IOutputCommandListener listener) {
            super(id, listener);
            mInfo = info;
        }

        public BTServiceApiHandler.POIPositionInfo getInfo() {
            return mInfo;
        }
    }

    /**
     * Pending weather update; the id is matched by getTargetWeatherInfoStatus when the result
     * arrives.
     */
    public static class WeatherUpdateInfoStatus extends CommonCommandStruct.OutputCommandStatus {
        private BTServiceApiHandler.WeatherWidgetData mInfo;

        public WeatherUpdateInfoStatus(int id, BTServiceApiHandler.WeatherWidgetData info, IOutputCommandListener listener) {
            super(id, listener);
            mInfo = info;
        }

        public BTServiceApiHandler.WeatherWidgetData getInfo() {
            return mInfo;
        }
    }

    /**
     * Pending breathing-light command; the enum's value is what goes into the outgoing command.
     */
    public static class SendBreathingLightStatus extends CommonCommandStruct.OutputCommandStatus {
        private OutputCommandStruct.SetBreathingLightCommand.BREATHING_LIGHT_STATE mLightOn;

        public SendBreathingLightStatus(int id, OutputCommandStruct.SetBreathingLightCommand.BREATHING_LIGHT_STATE lightOn, IOutputCommandListener listener) {
            super(id, listener);
            mLightOn = lightOn;
        }

        public OutputCommandStruct.SetBreathingLightCommand.BREATHING_LIGHT_STATE getLightOn() {
            return mLightOn;
        }
    }

    /**
     * Read request with only a listener; it has no id because results are broadcast to every
     * pending entry.
     */
    public static class ReadDeviceInfoStatus {
        private IReadCommandListener mListener;

        public ReadDeviceInfoStatus(IReadCommandListener listener) {
            mListener = listener;
        }

        public IReadCommandListener getListener() {
            return mListener;
        }
    }

    /**
     * Factory reset request whose id is always 0, so results are reported to its listener with id
     * 0.
     */
    public static class SendFactoryResetStatus extends CommonCommandStruct.OutputCommandStatus {
        private IOutputCommandListener mListener;

        public SendFactoryResetStatus(IOutputCommandListener listener) {
            // Passes the listener to the base class and also keeps its own copy, which the
            // overridden getListener returns.
            super(0, listener);
            mListener = listener;
        }

        @Override
        public IOutputCommandListener getListener() {
            return mListener;
        }
    }
}
