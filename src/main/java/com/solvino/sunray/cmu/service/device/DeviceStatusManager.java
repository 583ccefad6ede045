/*
 * Tracks the live state of a connected scooter over the Bluetooth command channel and passes it to
 * app listeners and local broadcasts. Public calls and incoming device replies become messages on
 * one Handler that runs on the transfer task manager's thread, so listener lists, caches and the
 * polling schedule change in message order. After sync, triggerExchangeDataCommands queues the
 * opening commands and a forced riding-status query. The replies set the key-on, charging and
 * blocking flags, which drive a riding-status poll and, for VERSION_2_0 and later device types, a
 * latest-status poll. Each poll pairs a query with a timeout message, and a reply, a timeout or a
 * failed send schedules the next round, while connection notices start the cycle and disconnect
 * clears the flags and pending polls.
 */
package com.solvino.sunray.cmu.service.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.sunray.cmu.library.version_1_5.BTCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.IBlockingStateChangedListener;
import com.solvino.sunray.cmu.library.version_1_5.IChargingStateChangedListener;
import com.solvino.sunray.cmu.library.version_1_5.ILatestStatusListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IReadCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IRidingStatusV2Listener;
import com.solvino.sunray.cmu.library.version_1_5.ISpeedEventListener;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.connection.ISunrayBTApplication;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.task.BaseCommandHandler;
import com.solvino.sunray.cmu.service.task.InputCommandParser;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;
import com.solvino.sunray.cmu.service.task.listener.IInputCommandListener;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.InputCommandBase;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.ReplyInputCommandBase;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands.COMMAND_CODE_1_5;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;
import com.solvino.sunray.cmu.utils.events.ScooterInfoEvent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Gets input from the shared InputCommandParser, filtered by isTargetCommand. Output callbacks
 * such as onOutputDataFail arrive because it passes itself as the listener for every command it
 * queues through the inherited mOutputCommandProcessor.
 */
public class DeviceStatusManager extends BaseCommandHandler implements IInputCommandListener {

    /**
     * Highest protocol version isSupportDevice accepts for a VERSION_2_0 device: major 2 with
     * minor up to 0, or any lower major.
     */
    private static final int MAX_SUPPORT_PROTOCOL_VERSION_MAJOR_CODE = 2;
    private static final int MAX_SUPPORT_PROTOCOL_VERSION_MINOR_CODE = 0;

    // used for update device status
    private final static int QUERY_STATUS_PERIOD_MS = 10 * 1000;
    /**
     * Time a riding-status or latest-status query waits for its reply before its timeout message
     * fires. With the 10 s poll period, a reply at 1 s puts the next query at 11 s, while no reply
     * puts it at 5 s + 10 s = 15 s.
     */
    private final static int GET_STATUS_TIME_OUT_MS = 5 * 1000;
    /**
     * Delay before the whole opening exchange is queued again after a DEVICE_INFO command fails to
     * send.
     */
    private final static int EXCHANGE_DATA_RETRY_PERIOD_MS = 3 * 1000;
    private final static int QUERY_LATEST_STATUS_PERIOD_MS = 10 * 1000;

    /**
     * Delay before the player-status reply is sent again after a failed send.
     */
    private final static int SEND_COMMAND_RETRY_PERIOD_MS = 500;

    /**
     * Delay between IS_VERSION_MATCHED sends, used both after a failed send and after a reply that
     * is not SUCCESS.
     */
    private final static int SEND_VERSION_MATCH_RETRY_PERIOD_MS = 500;

    // the message ID
    private final static int ADD_LISTENER = 0x101401;
    /**
     * Message codes for DeviceStatusHandler. Each must stay distinct, and a new code needs a case
     * in handleMessage and a name in getMessageString, or the log shows NOT_SUPPORT_MESSAGE for
     * it.
     */
    private final static int REMOVE_LISTENER = 0x101402;
    private final static int DEVICE_CONNECTED_EVENT = 0x101403;
    private final static int DEVICE_DISCONNECTED_EVENT = 0x101404;
    private final static int DEVICE_KEY_ON_EVENT = 0x101405;
    private final static int DEVICE_KEY_OFF_EVENT = 0x101406;
    private final static int GET_RIDING_STATUS = 0x101407;
    private final static int ON_COMMAND_RETRIEVE = 0x101408;
    private final static int GET_RIDING_STATUS_TIME_OUT = 0x101409;
    private final static int TRIGGER_EXCHANGE_DATA_COMMANDS = 0x10140A;
    private final static int UPDATE_PREFERENCE = 0x10140B;
    private final static int UPDATE_DEVICE_NAME = 0x10140C;
    private final static int UPDATE_BATTERY_LEVEL = 0x10140D;
    private final static int UPDATE_GPS_ACCURACY = 0x10140E;
    private final static int UPDATE_MAP_AVAILABILITY = 0x10140F;
    private final static int REQUEST_KEY_ON_OFF_STATUS = 0x101410;
    private final static int REQUEST_RUNNING_CREATION_STATUS = 0x101411;
    private final static int ADD_MOTOR_STATUS_LISTENER_V20 = 0x101412;
    private final static int REMOVE_MOTOR_STATUS_LISTENER_V20 = 0x101413;
    private final static int SEND_IS_VERSION_MATCH = 0x101414;
    private final static int SEND_MOBILE_PLAYER_STATUS = 0x101415;

    /**
     * Codes for the latest-status poll, which sends queries only while the key is on.
     */
    private final static int ADD_LATEST_STATUS_LISTENER = 0x101416;
    private final static int REMOVE_LATEST_STATUS_LISTENER = 0x101417;
    private final static int GET_LATEST_STATUS = 0x101418;
    private final static int GET_LATEST_STATUS_TIME_OUT = 0x101419;

    /**
     * Codes that add or remove charging and blocking listeners on the handler thread.
     */
    private final static int ADD_CHARGING_STATE_LISTENER = 0x10141A;
    private final static int REMOVE_CHARGING_STATE_LISTENER = 0x10141B;
    private final static int ADD_BLOCKING_STATE_LISTENER = 0x10141C;
    private final static int REMOVE_BLOCKING_STATE_LISTENER = 0x10141D;

    /**
     * Maps a handler message code to its constant name for the log line in handleMessage; a code
     * without a case yields NOT_SUPPORT_MESSAGE.
     */
    private String getMessageString(int msgCode) {
        switch (msgCode) {
            case ADD_LISTENER:
                return "ADD_LISTENER";
            case REMOVE_LISTENER:
                return "REMOVE_LISTENER";
            case DEVICE_CONNECTED_EVENT:
                return "DEVICE_CONNECTED_EVENT";
            case DEVICE_DISCONNECTED_EVENT:
                return "DEVICE_DISCONNECTED_EVENT";
            case DEVICE_KEY_ON_EVENT:
                return "DEVICE_KEY_ON_EVENT";
            case DEVICE_KEY_OFF_EVENT:
                return "DEVICE_KEY_OFF_EVENT";
            case GET_RIDING_STATUS:
                return "GET_RIDING_STATUS";
            case ON_COMMAND_RETRIEVE:
                return "ON_COMMAND_RETRIEVE";
            case GET_RIDING_STATUS_TIME_OUT:
                return "GET_RIDING_STATUS_TIME_OUT";
            case TRIGGER_EXCHANGE_DATA_COMMANDS:
                return "TRIGGER_EXCHANGE_DATA_COMMANDS";
            case UPDATE_PREFERENCE:
                return "UPDATE_PREFERENCE";
            case UPDATE_DEVICE_NAME:
                return "UPDATE_DEVICE_NAME";
            case UPDATE_BATTERY_LEVEL:
                return "UPDATE_BATTERY_LEVEL";
            case UPDATE_GPS_ACCURACY:
                return "UPDATE_GPS_ACCURACY";
            case UPDATE_MAP_AVAILABILITY:
                return "UPDATE_MAP_AVAILABILITY";
            case REQUEST_KEY_ON_OFF_STATUS:
                return "REQUEST_KEY_ON_OFF_STATUS";
            case REQUEST_RUNNING_CREATION_STATUS:
                return "REQUEST_RUNNING_CREATION_STATUS";
            case ADD_MOTOR_STATUS_LISTENER_V20:
                return "ADD_MOTOR_STATUS_LISTENER_V20";
            case  REMOVE_MOTOR_STATUS_LISTENER_V20:
                return "REMOVE_MOTOR_STATUS_LISTENER_V20";
            case SEND_IS_VERSION_MATCH:
                return "SEND_IS_VERSION_MATCH";
            case SEND_MOBILE_PLAYER_STATUS:
                return "SEND_MOBILE_PLAYER_STATUS";
            case ADD_LATEST_STATUS_LISTENER:
                return "ADD_LATEST_STATUS_LISTENER";
            case REMOVE_LATEST_STATUS_LISTENER:
                return "REMOVE_LATEST_STATUS_LISTENER";
            case GET_LATEST_STATUS:
                return "GET_LATEST_STATUS";
            case GET_LATEST_STATUS_TIME_OUT:
                return "GET_LATEST_STATUS_TIME_OUT";
            case ADD_CHARGING_STATE_LISTENER:
                return "ADD_CHARGING_STATE_LISTENER";
            case REMOVE_CHARGING_STATE_LISTENER:
                return "REMOVE_CHARGING_STATE_LISTENER";
            case ADD_BLOCKING_STATE_LISTENER:
                return "ADD_BLOCKING_STATE_LISTENER";
            case REMOVE_BLOCKING_STATE_LISTENER:
                return "REMOVE_BLOCKING_STATE_LISTENER";
            default:
                return "NOT_SUPPORT_MESSAGE";
        }
    }

