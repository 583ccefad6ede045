/*
 * Drives one Bluetooth connection to a single device through setup, syncing, task delivery and
 * teardown, running each state-changing step in order on a private HandlerThread. Link events from
 * the listener at the bottom and public calls such as connectBT, disconnect, sendBTCommand and
 * onSyncComplete become messages to GattPresenterHandler, which dispatches to initConnection,
 * initServices, onSyncFinish, startConnectionServices or cleanUpResourcesOnDisconnect. Setup
 * builds the SPP handler and sync processor; once the link is up, syncing runs, then the status is
 * reported as connected and the SPP task consumer starts a second later. Component callbacks are
 * posted to the thread that called onCreateComponent and are skipped once the component is
 * cleared. onCreateComponent must run before disconnect, sendBTCommand, onSyncComplete or
 * onTaskEvent, since they post to the handler it creates.
 */
package com.solvino.sunray.cmu.service.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.bus.events.RetrievedDataFromDeviceEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.CMUDevInitFinishEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.FirmwareUpdateProgressEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.bus.instance.NDBTServiceEventBus;
import com.solvino.fwk.ble.v02.ottoBus.NDBTEventBus;
import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;
import com.solvino.fwk.ble.v02.service.bt.uuid.BTServices;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.DeviceContentUtils;
import com.solvino.sunray.cmu.library.task.DataTask;
import com.solvino.sunray.cmu.library.task.FileTask;
import com.solvino.sunray.cmu.service.connection.handler.listener.IOutputDataListener;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.connection.handler.spp.DeprecatedSPPInputDataProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.SPPTaskConsumer;
import com.solvino.sunray.cmu.service.connection.handler.spp.SunraySPPHandler;
import com.solvino.sunray.cmu.service.connection.listener.DeprecatedBTListener;
import com.solvino.sunray.cmu.service.connection.mvp.component.SunrayBTComponent;
import com.solvino.sunray.cmu.service.connection.mvp.presenter.SunrayBTPresenter;
import com.solvino.sunray.cmu.service.task.InputCommandParser;
import com.solvino.sunray.cmu.service.task.utils.CommandTask;
import com.solvino.sunray.cmu.utils.db.SunrayTaskContentUtils;
import com.solvino.sunray.cmu.utils.events.DeviceConnectionStatusChangeEvent;
import com.solvino.sunray.cmu.utils.events.KeyOnOffCommandEvent;
import com.solvino.sunray.cmu.utils.events.NoticeRidingCommandEvent;
import com.solvino.sunray.cmu.utils.events.OQCValueUpdateEvent;

import java.lang.reflect.Method;
import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

public class SunrayBTConnection extends ISunrayBTConnectionManager implements SunrayBTPresenter {

    private static final int PAIRING_VARIANT_PIN = 0;
    private static final int PAIRING_VARIANT_PASSKEY = 1;
    private static final int PAIRING_VARIANT_PASSKEY_CONFIRMATION = 2;
    private static final int PAIRING_VARIANT_CONSENT = 3;
    private static final int PAIRING_VARIANT_DISPLAY_PASSKEY = 4;
    private static final int PAIRING_VARIANT_DISPLAY_PIN = 5;
    private static final int PAIRING_VARIANT_OOB_CONSENT = 6;

    /**
     * Delay in milliseconds between sync completion and starting the SPP task consumer, passed to
     * sendMessageDelayed in onSyncFinish.
     */
    private final static int START_SERVICES_DELAY = 1000;

    /**
     * Message codes dispatched by GattPresenterHandler; each must stay distinct because
     * handleMessage switches on them and cleanup checks hasMessages(MANUAL_DISCONNECT_MSG).
     */
    private final static int START_SERVICES_MSG = 0x22104;
    private final static int MANUAL_DISCONNECT_MSG = 0x22106;
    private final static int CLEAN_RESOURCE_MSG = 0x22108;
    private final static int INIT_SERVICES_MSG = 0x2210A;
    private final static int ON_TASK_EVENT_MSG = 0x2210F;
    private final static int ON_SEND_BT_COMMAND_EVENT_MSG = 0x22110;
    private final static int ON_SYNC_COMPLETE_MSG = 0x22111;
    private final static int INIT_CONNECTION_MSG = 0x22102;
    private static final int DESTROY_MSG = 0x221FF;

    private final String TAG = this.getClass().getSimpleName();

    private GattPresenterHandler mGattPresenterHandler;
    /**
     * Bound to the thread that calls onCreateComponent; every callback to mSunrayBTComponent is
     * posted here rather than run on the connection thread.
     */
    private Handler mCallerHandler;
    /**
     * One thread per connection; its looper backs mGattPresenterHandler and is quit in onDestroy.
     */
    private HandlerThread mConnectionHandlerThread;

    @Inject
    Context mContext;
    @Inject
    InputCommandParser mInputCommandParser;
    private BTServiceComponent mBTServiceComponent;

    /**
     * Link state as set by the listener's onBTConnected and by cleanup; getConnectStatus hides it
     * until syncing has finished.
     */
    private CMUConstants.ConnectionState mConnectStatus = CMUConstants.ConnectionState.disconnected;

    private BluetoothDevice mDevice;
    private SunraySPPHandler mSPPHandler;
    /**
     * Set after setupServices runs and reset on every disconnect, so repeated INIT_SERVICES_MSG
     * messages build the services only once per connection.
     */
    private boolean mIsServicesInited = false;
    private DeprecatedSPPInputDataProcessor mDeprecatedSPPInputDataProcessor;
    private SunrayBTSyncProcessor mSunrayBTSyncProcessor;
    /**
     * One-shot connect request: set by connectBT when no SPP handler exists yet, consumed by
     * setupServices, and cleared by a manual disconnect so a stale request is not replayed.
     */
    private boolean mIsParingProcess = false;
    private SunrayBTComponent mSunrayBTComponent;
    /**
     * True only between onSyncFinish and the next full cleanup; it decides whether
     * getConnectStatus reports the link at all.
     */
    private boolean mIsSyncCompleted = false;


    /**
     * Only injects dependencies and records the device; no handler or thread exists until
     * onCreateComponent, so messages cannot be posted yet.
     */
    public SunrayBTConnection(BTServiceComponent btServiceComponent, BluetoothDevice device) {
        btServiceComponent.inject(this);
        mBTServiceComponent = btServiceComponent;
        DLog.d(TAG, "initiate connection to device: " + device.getName() + " , address: " + device.getAddress());
        this.mDevice = device;
        setDeviceAddress((device.getAddress()));
        // Registers the listener below so link up and down events drive setup and cleanup.
        addBTListener(mDeprecatedBTListener);
    }

    /**
     * A link that is up but not yet synced still reads as disconnected, e.g. between onBTConnected
     * and onSyncFinish.
     */
    public CMUConstants.ConnectionState getConnectStatus() {
        if (!mIsSyncCompleted)
            return CMUConstants.ConnectionState.disconnected;
        return mConnectStatus;
    }

    public void connectBT() {
        // Before setupServices has built the handler, the request is remembered and setup is
        // queued, so setupServices starts the connection.
        if (mSPPHandler == null) {
            mIsParingProcess = true;
            if (mGattPresenterHandler != null) {
                mGattPresenterHandler.sendMessage(mGattPresenterHandler.obtainMessage(INIT_SERVICES_MSG));
            }
            return;
        }

        // With the SPP handler already built, the connection is started directly on the calling
        // thread rather than through the handler.
        mSPPHandler.initConnection();
    }

    public void sendBTFile(FileTask bTTaskFile) {
        // Reads the field once, so a disconnect on the connection thread nulling mSPPHandler
        // between the check and the use cannot cause a null dereference; with no handler the task
        // is dropped.
        SunraySPPHandler sppHandler = mSPPHandler;
        if (sppHandler == null) return;

        // Queued tasks are only drained after startConnectionServices starts the consumer, and the
        // consumer is stopped again by cleanup.
        sppHandler.getTaskConsumer().getTaskQueue().add(bTTaskFile);
    }

    public void sendBTData(DataTask bTTaskData) {
        SunraySPPHandler sppHandler = mSPPHandler;
        if (sppHandler == null) return;

        sppHandler.getTaskConsumer().getTaskQueue().add(bTTaskData);
    }

    public void sendBTCommand(CommandTask bTTaskData) {
        // Runs handleSendBTCommand on the connection thread, so the command is ordered after any
        // setup or disconnect messages already queued.
        Message msg = mGattPresenterHandler.obtainMessage(ON_SEND_BT_COMMAND_EVENT_MSG, bTTaskData);
        mGattPresenterHandler.sendMessage(msg);
    }