    // injected fields
    @Inject
    SunrayControlCommandHandler mControlCommandHandler;
    @Inject
    InputCommandParser mInputCommandParser;
    /**
     * Supplies the Context for receivers, system services and broadcasts, and the connection that
     * renewDeviceInfo uses for older devices.
     */
    @Inject
    SunrayBTService mSunrayBTService;
    @Inject
    SunrayTransferTaskManager mTransferTaskManager;

    // private Field
    private final AtomicBoolean mIsConnected = new AtomicBoolean(false);
    /**
     * The atomic flags are written on the handler thread but read from others too, such as
     * mStatusChangeReceiver checking mIsConnected on the main thread. mIsKeyOn and mIsCharging
     * together gate non-forced riding-status polls; mIsKeyOn alone gates latest-status polls.
     */
    private final AtomicBoolean mIsKeyOn = new AtomicBoolean(false);
    private final AtomicBoolean mIsCharging = new AtomicBoolean(false);
    private final AtomicBoolean mIsBlocking = new AtomicBoolean(false);
    /**
     * Last values given through updateGPSAccuracy, updateBatteryLevel and updateMapAvailability.
     * Every mobile-status command carries all three, so the initial 255, 255 and 1 are sent until
     * an update replaces them.
     */
    private int mGPSAccuracy = 255;
    private int mBatteryLevel = 255;
    private int mMapAvailability = 1;

    /**
     * Replaced by each successful DEVICE_INFO reply and by the onSyncComplete overloads that carry
     * it, and set to null on disconnect, after which getDeviceInfo asks the device again.
     */
    private CommonStruct.ScooterDeviceInfo mScooterDeviceInfo;
    /**
     * Set only from a successful PREFERENCE_SETTING reply that differs from it, so it stays null
     * until the device has answered once, and handleUpdateDeviceName fails until then.
     */
    private CommonStruct.PreferenceSettings mPreferenceSettings;
    /**
     * Set by onSyncComplete. It picks RIDING_STATUS or RIDING_STATUS_V2 queries and decides
     * whether latest-status polling runs, and several methods call getDeviceType().ordinal(), so a
     * sync has to set it before connection and key events arrive.
     */
    private ISunrayBTConnectionManager.DEVICE_TYPE mDeviceType;
    /**
     * Set only by the three-argument onSyncComplete and read by getDeprecatedOQCInfo.
     */
    private ScooterInfoEvent mOQCScooterInfo;

    private HandlerThread mTaskHandlerThread;
    private DeviceStatusHandler mDeviceStatusHandler;
    /**
     * Copy of the last running-creation broadcast, replayed by REQUEST_RUNNING_CREATION_STATUS. It
     * stays null until the device first sends NOTIFY_RUNNING_CREATION or its V20 form.
     */
    private Intent mLatestRequestIntent = null;

    // list of listeners
    private ArrayList<ISpeedEventListener> mSpeedEventListeners;
    /**
     * Plain ArrayLists, changed by add and remove messages on the handler thread and iterated by
     * the notify methods reached from handleMessage. A listener added from any thread therefore
     * takes effect in message order.
     */
    private ArrayList<IRidingStatusV2Listener> mRidingStatusV2Listeners;
    private ArrayList<ILatestStatusListener> mLatestStatusListeners;
    private ArrayList<IChargingStateChangedListener> mChargingStateChangedListeners;
    private ArrayList<IBlockingStateChangedListener> mBlockingStateChangedListeners;

    /**
     * Injection has to come first, because the handler thread and the parser come from injected
     * fields. Both receivers registered here are unregistered in onDestroy.
     */
    public DeviceStatusManager(BTServiceComponent btServiceComponent) {
        super(btServiceComponent);
        Timber.d("lifecycle");
        btServiceComponent.inject(this);

        mSpeedEventListeners = new ArrayList<>();
        mRidingStatusV2Listeners = new ArrayList<>();
        mLatestStatusListeners = new ArrayList<>();
        mChargingStateChangedListeners = new ArrayList<>();
        mBlockingStateChangedListeners = new ArrayList<>();
        // The thread must already have been started, since HandlerThread.getLooper returns null
        // for a thread that is not alive; the handler then runs its messages on that thread.
        mTaskHandlerThread = mTransferTaskManager.getHandlerThread();
        mDeviceStatusHandler = new DeviceStatusHandler(mTaskHandlerThread.getLooper());

        // Input commands can arrive from here on, and onCommandInput posts them to
        // mDeviceStatusHandler, so the handler has to exist before this call.
        mInputCommandParser.addInputCommandListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE");
        filter.addAction("com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE");
        // Connection notices come through the app-local broadcast bus, and both actions feed
        // parseIntent.
        LocalBroadcastManager.getInstance(mSunrayBTService.getContext()).registerReceiver(mConnectStatusListener, filter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        // System broadcasts for network and location-provider changes, registered on the service
        // context; each one sends the mobile status again while connected.
        mSunrayBTService.getContext().registerReceiver(mStatusChangeReceiver, intentFilter);
    }

    /**
     * Turns a connection notice into DEVICE_CONNECTED_EVENT or DEVICE_DISCONNECTED_EVENT so the
     * state change runs on the handler thread. Intents with no action are dropped, and other
     * actions are only logged.
     */
    private void parseIntent(Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        if ("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE".equals(intent.getAction())
                || "com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE".equals(intent.getAction())) {
            // A notice without the extra counts as false and is treated as a disconnect.
            if (intent.getBooleanExtra("extra_is_connected_value", false)) {
                Timber.d("Got device connected intent");
                Message msg = mDeviceStatusHandler.obtainMessage(DEVICE_CONNECTED_EVENT);
                mDeviceStatusHandler.sendMessage(msg);
            } else {
                Timber.d("Got device disconnected intent");
                Message msg = mDeviceStatusHandler.obtainMessage(DEVICE_DISCONNECTED_EVENT);
                mDeviceStatusHandler.sendMessage(msg);
            }
        } else {
            Timber.i("get non-target intent: %s", intent.toString());
        }
    }

    /**
     * Undoes the two receiver registrations made in the constructor.
     */
    public void onDestroy() {
        Timber.d("lifecycle");
        LocalBroadcastManager.getInstance(mSunrayBTService.getContext()).unregisterReceiver(mConnectStatusListener);
        mSunrayBTService.getContext().unregisterReceiver(mStatusChangeReceiver);
    }

    /**
     * Only this overload starts the opening exchange; the other two only store device data. It
     * runs triggerExchangeDataCommands on the caller's thread rather than through the handler.
     */
    public void onSyncComplete(ISunrayBTConnectionManager.DEVICE_TYPE deviceType) {
        Timber.d("onSyncComplete for 1.5 device");
        mDeviceType = deviceType;
        triggerExchangeDataCommands();
    }

    /**
     * Refreshes the cached device info and type without running the exchange again;
     * scooterDeviceInfo must be non-null because toString is called on it for the log.
     */
    public void onSyncComplete(ISunrayBTConnectionManager.DEVICE_TYPE deviceType, CommonStruct.ScooterDeviceInfo scooterDeviceInfo) {
        Timber.d("onSyncComplete for renew device info: %s", scooterDeviceInfo.toString());
        mDeviceType = deviceType;
        mScooterDeviceInfo = scooterDeviceInfo;
    }

    /**
     * Stores the device info together with the OQC info that getDeprecatedOQCInfo serves; both
     * objects must be non-null for the log call.
     */
    public void onSyncComplete(ISunrayBTConnectionManager.DEVICE_TYPE deviceType, CommonStruct.ScooterDeviceInfo scooterDeviceInfo, ScooterInfoEvent oqcScooterInfo) {
        mDeviceType = deviceType;
        mScooterDeviceInfo = scooterDeviceInfo;
        mOQCScooterInfo = oqcScooterInfo;

        Timber.d("onSyncComplete, deviceInfo: %s, oqcScooterInfo: %s", scooterDeviceInfo.toString(), oqcScooterInfo.toString());
    }

    public ISunrayBTConnectionManager.DEVICE_TYPE getDeviceType() {
        return mDeviceType;
    }

    /**
     * Queues, in order, the version check (VERSION_2_0 only), a device-info read, the mobile
     * status, the stored preferences, a breathing-light disable and a forced riding-status query.
     * The forced query goes out even when the key is off and the scooter is not charging, so its
     * reply can set mIsKeyOn and start polling. A failed DEVICE_INFO send makes onOutputDataFail
     * run this whole method again after 3 s.
     */
    private void triggerExchangeDataCommands() {

        // When the application reports itself as the OQC tool, none of these commands are sent, so
        // no polling starts from here.
        if (((ISunrayBTApplication) mSunrayBTService.getContext().getApplicationContext()).isOQCTool()) {
            Timber.i("no need to triggerExchangeDataCommands for oqc tool");
            return;
        }

        Timber.d("triggerExchangeDataCommands");

        // send version match command for 2.0 device
        if (getDeviceType() == ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0) {
            // isSupportDevice turns the device type into the 1 or 0 flag this command carries; a
            // failed send is retried through SEND_IS_VERSION_MATCH.
            mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.SendIsVersionMatchCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.IS_VERSION_MATCHED, isSupportDevice(mDeviceType)), 0, this);
        }