    public SunrayBTSyncProcessor getSunrayBTSyncProcessor() {
        return mSunrayBTSyncProcessor;
    }

    @Override
    public void onCreateComponent(SunrayBTComponent BTComponent) {
        mSunrayBTComponent = BTComponent;
        // Replaces the injected context with the application context, which all later database,
        // content resolver and broadcast calls use.
        mContext = mSunrayBTComponent.getContext().getApplicationContext();
        // The no-argument Handler takes the looper of the current thread, so this must be called
        // from a thread that has one.
        mCallerHandler = new Handler();
        // A random UUID suffix keeps the thread names of different connections distinct.
        mConnectionHandlerThread = new HandlerThread(TAG + UUID.randomUUID());
        mConnectionHandlerThread.start();
        mGattPresenterHandler = new GattPresenterHandler(mConnectionHandlerThread.getLooper());
        // First message on the new thread, so initConnection runs before any later posted work.
        Message msg = mGattPresenterHandler.obtainMessage(INIT_CONNECTION_MSG);
        mGattPresenterHandler.sendMessage(msg);
    }

    @Override
    public BluetoothDevice getDevice() {
        return mDevice;
    }

    @Override
    public void onDestroyComponent() {
        Timber.d("lifecycle");
        mSunrayBTComponent = null;
        // Clearing the component first makes posted callbacks no-ops; removing queued messages
        // drops pending setup, sync or command work so DESTROY_MSG runs next.
        mGattPresenterHandler.removeCallbacksAndMessages(null);

        Message msg = mGattPresenterHandler.obtainMessage(DESTROY_MSG);
        mGattPresenterHandler.sendMessage(msg);
    }

    private void onDestroy() {
        Timber.d("lifecycle");
        // Runs on the connection thread; after the looper quits, later sendMessage calls to this
        // handler are not delivered.
        notifyDestroyListeners();
        mSunrayBTComponent = null;
        mGattPresenterHandler.removeCallbacksAndMessages(null);
        mGattPresenterHandler.getLooper().quit();
    }

    /**
     * Null before setupServices has run and again after any disconnect cleanup.
     */
    public SunraySPPHandler getSPPHandler() {
        return mSPPHandler;
    }

    public HandlerThread getConnectionHandlerThread() {
        return mConnectionHandlerThread;
    }

    /**
     * 清除 Gatt 中已分配的資源
     */
    private void cleanUpResourcesOnDisconnect() {
        Timber.d("mConnectStatus: %s", mConnectStatus.toString());
        // Cleanup may be reached twice for one disconnect, from a link-down event and from a
        // manual disconnect. Once the state is disconnected, only the status notice, stopping the
        // SPP handler, resetting setup and the close are repeated, not the rest of the teardown below.
        if (mConnectStatus == CMUConstants.ConnectionState.disconnected) {
            if (mSPPHandler != null) {
                mSPPHandler.stopCurrentTask();
                mSPPHandler.getTaskConsumer().stop();
            }
            mIsServicesInited = false;
            mCallerHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mSunrayBTComponent == null) {
                        Timber.d("mSunrayBTComponent == null");
                        return;
                    }
                    mSunrayBTComponent.onDeviceConnectionStatusChangeEvent(
                            new DeviceConnectionStatusChangeEvent(deviceAddress, CMUConstants.ConnectionState.disconnected, null)
                    );
                }
            });
            closeConnectionIfNoReconnect();

            return;
        }


        // A pending manual disconnect survives the purge: all messages are dropped, then
        // MANUAL_DISCONNECT_MSG is re-queued so disconnectConnection still runs and, finding the
        // state disconnected, takes the short path above. Otherwise delayed START_SERVICES_MSG,
        // sync results and queued commands are discarded.
        if (mGattPresenterHandler.hasMessages(MANUAL_DISCONNECT_MSG)) {
            mGattPresenterHandler.removeCallbacksAndMessages(null);
            Message msg = mGattPresenterHandler.obtainMessage(MANUAL_DISCONNECT_MSG);
            mGattPresenterHandler.sendMessage(msg);
        } else {
            // clean up all messages if possible at any moment
            mGattPresenterHandler.removeCallbacksAndMessages(null);
        }

        DLog.d(TAG, "cleanUpResourcesOnDisconnect start");

        // Set before the rest of the teardown so a second cleanup for the same disconnect takes
        // the short path.
        mConnectStatus = CMUConstants.ConnectionState.disconnected;
        // Makes getConnectStatus report disconnected until the next sync completes.
        mIsSyncCompleted = false;
        mCallerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSunrayBTComponent == null) return;
                mSunrayBTComponent.onDeviceConnectionStatusChangeEvent(new DeviceConnectionStatusChangeEvent(deviceAddress, CMUConstants.ConnectionState.disconnected, null));
            }
        });

        if (mSPPHandler != null) {
            mSPPHandler.stopCurrentTask();
            mSPPHandler.getTaskConsumer().stop();
        }

        // The sync processor is told before closeConnectionIfNoReconnect drops the reference to
        // it.
        if (mSunrayBTSyncProcessor != null) {
            mSunrayBTSyncProcessor.onDisconnected();
        }

        // Lets the next initServices rebuild the SPP handler and sync processor.
        mIsServicesInited = false;

        removeListenersOnDisconnect();

        // All stored tasks are removed from the database, so none carry over to the next
        // connection.
        SunrayTaskContentUtils.deleteAllTasksFromDB(mContext);

        DLog.d(TAG, "cleanUpResourcesOnDisconnect end");
        // Nulls the SPP handler and sync processor; the next connection gets fresh instances from
        // setupServices.
        closeConnectionIfNoReconnect();
        // Recreated lazily by onDeprecatedBTRawDataInput when raw data next arrives.
        mDeprecatedSPPInputDataProcessor = null;
        return;
    }

    /**
     * Queued, so the disconnect runs after whatever is already waiting on the connection thread.
     */
    public void disconnect() {
        Message msg = mGattPresenterHandler.obtainMessage(MANUAL_DISCONNECT_MSG);
        mGattPresenterHandler.sendMessage(msg);
    }

    private void disconnectConnection() {
        DLog.d(TAG, "disconnect start");
        // Cancels any connect request recorded by connectBT so setupServices cannot restart the
        // link later.
        mIsParingProcess = false;

        // disconnect and clean resources
        DLog.d(TAG, "disconnect with device:" + mDevice.getName() + ", address:" + mDevice.getAddress());

        cleanUpResourcesOnDisconnect();
        closeConnectionIfNoReconnect();
        DLog.d(TAG, "disconnect end");
    }

    /**
     * Unconditionally drops both references and posts the closed notice to the component.
     */
    private void closeConnectionIfNoReconnect() {
        DLog.d(TAG, "closeConnectionIfNoReconnect start");

        mSPPHandler = null;
        mSunrayBTSyncProcessor = null;

        closeConnection();
        DLog.d(TAG, "closeConnectionIfNoReconnect end");
    }

    @Override
    public void onTaskComplete(final TaskCompletedEvent event) {
        // Events with task id -1 are neither forwarded nor written to the task table.
        if (event.getTaskId() == -1) return;
        NDBTEventBus.getInstance().post(event);

        // A failed result writes _status 3 to the task's row, any other result writes 2; the row
        // is addressed by the task id.
        if (event.getTaskResult() == CMUConstants.TaskResult.fail) {
            ContentValues returnValues = new ContentValues();
            returnValues.put("_status", 3);
            mContext.getContentResolver().update(CMUTaskContract.CMUTask.itemUri(String.valueOf(event.getTaskId())),
                    returnValues, null, null);
        } else {
            ContentValues returnValues = new ContentValues();
            returnValues.put("_status", 2);
            mContext.getContentResolver().update(CMUTaskContract.CMUTask.itemUri(String.valueOf(event.getTaskId())),
                    returnValues, null, null);

        }
        // The connection quality update is delivered on the caller thread, and skipped if the
        // component is already gone.
        mCallerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSunrayBTComponent == null) return;
                mSunrayBTComponent.updateConnectionQualityStatus(event);
            }
        });
    }

    @Override
    public void onCMUDevInitFinishEvent(CMUDevInitFinishEvent obj) {
        // device is initialized, go sync
        Timber.d("CMUDevInitFinishEvent with device:" + mDevice.getName() + ", address:" + mDevice.getAddress());
        // Reads the field once, since a disconnect can null it; without a sync processor the event
        // is logged and ignored.
        SunrayBTSyncProcessor syncProcessor = mSunrayBTSyncProcessor;
        if (syncProcessor == null) {
            Timber.e("mSunrayBTSyncProcessor == null!!");
            return;
        }
        Timber.d("startSyncing.");
        syncProcessor.startSyncing();
    }

    @Override
    public void onSyncComplete(DEVICE_TYPE deviceType) {
        // Hops to the connection thread; onSyncFinish does the work there.
        Message msg = mGattPresenterHandler.obtainMessage(ON_SYNC_COMPLETE_MSG, deviceType);
        mGattPresenterHandler.sendMessage(msg);
    }

    private void onSyncFinish(final DEVICE_TYPE deviceType) {
        DLog.d(TAG, "onSyncFinish with device:" + mDevice.getName() + ", address:" + mDevice.getAddress());
        // A disconnect handled before this message arrived wins, so a late sync result is ignored.
        if (mConnectStatus == CMUConstants.ConnectionState.disconnected) {
            return;
        }
        mIsSyncCompleted = true;

        // Only reached while the link is marked connected, which is when setupServices has already
        // built the SPP handler.
        mSPPHandler.onSyncCompleted(deviceType);

        if (DEVICE_TYPE.isOldDeviceType(deviceType))
            Timber.w("connect to deprecate deviceType now! deviceType: %s", deviceType.toString());

        DLog.i(TAG, "mDevice.getBondState() =" + bondStateToString(mDevice.getBondState()));

        mCallerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSunrayBTComponent == null) return;
                mSunrayBTComponent.onDeviceConnectionStatusChangeEvent(
                        new DeviceConnectionStatusChangeEvent(getDeviceAddress(), CMUConstants.ConnectionState.connected, deviceType)
                );
            }
        });

        // The device row is marked connected only here; initConnection marks it not connected at
        // start-up.
        DeviceContentUtils.updateDeviceConnectColumn(mContext, mDevice.getAddress(), Boolean.TRUE, TAG);

        // GO connect
        DLog.d(TAG, "startConnectionServices with delay " + START_SERVICES_DELAY);
        // Cleanup removes this delayed message, so a disconnect within the delay keeps the task
        // consumer from starting.
        Message msgStartConnectionServices = mGattPresenterHandler.obtainMessage(START_SERVICES_MSG);
        mGattPresenterHandler.sendMessageDelayed(msgStartConnectionServices, START_SERVICES_DELAY);
        DLog.d(TAG, "CMUDevInitFinishEvent end");
    }

    @Override
    public void onRetrieveDataFromDeviceComplete(RetrievedDataFromDeviceEvent event) {
        // Forwarded unchanged to the service event bus, as is the firmware progress event below.
        NDBTServiceEventBus.getInstance().send(event);
    }

    @Override
    public void onFirmwareUpdateProgressUpdate(FirmwareUpdateProgressEvent event) {
        NDBTServiceEventBus.getInstance().send(event);
    }

    @Override
    public void onTaskEvent(TaskEvent obj) {
        // Task event listeners are notified on the connection thread, in order with other queued
        // messages.
        Message msg = mGattPresenterHandler.obtainMessage(ON_TASK_EVENT_MSG);
        msg.obj = obj;
        mGattPresenterHandler.sendMessage(msg);
    }

    @Override
    public void onOtherEvent(Object obj) {
        // Exact class match: subclasses of OQCValueUpdateEvent and all other types are ignored.
        if (obj.getClass() == OQCValueUpdateEvent.class) {
            NDBTServiceEventBus.getInstance().send(obj);
            DLog.v(TAG, "send event:" + obj.toString());
        }
    }

    @Override
    public void onCommandFromDeviceEvent(Object obj) {
        DLog.d(TAG, "get command from device:" + obj.toString());

        // Each recognised command becomes a local broadcast carrying one boolean extra; other
        // command types are only logged.
        if (obj.getClass() == KeyOnOffCommandEvent.class) {
            Intent keyOnOffIntent = new Intent("com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE");
            keyOnOffIntent.putExtra("extra_is_key_on_value", ((KeyOnOffCommandEvent) obj).isKeyOn());
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(keyOnOffIntent);
        } else if (obj.getClass() == NoticeRidingCommandEvent.class) {
            Intent notifyMovingIntent = new Intent("com.solvino.sunray.intent.action.ACTION_SCOOTER_MOVING_STATE_CHANGE");
            notifyMovingIntent.putExtra("extra_scooter_is_moving_state_change_value", ((NoticeRidingCommandEvent) obj).isRiding());
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(notifyMovingIntent);
        }
    }

    @Override
    public void addGeneralOutputData(IOutputDataListener listener, byte[] data) {
        // Wraps the bytes in a DataTask for the SPP queue; dropped like any data task when no SPP
        // handler exists.
        sendBTData(new DataTask(data, listener));
    }

    private void setupServices() {
        // Existing instances are reused, so running setup again does not replace a live SPP
        // handler or sync processor.
        if (mSPPHandler == null) {
            mSPPHandler = new SunraySPPHandler(SunrayBTConnection.this, mContext, 19, BTServices.SPP.SERVICE);
        }

        if (mSunrayBTSyncProcessor == null) {
            mSunrayBTSyncProcessor = new SunrayBTSyncProcessor(mBTServiceComponent);
        }

        // If the link is down, the SPP connection starts only when connectBT recorded a request,
        // and the flag is cleared so it starts at most once per request.
        if (mConnectStatus != CMUConstants.ConnectionState.connected) {
            if (mIsParingProcess) {
                mIsParingProcess = false;
                mSPPHandler.initConnection();
            }
        } else {
            // The link came up before setup finished, so syncing starts here with task id -1
            // instead of waiting for onBTConnected.
            onCMUDevInitFinishEvent(new CMUDevInitFinishEvent(-1));
        }
    }

    @Override
    public void receiveGeneralInputData(BluetoothGattCharacteristic characteristic, byte[] data) {
        // The command parser sees the data before the input listeners do.
        mInputCommandParser.onDataReceived(data);
        notifyInputDataListeners(characteristic, data);
    }

    @Override
    public void onDeprecatedBTRawDataInput(byte[] data) {
        if (mDeprecatedSPPInputDataProcessor == null) {
            mDeprecatedSPPInputDataProcessor = new DeprecatedSPPInputDataProcessor(SunrayBTConnection.this);
        }
        if (mDeprecatedSPPInputDataProcessor != null) {
            mDeprecatedSPPInputDataProcessor.onDeprecatedDataInput(data);
        }
    }

    /**
     * Marks the device as not connected and sets up the services
     */
    private void initConnection() {
        // Runs first on the connection thread after onCreateComponent.
        DeviceContentUtils.updateDeviceConnectColumn(mContext, mDevice.getAddress(), Boolean.FALSE, TAG);
        DLog.d(TAG, "Ready to setupServices without delay");
        initServices();
    }

    private BluetoothGatt connectGattReflection(final BluetoothDevice device, final Context context,
                                                final BluetoothGattCallback callback, final boolean autoConnect, final int preferredPhy) {

        BluetoothGatt bluetoothGatt = null;

        // look up connectGatt() with the transport argument by reflection
        Method connectGattMethod;
        try {
            connectGattMethod = device.getClass().getMethod(
                    "connectGatt", Context.class, boolean.class,
                    BluetoothGattCallback.class, int.class);
        } catch (NoSuchMethodException e) {
            DLog.w(TAG, "no connectGatt() with transport arg");
            connectGattMethod = null;
        }

        try {
            bluetoothGatt = (BluetoothGatt) connectGattMethod.invoke(device, context, autoConnect, callback, preferredPhy);
        } catch (Exception e) {
            DLog.w(TAG, "An exception occurs while connectGatt with transport arg");
        }

        return bluetoothGatt;
    }

    /**
     * Notify the component that the connection is closed
     */
    private void closeConnection() {
        // Skipped when the component has already been destroyed.
        mCallerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSunrayBTComponent == null) return;
                mSunrayBTComponent.onConnectionClosed();
            }
        });

    }

    private void initServices() {
        // While bonding, setup is skipped without setting mIsServicesInited, so a later
        // INIT_SERVICES_MSG from connectBT or onBTConnected retries it.
        if (mDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
            DLog.i(TAG, "bonding");
            return;
        }

        if (mIsServicesInited) {
            return;
        }


        setupServices();
        // Set after setup so repeated INIT_SERVICES_MSG messages return early until cleanup resets
        // it.
        mIsServicesInited = true;
    }

    private void startConnectionServices() {
        // Guards the delayed start: if the link dropped after onSyncFinish, the consumer is not
        // started.
        if (mConnectStatus != CMUConstants.ConnectionState.connected) {
            DLog.i(TAG, "device is not connected");
            return;
        }

        if (mSPPHandler != null) {
            SPPTaskConsumer consumer = mSPPHandler.getTaskConsumer();
            if (consumer != null) consumer.start();
        }
    }

    private void handleSendBTCommand(CommandTask bTTaskData) {
        // The command is dropped with a warning when no SPP handler exists, such as before setup
        // or after a disconnect.
        if (mSPPHandler == null) {
            Timber.w("mSPPHandler is null, can't handle the command: " + bTTaskData.toString());
            return;

        }
        mSPPHandler.sendBTCommand(bTTaskData);
    }

    /**
     * Log-only mapping of the three bond states; any other value reads as UNKNOWN.
     */
    private static String bondStateToString(final int value) {
        switch (value) {
            case BluetoothDevice.BOND_NONE:
                return "BOND_NONE";
            case BluetoothDevice.BOND_BONDING:
                return "BOND_BONDING";
            case BluetoothDevice.BOND_BONDED:
                return "BOND_BONDED";
            default:
                return "UNKNOWN";
        }
    }

    private static String pairingVariantToString(final int value) {
        switch (value) {
            case PAIRING_VARIANT_PIN:
                return "PAIRING_VARIANT_PIN";
            case PAIRING_VARIANT_PASSKEY:
                return "PAIRING_VARIANT_PASSKEY";
            case PAIRING_VARIANT_PASSKEY_CONFIRMATION:
                return "PAIRING_VARIANT_PASSKEY_CONFIRMATION";
            case PAIRING_VARIANT_CONSENT:
                return "PAIRING_VARIANT_CONSENT";
            case PAIRING_VARIANT_DISPLAY_PASSKEY:
                return "PAIRING_VARIANT_DISPLAY_PASSKEY";
            case PAIRING_VARIANT_DISPLAY_PIN:
                return "PAIRING_VARIANT_DISPLAY_PIN";
            case PAIRING_VARIANT_OOB_CONSENT:
                return "PAIRING_VARIANT_OOB_CONSENT";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Runs on the per-connection HandlerThread, so every state-changing step it dispatches
     * executes one at a time in queue order.
     */
    private class GattPresenterHandler extends Handler {

        public GattPresenterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            DLog.i(TAG, String.format("GattPresenterHandler handle message: 0x%X", msg.what));
            switch (msg.what) {
                case START_SERVICES_MSG:
                    startConnectionServices();
                    break;
                case MANUAL_DISCONNECT_MSG:
                    disconnectConnection();
                    break;
                case CLEAN_RESOURCE_MSG:
                    cleanUpResourcesOnDisconnect();
                    break;
                case INIT_SERVICES_MSG:
                    initServices();
                    break;
                case INIT_CONNECTION_MSG:
                    initConnection();
                    break;
                case ON_TASK_EVENT_MSG:
                    notifyTaskEventListeners((TaskEvent) msg.obj);
                    break;
                case ON_SEND_BT_COMMAND_EVENT_MSG:
                    handleSendBTCommand((CommandTask) msg.obj);
                    break;
                case ON_SYNC_COMPLETE_MSG:
                    onSyncFinish((DEVICE_TYPE) msg.obj);
                    break;
                case DESTROY_MSG:
                    onDestroy();
                    break;
                default:
                    // Unknown codes fall through to the default Handler behavior.
                    super.handleMessage(msg);
            }
        }
    }

    // 為了相容舊板子
    private DeprecatedBTListener mDeprecatedBTListener = new DeprecatedBTListener() {

        @Override
        public void onBTConnected(BluetoothDevice device) {
            // Set on the listener's own thread before anything is queued, so a setup message
            // already waiting sees the link as connected.
            mConnectStatus = CMUConstants.ConnectionState.connected;
            // With services already built, syncing starts immediately; otherwise setup is queued,
            // and setupServices then starts syncing because the state is connected.
            if (mIsServicesInited)
                onCMUDevInitFinishEvent(new CMUDevInitFinishEvent(-1));
            else {
                Message msg = mGattPresenterHandler.obtainMessage(INIT_SERVICES_MSG);
                mGattPresenterHandler.sendMessage(msg);
            }
        }

        @Override
        public void onBTDisconnected(BluetoothDevice device) {
            // Cleanup runs on the connection thread after any messages already queued.
            Message msg = mGattPresenterHandler.obtainMessage(CLEAN_RESOURCE_MSG);
            mGattPresenterHandler.sendMessage(msg);
        }

        @Override
        public void onDataReceived(byte[] data) {

        }
    };


}