        // get device info after sync complete
        mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.GetDeviceInfoCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.DEVICE_INFO), 0, this);

        // send mobile status
        sendMobileStatus();

        // send preference
        CommonStruct.PreferenceSettings preferenceSettings = ((ISunrayBTApplication)mSunrayBTService.getContext().getApplicationContext()).getPreferenceSettings();
        // The preferences come from the application, not from mPreferenceSettings, so the exchange
        // can send them before the device has reported any.
        mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.SendPreferenceSettingsCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.PREFERENCE_SETTING, preferenceSettings), 0, this);
        Timber.d("send preferenceSettings to device: %s", preferenceSettings.toString());

        // send breathing light
        mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.SetBreathingLightCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.BREATHING_LIGHT,
                OutputCommandStruct.SetBreathingLightCommand.BREATHING_LIGHT_STATE.DISABLE.getValue()), 0, this);

        // to get riding status
        sendRidingStatusNowAndForced();
    }

    /**
     * These update methods only post a message. The work, including the reply to the listener,
     * runs later on the handler thread, and the caller returns at once.
     */
    public void updatePreference(CommonStruct.PreferenceSettings preferenceSettings) {
        Message msg = mDeviceStatusHandler.obtainMessage(UPDATE_PREFERENCE, preferenceSettings);
        mDeviceStatusHandler.sendMessage(msg);
    }
    public void updateDeviceName(String deviceName, IOutputCommandListener listener) {
        Message msg = mDeviceStatusHandler.obtainMessage(UPDATE_DEVICE_NAME, new BTCommandApiHandler.UpdateDeviceNameInfo(deviceName, listener));
        mDeviceStatusHandler.sendMessage(msg);
    }
    public void updateBatteryLevel(int batteryLevel, IOutputCommandListener listener) {
        Message msg = mDeviceStatusHandler.obtainMessage(UPDATE_BATTERY_LEVEL, new BTCommandApiHandler.UpdateBatteryLevelInfo(batteryLevel, listener));
        mDeviceStatusHandler.sendMessage(msg);
    }
    public void updateGPSAccuracy(int gpsAccuracy, IOutputCommandListener listener) {
        Message msg = mDeviceStatusHandler.obtainMessage(UPDATE_GPS_ACCURACY, new BTCommandApiHandler.UpdateGPSAccuracyInfo(gpsAccuracy, listener));
        mDeviceStatusHandler.sendMessage(msg);
    }
    public void updateMapAvailability(int mapAvailability, IOutputCommandListener listener) {
        Message msg = mDeviceStatusHandler.obtainMessage(UPDATE_MAP_AVAILABILITY, new BTCommandApiHandler.UpdateMapAvailabilityInfo(mapAvailability, listener));
        mDeviceStatusHandler.sendMessage(msg);
    }
    /**
     * Answers at once on the caller's thread from the cached preferences, so the name is only
     * known after the device has sent its preferences.
     */
    public void getDeviceName(IReadCommandListener readCommandListener) {
        if (mPreferenceSettings != null) {
            readCommandListener.onReadCommandResult(IReadCommandListener.OUTPUT_RESULT.SUCCESS, mPreferenceSettings.getUserName());
        } else {
            readCommandListener.onReadCommandResult(IReadCommandListener.OUTPUT_RESULT.FAILED, null);
        }
    }
    /**
     * Gives the result of clone() on the cached info. With no cache, as before sync or after a
     * disconnect, it asks SunrayControlCommandHandler to read the info from the device and answer
     * the listener.
     */
    public void getDeviceInfo(IReadCommandListener readCommandListener) {
        if (mScooterDeviceInfo != null) {
            readCommandListener.onReadCommandResult(IReadCommandListener.OUTPUT_RESULT.SUCCESS, mScooterDeviceInfo.clone());
        } else {
            // trigger renew device info
            mControlCommandHandler.getDeviceInfo(new SunrayControlCommandHandler.ReadDeviceInfoStatus(readCommandListener));
        }
    }

    /**
     * mScooterDeviceInfo must be set, since isDeprecatedDevice is called on it. Older devices read
     * again through the sync processor; others get a DEVICE_INFO command whose reply replaces the
     * cache in handleCommandInput.
     */
    public void renewDeviceInfo() {
        if (mScooterDeviceInfo.isDeprecatedDevice()) {
            mSunrayBTService.getConnection().getSunrayBTSyncProcessor().renewDeviceInfo();
        } else {
            mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.GetDeviceInfoCommand(COMMAND_CODE_1_5.DEVICE_INFO), 0, this);
        }
    }
    /**
     * Reports FAILED until the three-argument onSyncComplete has run.
     */
    public void getDeprecatedOQCInfo(IReadCommandListener readCommandListener) {
        if (mOQCScooterInfo != null) {
            readCommandListener.onReadCommandResult(IReadCommandListener.OUTPUT_RESULT.SUCCESS, mOQCScooterInfo.clone());
        } else {
            readCommandListener.onReadCommandResult(IReadCommandListener.OUTPUT_RESULT.FAILED, null);
        }
    }
    /**
     * Broadcasts the current key state again on the handler thread, so a new receiver can learn it
     * without waiting for a change.
     */
    public void requestKeyOnOffStatus() {
        Message msg = mDeviceStatusHandler.obtainMessage(REQUEST_KEY_ON_OFF_STATUS);
        mDeviceStatusHandler.sendMessage(msg);
    }

    /**
     * Replays the last running-creation request, if there is one, on the handler thread.
     */
    public void requestRunningCreationStatus() {
        Message msg = mDeviceStatusHandler.obtainMessage(REQUEST_RUNNING_CREATION_STATUS);
        mDeviceStatusHandler.sendMessage(msg);
    }

    /**
     * Filters by command code and posts the command, so commands from the parser are handled by
     * handleCommandInput on the handler thread in arrival order.
     */
    @Override
    public void onCommandInput(InputCommandBase cmd) {
        if (!isTargetCommand(cmd.getCommand())) {
            return;
        }

        Message msg = mDeviceStatusHandler.obtainMessage(ON_COMMAND_RETRIEVE, cmd);
        mDeviceStatusHandler.sendMessage(msg);
    }

    /**
     * A successful send needs no action here; follow-up work comes from the device's reply through
     * onCommandInput.
     */
    @Override
    public void onOutputDataSuccess(Sunray_1_5_Commands.COMMAND_CODE_1_5 command_code, Object data) {
        Timber.v("output command %s success!", command_code.toString());
    }

    @Override
    public void onOutputDataProgress(Sunray_1_5_Commands.COMMAND_CODE_1_5 command_code, Object data, int progress) {

    }

    /**
     * Base handling runs first, then a retry is scheduled by command code. The hasMessages checks
     * keep at most one pending retry per kind, so three failed GET_PLAYER_STATUS sends within 500
     * ms still give a single resend.
     */
    @Override
    public void onOutputDataFail(Sunray_1_5_Commands.COMMAND_CODE_1_5 command_code, Object data) {
        Timber.v("output command %s failed!", command_code.toString());
        super.onOutputDataFail(command_code, data);

        // Non-forced, so it adds nothing if a poll is already pending, and the handler drops it
        // when the key is off and the scooter is not charging.
        if (isRidingStatus(command_code)) {
            sendRidingStatusDelayed(QUERY_STATUS_PERIOD_MS);
        } else if (command_code == Sunray_1_5_Commands.COMMAND_CODE_1_5.DEVICE_INFO) {
            // A failed device-info read restarts the full opening exchange after 3 s, not just the
            // read.
            if (!mDeviceStatusHandler.hasMessages(TRIGGER_EXCHANGE_DATA_COMMANDS)) {
                Message msg = mDeviceStatusHandler.obtainMessage(TRIGGER_EXCHANGE_DATA_COMMANDS);
                mDeviceStatusHandler.sendMessageDelayed(msg, EXCHANGE_DATA_RETRY_PERIOD_MS);
            }
        } else if (command_code == Sunray_1_5_Commands.COMMAND_CODE_1_5.IS_VERSION_MATCHED) {
            // The version check is sent again every 500 ms for as long as sends fail.
            if (!mDeviceStatusHandler.hasMessages(SEND_IS_VERSION_MATCH)) {
                Message msg = mDeviceStatusHandler.obtainMessage(SEND_IS_VERSION_MATCH);
                mDeviceStatusHandler.sendMessageDelayed(msg, SEND_VERSION_MATCH_RETRY_PERIOD_MS);
            }
        } else if (command_code == Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_PLAYER_STATUS) {
            // Sends the player-status reply again, reading the audio state anew when it runs.
            if (!mDeviceStatusHandler.hasMessages(SEND_MOBILE_PLAYER_STATUS)) {
                Message msg = mDeviceStatusHandler.obtainMessage(SEND_MOBILE_PLAYER_STATUS);
                mDeviceStatusHandler.sendMessageDelayed(msg, SEND_COMMAND_RETRY_PERIOD_MS);
            }
        } else if (command_code == Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_LATEST_STATUS) {
            // Latest-status polling resumes after 10 s, and the GET_LATEST_STATUS case still
            // requires the key to be on.
            if (!mDeviceStatusHandler.hasMessages(GET_LATEST_STATUS)) {
                Message msg = mDeviceStatusHandler.obtainMessage(GET_LATEST_STATUS);
                mDeviceStatusHandler.sendMessageDelayed(msg, QUERY_LATEST_STATUS_PERIOD_MS);
            }
        }
    }

    /**
     * Adding and removing go through the handler, so changes apply between notify loops rather
     * than while a list is being iterated; duplicates and removals of absent listeners are ignored
     * there.
     */
    public void addSpeedEventListener(ISpeedEventListener speedEventListener) {
        Message msg = mDeviceStatusHandler.obtainMessage(ADD_LISTENER, speedEventListener);
        mDeviceStatusHandler.sendMessage(msg);
    }

    public void removeSpeedEventListener(ISpeedEventListener speedEventListener) {
        Message msg = mDeviceStatusHandler.obtainMessage(REMOVE_LISTENER, speedEventListener);
        mDeviceStatusHandler.sendMessage(msg);
    }

    public void addMotorStatusListener(IRidingStatusV2Listener listener) {
        Message msg = mDeviceStatusHandler.obtainMessage(ADD_MOTOR_STATUS_LISTENER_V20, listener);
        mDeviceStatusHandler.sendMessage(msg);
    }

    public void removeMotorStatusListener(IRidingStatusV2Listener listener) {
        Message msg = mDeviceStatusHandler.obtainMessage(REMOVE_MOTOR_STATUS_LISTENER_V20, listener);
        mDeviceStatusHandler.sendMessage(msg);
    }

    public void addLatestStatusListener(ILatestStatusListener listener) {
        Message msg = mDeviceStatusHandler.obtainMessage(ADD_LATEST_STATUS_LISTENER, listener);
        mDeviceStatusHandler.sendMessage(msg);
    }

    public void removeLatestStatusListener(ILatestStatusListener listener) {
        Message msg = mDeviceStatusHandler.obtainMessage(REMOVE_LATEST_STATUS_LISTENER, listener);
        mDeviceStatusHandler.sendMessage(msg);
    }

    public void addChargingStateListener(IChargingStateChangedListener listener) {
        Message msg = mDeviceStatusHandler.obtainMessage(ADD_CHARGING_STATE_LISTENER, listener);
        mDeviceStatusHandler.sendMessage(msg);
    }

    public void removeChargingStateListener(IChargingStateChangedListener listener) {
        Message msg = mDeviceStatusHandler.obtainMessage(REMOVE_CHARGING_STATE_LISTENER, listener);
        mDeviceStatusHandler.sendMessage(msg);
    }

    public void addBlockingStateListener(IBlockingStateChangedListener listener) {
        Message msg = mDeviceStatusHandler.obtainMessage(ADD_BLOCKING_STATE_LISTENER, listener);
        mDeviceStatusHandler.sendMessage(msg);
    }

    public void removeBlockingStateListener(IBlockingStateChangedListener listener) {
        Message msg = mDeviceStatusHandler.obtainMessage(REMOVE_BLOCKING_STATE_LISTENER, listener);
        mDeviceStatusHandler.sendMessage(msg);
    }

    /**
     * Network or location-provider changes send the mobile status again. Nothing is sent while
     * disconnected, and the opening exchange sends a fresh status after the next sync.
     */
    public BroadcastReceiver mStatusChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ignore the receive if disconnect
            if (!mIsConnected.get()) {
                return;
            }

            sendMobileStatus();
        }
    };

    /**
     * Builds the mobile-status command from live system state plus the cached values: GPS counts
     * as on when the GPS provider is enabled, and the network when the active network reports
     * connected. Example: Wi-Fi connected with GPS off gives INTERNET_STATE FULL_PERMISSION and
     * GPS_STATE NO_PERMISSION. It runs on whichever thread calls it, including the main thread
     * from mStatusChangeReceiver.
     */
    private void sendMobileStatus() {
        boolean isGPSEnabled = false;
        LocationManager lm = (LocationManager) mSunrayBTService.getContext().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        boolean isNetworkEnabled = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) mSunrayBTService.getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo!= null && activeNetInfo.isConnected()) {
            isNetworkEnabled = true;
        }

        mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.SendMobileStatusCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.MOBILE_STATUS,
                isNetworkEnabled ? OutputCommandStruct.SendMobileStatusCommand.INTERNET_STATE.FULL_PERMISSION.getValue() : OutputCommandStruct.SendMobileStatusCommand.INTERNET_STATE.NO_PERMISSION.getValue(),
                isGPSEnabled ? OutputCommandStruct.SendMobileStatusCommand.GPS_STATE.FULL_PERMISSION.getValue() : OutputCommandStruct.SendMobileStatusCommand.GPS_STATE.NO_PERMISSION.getValue(),
                mGPSAccuracy,
                mBatteryLevel,
                mMapAvailability), 0, this);
    }

    /**
     * True for both protocol variants of the riding-status query, so a failed send of either
     * reschedules the poll.
     */
    private boolean isRidingStatus(COMMAND_CODE_1_5 commandCode) {
        return commandCode == COMMAND_CODE_1_5.RIDING_STATUS || commandCode == COMMAND_CODE_1_5.RIDING_STATUS_V2;
    }

    /**
     * The four wrappers fix the two arguments of sendRidingStatus: delay 0 means now, and forced
     * replaces any pending poll and skips the key and charging check.
     */
    private void sendRidingStatusDelayed(long delay) {
        sendRidingStatus(delay, false);
    }

    private void sendRidingStatusDelayedAndForced(long delay) {
        sendRidingStatus(delay, true);
    }

    private void sendRidingStatusNow() {
        sendRidingStatus(0, false);
    }

    private void sendRidingStatusNowAndForced() {
        sendRidingStatus(0, true);
    }

    /**
     * Non-forced calls coalesce: if a GET_RIDING_STATUS is already pending, nothing is added and
     * the pending one keeps its delay. Forced calls first cancel the pending query and its
     * timeout, then always post, with Boolean true in msg.obj so the handler skips the key and
     * charging check. Example: with a poll due in 8 s, a non-forced call with delay 0 leaves the 8
     * s poll, while a forced call sends now.
     */
    private void sendRidingStatus(long delay, boolean isForced) {
        if (isForced) {
            mDeviceStatusHandler.removeMessages(GET_RIDING_STATUS);
            mDeviceStatusHandler.removeMessages(GET_RIDING_STATUS_TIME_OUT);
        }

        if (isForced || !mDeviceStatusHandler.hasMessages(GET_RIDING_STATUS)) {
            Message msg = mDeviceStatusHandler.obtainMessage(GET_RIDING_STATUS, isForced);
            mDeviceStatusHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Answers the device's GET_PLAYER_STATUS request with PLAY if music is active, PAUSE if not,
     * and UNKNOWN when no AudioManager is returned; the reply is always marked SUCCESS.
     */
    private void sendMobilePlayerStatus() {
        CommonStruct.PLAYER_STATUS playerStatus = CommonStruct.PLAYER_STATUS.UNKNOWN;
        AudioManager am = (AudioManager) mSunrayBTService.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            boolean isPlaying = am.isMusicActive();
            playerStatus = isPlaying ? CommonStruct.PLAYER_STATUS.PLAY : CommonStruct.PLAYER_STATUS.PAUSE;
        }

        OutputCommandStruct.GetPlayerStatusReplyCommand replayCommand = new OutputCommandStruct.GetPlayerStatusReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_PLAYER_STATUS, playerStatus);
        replayCommand.setReply(Sunray_1_5_Commands.REPLY_STATUS.SUCCESS);
        mOutputCommandProcessor.addOutputCommand(replayCommand, 0, this);
    }

    /**
     * Sends the given preferences unless they equal the cache. An empty user name is first filled
     * in from the cache, which changes the caller's object, so an update need not carry the name.
     * The cache is not updated here but follows the device's PREFERENCE_SETTING reply, so two
     * equal updates made before that reply are both sent.
     */
    private void handleUpdatePreference(CommonStruct.PreferenceSettings preferenceSettings) {
        if (preferenceSettings == null) {
            Timber.d("preferenceSettings == null");
            return;
        }

        if (mPreferenceSettings != null) {
            if (TextUtils.isEmpty(preferenceSettings.getUserName())) {
                preferenceSettings.setUserName(mPreferenceSettings.getUserName());
            }

            // The comparison uses PreferenceSettings.equals after the name is filled in, so an
            // update that differs only by lacking the name counts as unchanged.
            if (preferenceSettings.equals(mPreferenceSettings)) {
                Timber.d("no update for preference, do nothing. preferenceSettings: %s, mPreferenceSettings: %s", preferenceSettings, mPreferenceSettings);
                return;
            }
        }
        // With no cache yet, every update is sent as given.
        mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.SendPreferenceSettingsCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.PREFERENCE_SETTING, preferenceSettings), 0, this);
        Timber.d("send preferenceSettings to device: %s", preferenceSettings.toString());
    }

    /**
     * The name is written into the cached preferences, stored to the application, and sent as a
     * full preference command. This
     * needs preferences already received from the device. The listener reports SUCCESS once the
     * command is queued, not when the device confirms it. An empty name or missing cache reports
     * FAILED with code 0.
     */
    private void handleUpdateDeviceName(BTCommandApiHandler.UpdateDeviceNameInfo deviceNameInfo) {
        String deviceName = deviceNameInfo.getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            Timber.d("deviceName == null");
            if (deviceNameInfo.getListener() != null) {
                // call reply
                deviceNameInfo.getListener().onOutputCommandResult(0, IOutputCommandListener.OUTPUT_RESULT.FAILED);
            }
            return;
        }

        if (mPreferenceSettings == null) {
            Timber.d("mPreferenceSettings == null, can't only update device name");
            if (deviceNameInfo.getListener() != null) {
                // call reply
                deviceNameInfo.getListener().onOutputCommandResult(0, IOutputCommandListener.OUTPUT_RESULT.FAILED);
            }
            return;
        }

        // The cached object itself gets the new name before it is stored, so later
        // handleUpdatePreference comparisons already see the new name.
        mPreferenceSettings.setUserName(deviceNameInfo.getDeviceName());
        ((ISunrayBTApplication) mSunrayBTService.getContext()).setPreferenceSettings(mPreferenceSettings);

        // The whole preference set is sent, not just the name.
        mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.SendPreferenceSettingsCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.PREFERENCE_SETTING, mPreferenceSettings), 0, this);
        Timber.d("send preferenceSettings to device: %s", mPreferenceSettings.toString());

        if (deviceNameInfo.getListener() != null) {
            // call reply
            deviceNameInfo.getListener().onOutputCommandResult(0, IOutputCommandListener.OUTPUT_RESULT.SUCCESS);
        }
    }
    /**
     * Stores the level and sends a full mobile status with it and the current GPS, network,
     * accuracy and map values. The listener hears SUCCESS with code 0 once the command is queued,
     * whatever the device later answers.
     */
    private void handleUpdateBatteryLevel(BTCommandApiHandler.UpdateBatteryLevelInfo batteryLevelInfo) {
        mBatteryLevel = batteryLevelInfo.getBatteryLevel();

        sendMobileStatus();
        Timber.d("send battery level to device: %d", batteryLevelInfo.getBatteryLevel());
        if (batteryLevelInfo.getListener() != null) {
            // call reply
            batteryLevelInfo.getListener().onOutputCommandResult(0, IOutputCommandListener.OUTPUT_RESULT.SUCCESS);
        }
    }
    /**
     * Same flow as the battery level, for the GPS accuracy value.
     */
    private void handleUpdateGPSAccuracy(BTCommandApiHandler.UpdateGPSAccuracyInfo gpsAccuracyInfo) {
        mGPSAccuracy = gpsAccuracyInfo.getGPSAccuracy();
        sendMobileStatus();
        Timber.d("send GPS accuracy to device: %d", gpsAccuracyInfo.getGPSAccuracy());
        if (gpsAccuracyInfo.getListener() != null) {
            // call reply
            gpsAccuracyInfo.getListener().onOutputCommandResult(0, IOutputCommandListener.OUTPUT_RESULT.SUCCESS);
        }
    }
    /**
     * Same flow as the battery level, for the map availability value.
     */
    private void handleUpdateMapAvailability(BTCommandApiHandler.UpdateMapAvailabilityInfo mapAvailabilityInfo) {
        mMapAvailability = mapAvailabilityInfo.getMapAvailability();
        sendMobileStatus();
        Timber.d("send map availability to device: %d", mapAvailabilityInfo.getMapAvailability());
        if (mapAvailabilityInfo.getListener() != null) {
            // call reply
            mapAvailabilityInfo.getListener().onOutputCommandResult(0, IOutputCommandListener.OUTPUT_RESULT.SUCCESS);
        }
    }

    /**
     * Posts the event instead of calling handleDeviceKeyOn or handleDeviceKeyOff directly, so the
     * key change is handled as its own step after the current message.
     */
    private void sendKeyOnOffEvent(boolean isKeyOn) {
        Message msg = isKeyOn ? mDeviceStatusHandler.obtainMessage(DEVICE_KEY_ON_EVENT) : mDeviceStatusHandler.obtainMessage(DEVICE_KEY_OFF_EVENT);
        mDeviceStatusHandler.sendMessage(msg);
    }

    private boolean isRidingStatusCommand(InputCommandBase inputBase) {
        return inputBase.getCommand() == COMMAND_CODE_1_5.RIDING_STATUS || inputBase.getCommand() == COMMAND_CODE_1_5.RIDING_STATUS_V2;
    }

    /**
     * Branches on the command code, and each branch casts cmd to the reply type its code implies,
     * so the parser must build that type for that code.
     */
    @Override
    protected void handleCommandInput(InputCommandBase cmd) {
        super.handleCommandInput(cmd);

        if (isRidingStatusCommand(cmd)) {
            InputCommandStruct.RidingStatusReplyCommand ridingStatusReplyCommand = (InputCommandStruct.RidingStatusReplyCommand) cmd;
            // Any reply, good or bad, cancels the 5 s timeout, and both branches then schedule the
            // next poll 10 s later.
            mDeviceStatusHandler.removeMessages(GET_RIDING_STATUS_TIME_OUT);

            if (ridingStatusReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
                sendRidingStatusDelayed(QUERY_STATUS_PERIOD_MS);
            } else {
                notifySpeedChange(ridingStatusReplyCommand);
                sendRidingStatusDelayed(QUERY_STATUS_PERIOD_MS);
                // The key state from every successful poll is posted as an event, and the key
                // handlers act on the flag only when it changes. The sendRidingStatusNow that
                // key-on also runs is absorbed by the poll just scheduled, since a
                // GET_RIDING_STATUS is now pending.
                sendKeyOnOffEvent(ridingStatusReplyCommand.isKeyOn());
                if (cmd.getCommand() == COMMAND_CODE_1_5.RIDING_STATUS_V2) {
                    // V2 replies also carry charging and blocking state, which update the flags
                    // and may force a fresh query.
                    InputCommandStruct.RidingStatusReplyCommandV2 ridingStatusReplyCommandV2 = (InputCommandStruct.RidingStatusReplyCommandV2) ridingStatusReplyCommand;
                    notifyRidingStatusV2Change(ridingStatusReplyCommandV2);
                    handleChargingState(ridingStatusReplyCommandV2.getChargingState());
                    handleBlockingState(ridingStatusReplyCommandV2.getIsMeterBlocking());
                }
            }
        } else if (cmd.getCommand() == COMMAND_CODE_1_5.NOTIFY_KEY_ON) {
            // An unprompted key notice from the device, handled the same way as the key state in a
            // riding-status reply.
            InputCommandStruct.NotifyKeyOnCommand notifyKeyOnCommand = (InputCommandStruct.NotifyKeyOnCommand) cmd;
            sendKeyOnOffEvent(notifyKeyOnCommand.isKeyOn());
        } else if (cmd.getCommand() == COMMAND_CODE_1_5.DEVICE_INFO) {
            InputCommandStruct.DeviceInfoReplyCommand deviceInfoReplyCommand = (InputCommandStruct.DeviceInfoReplyCommand) cmd;
            // A failed or empty reply keeps the previous cache.
            if (deviceInfoReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS || deviceInfoReplyCommand.getScooterDeviceInfo() == null) {
                Timber.d("get device info failed!");
                return;
            }
            Timber.d("get device info : %s", deviceInfoReplyCommand.getScooterDeviceInfo().toString());
            mScooterDeviceInfo = deviceInfoReplyCommand.getScooterDeviceInfo();
        } else if (cmd.getCommand() == COMMAND_CODE_1_5.PREFERENCE_SETTING) {
            InputCommandStruct.PreferenceSettingsReplyCommand preferenceSettingsReplyCommand = (InputCommandStruct.PreferenceSettingsReplyCommand) cmd;
            // A failed or empty reply leaves both the cache and the application's preferences as
            // they are.
            if (preferenceSettingsReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS || preferenceSettingsReplyCommand.getPreferenceSettings() == null) {
                Timber.d("set preference failed!");
                return;
            }
            CommonStruct.PreferenceSettings deviceUpdatePreference = preferenceSettingsReplyCommand.getPreferenceSettings();
            // An unchanged reply is ignored; otherwise the device's settings become both the
            // application's stored preferences and the cache that handleUpdatePreference compares
            // against.
            if (mPreferenceSettings != null) {
                if (deviceUpdatePreference.equals(mPreferenceSettings)) {
                    // no need to update, do nothing
                    return;
                }
            }
            // update preference
            ISunrayBTApplication application = (ISunrayBTApplication) mSunrayBTService.getContext();
            application.setPreferenceSettings(deviceUpdatePreference);
            mPreferenceSettings = deviceUpdatePreference;
            Timber.d("change preferenceSettings to: %s", deviceUpdatePreference.toString());
        } else if (cmd.getCommand() == COMMAND_CODE_1_5.BREATHING_LIGHT) {
            InputCommandStruct.SetBreathingLightReplyCommand setBreathingLightReplyCommand = (InputCommandStruct.SetBreathingLightReplyCommand) cmd;
            if (setBreathingLightReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
                Timber.d("set breathing light failed!");
                return;
            }
            Timber.d("set breathing light success!");
        } else if (cmd.getCommand() == COMMAND_CODE_1_5.MOBILE_STATUS) {
            InputCommandStruct.SendMobileStatusReplyCommand sendMobileStatusReplyCommand = (InputCommandStruct.SendMobileStatusReplyCommand) cmd;
            if (sendMobileStatusReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
                Timber.d("set mobile status failed!");
                return;
            }
            Timber.d("set mobile status success!");
        } else if (cmd.getCommand() == COMMAND_CODE_1_5.NOTIFY_RUNNING_CREATION ||
                cmd.getCommand() == COMMAND_CODE_1_5.NOTIFY_RUNNING_CREATION_V20) {
            InputCommandStruct.NotifyRunningCreationCommand notifyRunningCmd = (InputCommandStruct.NotifyRunningCreationCommand) cmd;
            Timber.d("get NotifyRunningCreationCommand: %s", notifyRunningCmd.toString());

            Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_REQUEST_INFO");
            // The start flag is true only for the NAVIGATION, GROUP, POI and WEATHER foreground
            // types, and any other type sends false. The command itself travels as
            // extra_request_data.
            if (notifyRunningCmd.getForegroundType() == InputCommandStruct.NotifyRunningCreationCommand.RUNNING_TYPE.NAVIGATION
                    || notifyRunningCmd.getForegroundType() == InputCommandStruct.NotifyRunningCreationCommand.RUNNING_TYPE.GROUP
                    || notifyRunningCmd.getForegroundType() == InputCommandStruct.NotifyRunningCreationCommand.RUNNING_TYPE.POI
                    || notifyRunningCmd.getForegroundType() == InputCommandStruct.NotifyRunningCreationCommand.RUNNING_TYPE.WEATHER
            ) {
                intent.putExtra("extra_is_request_info_start", true);
            } else {
                intent.putExtra("extra_is_request_info_start", false);
            }
            intent.putExtra("extra_request_data", notifyRunningCmd);
            LocalBroadcastManager.getInstance(mSunrayBTService.getContext()).sendBroadcast(intent);

            // Kept as a separate Intent built from the one just sent, for replay by
            // REQUEST_RUNNING_CREATION_STATUS.
            mLatestRequestIntent = new Intent(intent);
        } else if (cmd.getCommand() == COMMAND_CODE_1_5.IS_VERSION_MATCHED) {
            ReplyInputCommandBase inputCommandBase = (ReplyInputCommandBase) cmd;
            // A reply cancels the pending retry; a reply that is not SUCCESS schedules a new one
            // 500 ms later, so the check repeats for as long as such replies come back.
            mDeviceStatusHandler.removeMessages(SEND_IS_VERSION_MATCH);
            Timber.d("get IS_VERSION_MATCHED reply: %s", inputCommandBase.toString());
            if (inputCommandBase.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
                if (!mDeviceStatusHandler.hasMessages(SEND_IS_VERSION_MATCH)) {
                    Message msg = mDeviceStatusHandler.obtainMessage(SEND_IS_VERSION_MATCH);
                    mDeviceStatusHandler.sendMessageDelayed(msg, SEND_VERSION_MATCH_RETRY_PERIOD_MS);
                }
            }
        } else if (cmd.getCommand() == COMMAND_CODE_1_5.GET_PLAYER_STATUS) {
            InputCommandStruct.GetPlayerStatusCommand getPlayerStatusCommand = (InputCommandStruct.GetPlayerStatusCommand) cmd;
            Timber.d("get GET_PLAYER_STATUS: ", getPlayerStatusCommand.toString());
            // GET_PLAYER_STATUS is a request from the device, and the answer is a reply command
            // built from the phone's audio state.
            sendMobilePlayerStatus();
        } else if (cmd.getCommand() == COMMAND_CODE_1_5.GET_LATEST_STATUS) {
            InputCommandStruct.GetLatestStatusReplyCommand latestStatusReplyCommand = (InputCommandStruct.GetLatestStatusReplyCommand) cmd;
            // Any reply cancels the 5 s timeout. A failure reschedules after 10 s whatever the key
            // state; a success notifies listeners and reschedules only while the key is on, which
            // is how this poll ends on key off.
            mDeviceStatusHandler.removeMessages(GET_LATEST_STATUS_TIME_OUT);

            if (latestStatusReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
                if (!mDeviceStatusHandler.hasMessages(GET_LATEST_STATUS)) {
                    Message msg = mDeviceStatusHandler.obtainMessage(GET_LATEST_STATUS);
                    mDeviceStatusHandler.sendMessageDelayed(msg, QUERY_LATEST_STATUS_PERIOD_MS);
                }
            } else {
                notifyLatestStatusChange(latestStatusReplyCommand);
                if (mIsKeyOn.get()) {
                    if (!mDeviceStatusHandler.hasMessages(GET_LATEST_STATUS)) {
                        Message msg = mDeviceStatusHandler.obtainMessage(GET_LATEST_STATUS);
                        mDeviceStatusHandler.sendMessageDelayed(msg, QUERY_LATEST_STATUS_PERIOD_MS);
                    }
                }
            }
        } else if (cmd.getCommand() == COMMAND_CODE_1_5.NOTIFY_BLOCKING_STATE) {
            // Blocking and charging notices from the device use the same handlers as the V2
            // riding-status fields.
            InputCommandStruct.NotifyBlockingStateCommand blockingStateCommand = (InputCommandStruct.NotifyBlockingStateCommand) cmd;
            handleBlockingState(blockingStateCommand.isBlocking());
        } else if (cmd.getCommand() == COMMAND_CODE_1_5.NOTIFY_CHARGING_STATE) {
            InputCommandStruct.NotifyChargingStateCommand chargingStateCommand = (InputCommandStruct.NotifyChargingStateCommand) cmd;
            handleChargingState(chargingStateCommand.getChargingState());
        }
    }

    /**
     * Keeps charging as a flag: entering CHARGING, or leaving it for INVALID, FULL_CHARGING or
     * NOT_CHARGING, forces an immediate riding-status query, because mIsCharging is part of the
     * poll gate. Example: NOT_CHARGING then CHARGING sets the flag and queries now, while a second
     * CHARGING changes nothing. Any other constant leaves the flag as it is.
     */
    private void handleChargingState(CommonStruct.CHARGING_STATE chargingState) {
        switch (chargingState) {
            case CHARGING:
                if (mIsCharging.compareAndSet(false, true)) {
                    sendRidingStatusNowAndForced();
                }
                break;
            case INVALID:
            case FULL_CHARGING:
            case NOT_CHARGING:
                if (mIsCharging.compareAndSet(true, false)) {
                    sendRidingStatusNowAndForced();
                }
                break;
        }
        // Charging listeners hear every reported state, repeated or not, unlike blocking
        // listeners.
        notifyChargingStateChanged(chargingState);
    }

    /**
     * Notifies only on a change, because compareAndSet(!isBlocking, isBlocking) succeeds only when
     * the flag holds the opposite value. Example: with the flag false, isBlocking true succeeds
     * and notifies; with the flag true, isBlocking true fails and stays silent.
     */
    private void handleBlockingState(boolean isBlocking) {
        if (mIsBlocking.compareAndSet(!isBlocking, isBlocking)) {
            notifyBlockingStateChanged(isBlocking);
        }
    }

    /**
     * Acts only on a false-to-true change, so repeated connect notices do nothing. The
     * riding-status query here is non-forced, so it goes out only if key-on or charging is already
     * set when the message runs; VERSION_2_0 and later also start a latest-status poll, which
     * likewise needs the key on.
     */
    private void handleDeviceConnected() {
        // send read current status command
        if (mIsConnected.compareAndSet(false, true)) {
            Timber.v("handleDeviceConnected, isConnected changed from false to true");

            // get current status everytime the device connected
            sendRidingStatusNow();
            if (getDeviceType().ordinal() >= ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0.ordinal()) {
                // send get status command
                if (!mDeviceStatusHandler.hasMessages(GET_LATEST_STATUS)) {
                    Message msg = mDeviceStatusHandler.obtainMessage(GET_LATEST_STATUS);
                    mDeviceStatusHandler.sendMessage(msg);
                }
            }
        }

    }

    /**
     * Acts only on a true-to-false change: it resets the key, blocking and charging flags, cancels
     * both polls and their timeouts, and drops the device info so getDeviceInfo reads it again.
     * The flags change without notifying listeners or broadcasting key off.
     */
    private void handleDeviceDisconnected() {
        // clear current status
        if (mIsConnected.compareAndSet(true, false)) {
            Timber.v("handleDeviceDisconnected, isConnected changed from true to false");
            mIsKeyOn.set(false);
            mIsBlocking.set(false);
            mIsCharging.set(false);

            mDeviceStatusHandler.removeMessages(GET_RIDING_STATUS);
            mDeviceStatusHandler.removeMessages(GET_RIDING_STATUS_TIME_OUT);
            mDeviceStatusHandler.removeMessages(GET_LATEST_STATUS);
            mDeviceStatusHandler.removeMessages(GET_LATEST_STATUS_TIME_OUT);

            mScooterDeviceInfo = null;
        }
    }

    /**
     * On a false-to-true change it broadcasts key on, sends the mobile status again and, for
     * VERSION_2_0 and later, starts the latest-status poll. The riding-status query runs on every
     * key-on event, but as a non-forced call it joins a poll that is already pending instead of
     * adding one.
     */
    private void handleDeviceKeyOn() {
        if (mIsKeyOn.compareAndSet(false, true)) {
            Timber.v("handleDeviceKeyOn, isKeyOn changed from false to true");
            notifyKeyOnEvent(true);
            // send mobile status
            sendMobileStatus();
            if (getDeviceType().ordinal() >= ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0.ordinal()) {
                // send get status command
                if (!mDeviceStatusHandler.hasMessages(GET_LATEST_STATUS)) {
                    Message msg = mDeviceStatusHandler.obtainMessage(GET_LATEST_STATUS);
                    mDeviceStatusHandler.sendMessage(msg);
                }
            }
        }

        // query current status immediately
        sendRidingStatusNow();
    }

    /**
     * On a true-to-false change it broadcasts key off, forces one last riding-status query and
     * stops the latest-status poll. The reply to that query schedules a poll 10 s later, which the
     * handler drops unless charging is set, so riding-status polling ends there.
     */
    private void handleDeviceKeyOff() {
        if (mIsKeyOn.compareAndSet(true, false)) {
            Timber.v("handleDeviceKeyOff, isKeyOn changed from true to false");
            notifyKeyOnEvent(false);

            // stop to query current status
            sendRidingStatusNowAndForced();
            mDeviceStatusHandler.removeMessages(GET_LATEST_STATUS);
            mDeviceStatusHandler.removeMessages(GET_LATEST_STATUS_TIME_OUT);

            // One latest-status query is queued directly, bypassing the GET_LATEST_STATUS message
            // and its key-on check, so listeners get the final values; a successful reply
            // reschedules nothing because the key is now off.
            if (getDeviceType().ordinal() >= ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0.ordinal()) {
                // send get status once to update to newest status
                mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.GetLatestStatusCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_LATEST_STATUS), 0, this);
            }
        }
    }

    /**
     * Local broadcast with the key state, sent on each change and for REQUEST_KEY_ON_OFF_STATUS.
     */
    private void notifyKeyOnEvent(boolean isKeyOn) {
        Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE");
        intent.putExtra("extra_is_key_on_value", isKeyOn);
        LocalBroadcastManager.getInstance(mSunrayBTService.getContext()).sendBroadcast(intent);
    }

    /**
     * Runs on every successful riding-status reply of either version, so V2 replies reach both the
     * speed listeners and the V2 listeners.
     */
    private void notifySpeedChange(InputCommandStruct.RidingStatusReplyCommand cmd) {
        ISpeedEventListener.DriveStatus status = new ISpeedEventListener.DriveStatus(
                cmd.getCurrentSpeed(),
                cmd.getMaxSpeed(),
                cmd.getStopDuration(),
                cmd.getODO()
        );

        for (ISpeedEventListener listener : mSpeedEventListeners) {
            listener.onDriveStatusEvent(status);
        }
    }

    /**
     * Copies the V2 reply fields into one RidingStatusV2 object that every registered V2 listener
     * receives.
     */
    private void notifyRidingStatusV2Change(InputCommandStruct.RidingStatusReplyCommandV2 cmd) {
        IRidingStatusV2Listener.RidingStatusV2 rawStatus = new IRidingStatusV2Listener.RidingStatusV2(
                cmd.getODO(),
                cmd.getDrivingDuration(),

                cmd.getCurrentSpeed(),
                cmd.getMaxSpeed(),
                cmd.getIsMeterReady(),
                cmd.getRidingRange(),

                cmd.getMaxFuelGauge(),
                cmd.getCurrentFuelGauge(),
                cmd.getMaxRPM(),
                cmd.getMaxRPMSpeed(),
                cmd.getMaxTorsion(),

                cmd.getChargingState(),
                cmd.getChargeTimeEstimateHour(),
                cmd.getChargeTimeEstimateMinute(),
                cmd.getIsMeterBlocking(),
                cmd.getIsMotorOn()
        );

        for (IRidingStatusV2Listener listener : mRidingStatusV2Listeners) {
            listener.onRidingStatusV2Event(rawStatus);
        }
    }

    /**
     * Builds one LatestStatus from the states of charge, the four tire pressures and statuses, the
     * trip data, the voltage, five temperatures and the two averages; every listener receives the
     * same instance.
     */
    private void notifyLatestStatusChange(InputCommandStruct.GetLatestStatusReplyCommand latestStatusReplyCommand) {
        ILatestStatusListener.LatestStatus latestStatus = new ILatestStatusListener.LatestStatus(
                latestStatusReplyCommand.getSOCMainBattery(),
                latestStatusReplyCommand.getSOCPowerPack1(),
                latestStatusReplyCommand.getSOCPowerPack2(),
                latestStatusReplyCommand.getTirePressureValue(InputCommandStruct.GetLatestStatusReplyCommand.TIRE.FRONT_LEFT),
                latestStatusReplyCommand.getTirePressureStatus(InputCommandStruct.GetLatestStatusReplyCommand.TIRE.FRONT_LEFT),
                latestStatusReplyCommand.getTirePressureValue(InputCommandStruct.GetLatestStatusReplyCommand.TIRE.FRONT_RIGHT),
                latestStatusReplyCommand.getTirePressureStatus(InputCommandStruct.GetLatestStatusReplyCommand.TIRE.FRONT_RIGHT),
                latestStatusReplyCommand.getTirePressureValue(InputCommandStruct.GetLatestStatusReplyCommand.TIRE.REAR_LEFT),
                latestStatusReplyCommand.getTirePressureStatus(InputCommandStruct.GetLatestStatusReplyCommand.TIRE.REAR_LEFT),
                latestStatusReplyCommand.getTirePressureValue(InputCommandStruct.GetLatestStatusReplyCommand.TIRE.REAR_RIGHT),
                latestStatusReplyCommand.getTirePressureStatus(InputCommandStruct.GetLatestStatusReplyCommand.TIRE.REAR_RIGHT),
                latestStatusReplyCommand.getTripADistance(),
                latestStatusReplyCommand.getIsShowTripA(),
                latestStatusReplyCommand.getTripBDistance(),
                latestStatusReplyCommand.getIsShowTripB(),
                latestStatusReplyCommand.getBatteryVoltage(),
                latestStatusReplyCommand.getRealTemperature(InputCommandStruct.GetLatestStatusReplyCommand.TEMPERATURE_TYPE.WATER),
                latestStatusReplyCommand.getRealTemperature(InputCommandStruct.GetLatestStatusReplyCommand.TEMPERATURE_TYPE.MAIN_BATTERY),
                latestStatusReplyCommand.getRealTemperature(InputCommandStruct.GetLatestStatusReplyCommand.TEMPERATURE_TYPE.POWER_PACK_1),
                latestStatusReplyCommand.getRealTemperature(InputCommandStruct.GetLatestStatusReplyCommand.TEMPERATURE_TYPE.POWER_PACK_2),
                latestStatusReplyCommand.getRealTemperature(InputCommandStruct.GetLatestStatusReplyCommand.TEMPERATURE_TYPE.MOTOR),
                latestStatusReplyCommand.getAveOilConsumption(),
                latestStatusReplyCommand.getAvePowerConsumption()
        );

        for (ILatestStatusListener listener : mLatestStatusListeners) {
            listener.onLatestStatusEvent(latestStatus);
        }
    }

    private void notifyChargingStateChanged(CommonStruct.CHARGING_STATE chargingState) {
        for (IChargingStateChangedListener listener : mChargingStateChangedListeners) {
            listener.onChargingStateChanged(chargingState);
        }
    }

    private void notifyBlockingStateChanged(boolean isBlocking) {
        for (IBlockingStateChangedListener listener : mBlockingStateChangedListeners) {
            listener.onBlockingStateChanged(isBlocking);
        }
    }

    /**
     * The filter used by onCommandInput: a code outside this list never reaches the handler, so a
     * new branch in handleCommandInput also needs its code here.
     */
    private static boolean isTargetCommand(COMMAND_CODE_1_5 command_code) {
        return TaskHandleUtils.isTargetCommand(command_code,
                COMMAND_CODE_1_5.RIDING_STATUS,
                COMMAND_CODE_1_5.NOTIFY_KEY_ON,
                COMMAND_CODE_1_5.NOTIFY_RIDING,
                COMMAND_CODE_1_5.DEVICE_INFO,
                COMMAND_CODE_1_5.MOBILE_STATUS,
                COMMAND_CODE_1_5.PREFERENCE_SETTING,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.BREATHING_LIGHT,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.NOTIFY_RUNNING_CREATION,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.RIDING_STATUS_V2,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_LATEST_STATUS,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.IS_VERSION_MATCHED,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_PLAYER_STATUS,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.NOTIFY_RUNNING_CREATION_V20,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.NOTIFY_BLOCKING_STATE,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.NOTIFY_CHARGING_STATE
        );
    }

    /**
     * Returns the support flag sent in IS_VERSION_MATCHED: 1 for VERSION_1_0 and VERSION_1_5, and
     * for VERSION_2_0 only when its protocol version is at most 2.0. Examples: protocol 1.x gives
     * 1, 2.0 gives 1, 2.1 gives 0 and 3.0 gives 0. Any other device type gives 0.
     */
    public static int isSupportDevice(ISunrayBTConnectionManager.DEVICE_TYPE deviceType) {
        switch (deviceType) {
            case VERSION_1_0:
            case VERSION_1_5:
                return 1;
            case VERSION_2_0:
                // only support protocol versions up to 2.0
                if (MAX_SUPPORT_PROTOCOL_VERSION_MAJOR_CODE > deviceType.getProtocolVersionMajorCode()) {
                    return 1;
                } else if (MAX_SUPPORT_PROTOCOL_VERSION_MAJOR_CODE == deviceType.getProtocolVersionMajorCode() &&
                        MAX_SUPPORT_PROTOCOL_VERSION_MINOR_CODE >= deviceType.getProtocolVersionMinorCode()) {
                    return 1;
                } else {
                    return 0;
                }
            default:
                return 0;
        }
    }

    /**
     * Runs on the transfer task manager's thread and carries most state changes of the enclosing
     * class. A return inside a case ends handling the same way break does.
     */
    private class DeviceStatusHandler extends Handler {

        public DeviceStatusHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Logs each message with its hex code and the name from getMessageString.
            Timber.i("DeviceStatusHandler handle message: 0x%X, messageName: %s", msg.what, getMessageString(msg.what));
            switch (msg.what) {
                // Speed-listener registration. contains uses equals, so an equal listener is added
                // only once and removing an absent one does nothing; the other listener kinds
                // below follow the same pattern.
                case ADD_LISTENER: {
                    ISpeedEventListener listener = (ISpeedEventListener) msg.obj;
                    if (mSpeedEventListeners.contains(listener)) {
                        return;
                    }
                    mSpeedEventListeners.add(listener);
                }
                break;
                case REMOVE_LISTENER: {
                    ISpeedEventListener listener = (ISpeedEventListener) msg.obj;
                    if (!mSpeedEventListeners.contains(listener)) {
                        return;
                    }
                    mSpeedEventListeners.remove(listener);
                }
                break;
                case DEVICE_CONNECTED_EVENT:
                    handleDeviceConnected();
                    break;

                case DEVICE_DISCONNECTED_EVENT:
                    handleDeviceDisconnected();
                    break;

                case DEVICE_KEY_ON_EVENT:
                    handleDeviceKeyOn();
                    break;

                case DEVICE_KEY_OFF_EVENT:
                    handleDeviceKeyOff();
                    break;

                // A message without a Boolean obj counts as non-forced. Non-forced polls stop here
                // when the key is off and the scooter is not charging, which is how riding-status
                // polling ends.
                case GET_RIDING_STATUS: {
                    boolean isForced = false;
                    if (msg.obj instanceof Boolean) {
                        isForced = (boolean) msg.obj;
                    }
                    if (!isForced) {
                        if (!mIsKeyOn.get() && !mIsCharging.get()) {
                            // no need to send get riding status if not key on
                            return;
                        }
                    }

                    // VERSION_1_5 uses RIDING_STATUS and VERSION_2_0 and later use
                    // RIDING_STATUS_V2, while other types queue nothing; the timeout is scheduled
                    // in every case, so the 10 s cycle keeps running through timeouts.
                    if (getDeviceType() == ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_1_5) {
                        mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.GetRidingStatusCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.RIDING_STATUS), 0, DeviceStatusManager.this);
                    } else if (getDeviceType().ordinal() >= ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0.ordinal()) {
                        mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.GetRidingStatusCommandV2(Sunray_1_5_Commands.COMMAND_CODE_1_5.RIDING_STATUS_V2), 0, DeviceStatusManager.this);
                    }

                    // Any riding-status reply cancels this 5 s timeout; if it fires instead,
                    // GET_RIDING_STATUS_TIME_OUT schedules the next poll 10 s later.
                    Message timeoutMessage = mDeviceStatusHandler.obtainMessage(GET_RIDING_STATUS_TIME_OUT);
                    mDeviceStatusHandler.sendMessageDelayed(timeoutMessage, GET_STATUS_TIME_OUT_MS);

                    break;
                }

                // Input commands posted by onCommandInput are handled here, on this thread.
                case ON_COMMAND_RETRIEVE:
                    InputCommandBase cmd = (InputCommandBase) msg.obj;
                    handleCommandInput(cmd);
                    break;

                // No reply in time, so the next poll comes after the normal 10 s period, unless
                // one is already pending.
                case GET_RIDING_STATUS_TIME_OUT:
                    sendRidingStatusDelayed(QUERY_STATUS_PERIOD_MS);
                    break;

                // Same recovery for the latest status; the retry still needs the key on when it
                // runs.
                case GET_LATEST_STATUS_TIME_OUT:
                    if (!mDeviceStatusHandler.hasMessages(GET_LATEST_STATUS)) {
                        Message queryMsg = mDeviceStatusHandler.obtainMessage(GET_LATEST_STATUS);
                        mDeviceStatusHandler.sendMessageDelayed(queryMsg, QUERY_LATEST_STATUS_PERIOD_MS);
                    }
                    break;

                // Sends the query only while the key is on, and arms a 5 s timeout that any
                // GET_LATEST_STATUS reply cancels.
                case GET_LATEST_STATUS: {
                    if (!mIsKeyOn.get()) {
                        return;
                    }
                    mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.GetLatestStatusCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_LATEST_STATUS), 0, DeviceStatusManager.this);

                    Message timeoutMessage = mDeviceStatusHandler.obtainMessage(GET_LATEST_STATUS_TIME_OUT);
                    mDeviceStatusHandler.sendMessageDelayed(timeoutMessage, GET_STATUS_TIME_OUT_MS);
                }
                    break;

                // The full opening exchange again, posted by onOutputDataFail after a DEVICE_INFO
                // send fails.
                case TRIGGER_EXCHANGE_DATA_COMMANDS:
                    triggerExchangeDataCommands();
                    break;

                case UPDATE_PREFERENCE:
                    handleUpdatePreference((CommonStruct.PreferenceSettings) msg.obj);
                    break;
                case UPDATE_DEVICE_NAME:
                    handleUpdateDeviceName((BTCommandApiHandler.UpdateDeviceNameInfo) msg.obj);
                    break;
                case UPDATE_BATTERY_LEVEL:
                    handleUpdateBatteryLevel((BTCommandApiHandler.UpdateBatteryLevelInfo) msg.obj);
                    break;
                case UPDATE_GPS_ACCURACY:
                    handleUpdateGPSAccuracy((BTCommandApiHandler.UpdateGPSAccuracyInfo) msg.obj);
                    break;
                case UPDATE_MAP_AVAILABILITY:
                    handleUpdateMapAvailability((BTCommandApiHandler.UpdateMapAvailabilityInfo) msg.obj);
                    break;
                // Broadcasts the current flag even if it has not changed.
                case REQUEST_KEY_ON_OFF_STATUS:
                    notifyKeyOnEvent(mIsKeyOn.get());
                    break;
                // Nothing is sent until the device has asked for a running creation at least once.
                case REQUEST_RUNNING_CREATION_STATUS:
                    if (mLatestRequestIntent == null) {
                        Timber.i("no request running creation before, do nothing");
                        return;
                    }
                    LocalBroadcastManager.getInstance(mSunrayBTService.getContext()).sendBroadcast(mLatestRequestIntent);
                    break;
                case ADD_MOTOR_STATUS_LISTENER_V20: {
                    IRidingStatusV2Listener listener = (IRidingStatusV2Listener) msg.obj;
                    if (mRidingStatusV2Listeners.contains(listener)) {
                        return;
                    }
                    mRidingStatusV2Listeners.add(listener);
                }
                break;
                case REMOVE_MOTOR_STATUS_LISTENER_V20: {
                    IRidingStatusV2Listener listener = (IRidingStatusV2Listener) msg.obj;
                    if (!mRidingStatusV2Listeners.contains(listener)) {
                        return;
                    }
                    mRidingStatusV2Listeners.remove(listener);
                }
                break;
                // Sends the version check again, with the flag computed anew from the current
                // mDeviceType.
                case SEND_IS_VERSION_MATCH: {
                    mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.SendIsVersionMatchCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.IS_VERSION_MATCHED, isSupportDevice(mDeviceType)), 0, DeviceStatusManager.this);
                }
                break;
                case SEND_MOBILE_PLAYER_STATUS: {
                    sendMobilePlayerStatus();
                }
                break;
                case ADD_LATEST_STATUS_LISTENER: {
                    ILatestStatusListener listener = (ILatestStatusListener) msg.obj;
                    if (mLatestStatusListeners.contains(listener)) {
                        return;
                    }
                    mLatestStatusListeners.add(listener);
                }
                break;
                case REMOVE_LATEST_STATUS_LISTENER: {
                    ILatestStatusListener listener = (ILatestStatusListener) msg.obj;
                    if (!mLatestStatusListeners.contains(listener)) {
                        return;
                    }
                    mLatestStatusListeners.remove(listener);
                }
                break;
                case ADD_CHARGING_STATE_LISTENER: {
                    IChargingStateChangedListener listener = (IChargingStateChangedListener) msg.obj;
                    if (mChargingStateChangedListeners.contains(listener)) {
                        return;
                    }
                    mChargingStateChangedListeners.add(listener);
                }
                    break;
                case REMOVE_CHARGING_STATE_LISTENER: {
                    IChargingStateChangedListener listener = (IChargingStateChangedListener) msg.obj;
                    if (!mChargingStateChangedListeners.contains(listener)) {
                        return;
                    }
                    mChargingStateChangedListeners.remove(listener);
                }
                    break;
                case ADD_BLOCKING_STATE_LISTENER: {
                    IBlockingStateChangedListener listener = (IBlockingStateChangedListener) msg.obj;
                    if (mBlockingStateChangedListeners.contains(listener)) {
                        return;
                    }
                    mBlockingStateChangedListeners.add(listener);
                }
                    break;
                case REMOVE_BLOCKING_STATE_LISTENER: {
                    IBlockingStateChangedListener listener = (IBlockingStateChangedListener) msg.obj;
                    if (!mBlockingStateChangedListeners.contains(listener)) {
                        return;
                    }
                    mBlockingStateChangedListeners.remove(listener);
                }
                    break;
                // Codes without a case go to the base Handler.
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Local receiver for connection notices; LocalBroadcastManager delivers them on the main
     * thread, and parseIntent hands the work to the handler.
     */
    private BroadcastReceiver mConnectStatusListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseIntent(intent);
        }
    };
}
