/*
 * Keeps one process-wide Bluetooth service object that owns a single SunrayBTConnection to the
 * linked device and tracks the SunrayBTServiceConnection clients attached to it. The static entry
 * points run on the main thread and create the instance lazily. onStart reads intent extras to
 * either disconnect, report status, or start; starting registers a task content observer, builds
 * the connection to the linked device and listens for adapter state changes. Connection events
 * come back through the SunrayBTComponent methods, which broadcast status, update the foreground
 * notification and attach task queues to the observer. Shutdown runs stoppingService, then
 * onDestroy, at once or after the last client unbinds; onDestroy releases everything and clears
 * the singleton so the next call builds a fresh one.
 */
package com.solvino.sunray.cmu.service.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.ottoBus.NDBTEventBus;
import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;
import com.solvino.fwk.ble.v02.service.connection.NDBTService;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.ServiceConfiguration;
import com.solvino.sunray.cmu.SunrayBleAdapter;
import com.solvino.sunray.cmu.library.task.DataTask;
import com.solvino.sunray.cmu.library.task.FileTask;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.connection.listener.DeprecatedBTListener;
import com.solvino.sunray.cmu.service.connection.mvp.component.SunrayBTComponent;
import com.solvino.sunray.cmu.service.connection.observer.SunrayCMUTaskObserver;
import com.solvino.sunray.cmu.service.device.DeviceStatusManager;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;
import com.solvino.sunray.cmu.service.task.utils.CommandTask;
import com.solvino.sunray.cmu.utils.BTUtils;
import com.solvino.sunray.cmu.utils.db.SunrayTaskContentUtils;
import com.solvino.sunray.cmu.utils.events.DeviceConnectionStatusChangeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The SunrayBTComponent methods below receive connection status, task completion and
 * connection-closed events. connectToLinkedDevice hands this object to the connection through
 * onCreateComponent.
 */
public class SunrayBTService implements SunrayBTComponent {
    private static final String TAG = SunrayBTService.class.getSimpleName();
    private static final String REQUEST_STATUS_EXTRA_NAME = "request_status";
    @Inject
    SunrayTransferTaskManager mTransferTaskManager;
    @Inject
    DeviceStatusManager mDeviceStatusManager;
    private BTServiceComponent mBTServiceComponent;
    /**
     * Static, so it outlives each instance that onDestroy discards; setServiceConfiguration also
     * mirrors it into NDBTService.
     */
    private static ServiceConfiguration mServiceConfiguration;
    /**
     * Set to started only in onStart and back to stopped only in onDestroy; onStart uses it to
     * ignore repeated starts.
     */
    private CMUConstants.GattServiceState mGattServiceState = CMUConstants.GattServiceState.stopped;
    /**
     * Lets updateConnectionQualityStatus change the notification only when task results switch
     * between failing and succeeding.
     */
    private boolean isCommunicationStable = true;
    private boolean mIsBluetoothOnChangeRegistered = false;
    private SunrayBTConnection mConnection = null;
    private BluetoothDevice mBluetoothDevice = null;
    /**
     * Address of the device held when the connection last closed, or "" if none; onDestroy
     * compares it with the stored linked device only to log why the service stopped.
     */
    private String mLatestLinkedDeviceAddress = "";
    /**
     * Set when a disconnect is requested from a live connection and cleared in onConnectionClosed.
     */
    private boolean mIsDisconnecting = false;
    /**
     * Once set, it is not cleared again on this instance, so later starts are ignored until a new
     * instance replaces it.
     */
    private boolean mIsStoppingService = false;
    /**
     * Guards onDestroy against re-entry, because onDestroy calls disconnectDevice, which can lead
     * back into stoppingService.
     */
    private boolean mIsDestroying = false;
    private SunrayCMUTaskObserver mCMUTaskObserver;
    /**
     * Created, used and cleared only inside runnables that run on the main thread.
     */
    private static SunrayBTService instance = null;
    private final Context mApplicationContext;
    /**
     * Guarded by synchronizing on the list itself; entries are matched by identity, not equals.
     */
    private final ArrayList<SunrayBTServiceConnection> mServiceConnections = new ArrayList<>();
    /**
     * Runs the runnable immediately on the main thread, so calls made there finish before
     * returning; calls from other threads are posted and happen later.
     */
    private static void runRunnableAtMainThread(Runnable r) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
    /**
     * onServiceConnected is delivered on every call, even when the same client is already
     * registered.
     */
    public static void bindService(final Context context, final SunrayBTServiceConnection serviceConnection) {
        Timber.e("SunrayBTServicebindServicebindServicebindService");
        runRunnableAtMainThread(new Runnable() {
            @Override
            public void run() {
                if (instance == null) {
                    instance = new SunrayBTService(context);
                }
                instance.addServiceConnection(serviceConnection);
            }
        });
    }

    public static void unbindService(final SunrayBTServiceConnection serviceConnection) {
        runRunnableAtMainThread(new Runnable() {
            @Override
            public void run() {
                if (instance != null) {
                    instance.removeServiceConnection(serviceConnection);
                } else {
                    // With no instance alive, the client is still told it is disconnected, with a
                    // null service.
                    serviceConnection.onServiceDisconnected(null);
                }
            }
        });
    }

    public static void startService(final Context context, final Intent intent) {
        // Without Bluetooth permissions nothing is posted, so no instance is even created.
        if (!BTUtils.hasBluetoothPermissions(context)) {
            Timber.e("NO_BLUETOOTH_Permissions");
            return;
        }

        runRunnableAtMainThread(new Runnable() {
            @Override
            public void run() {
                if (instance == null) {
                    instance = new SunrayBTService(context);
                }
                instance.onStart(intent);
            }
        });
    }

    /**
     * Cleared through the same main-thread path as every other singleton access, so the write is
     * ordered with them.
     */
    private static void clearService() {
        runRunnableAtMainThread(new Runnable() {
            @Override
            public void run() {
                instance = null;
            }
        });
    }

    /**
     * The extra keys in these builders must match those that onStart reads.
     */
    public static Intent getServiceConfigExtraNameIntent(
            ServiceConfiguration.SERVICE_TYPE serviceType, boolean isContinuousService) {
        Intent intent = new Intent();
        intent.putExtra("service_config", new ServiceConfiguration(serviceType, isContinuousService));
        return intent;
    }

    public static Intent getDisconnectConnectionExtraNameIntent() {
        Intent intent = new Intent();
        intent.putExtra("disconnect_connection", true);
        return intent;
    }

    /**
     * The flag becomes the extra's value, and onStart acts on it only when it is true; passing
     * false behaves like a plain start intent.
     */
    public static Intent getRequestStatusExtraNameIntent(boolean isAlive) {
        Intent intent = new Intent();
        intent.putExtra("request_status", isAlive);
        return intent;
    }

    /**
     * The first read with nothing set installs a continuous SUNRAY configuration, which also
     * pushes it to NDBTService.
     */
    public static ServiceConfiguration getServiceConfiguration() {
        if (mServiceConfiguration == null) {
            setServiceConfiguration(new ServiceConfiguration(ServiceConfiguration.SERVICE_TYPE.SUNRAY, true));
        }

        return mServiceConfiguration;
    }
    /**
     * Duplicates are skipped by identity. The callback runs after the lock is released, so a
     * client reacting to it does not hold the list.
     */
    private void addServiceConnection(SunrayBTServiceConnection bleServiceConnection) {
        boolean shouldAddConnection = true;
        synchronized (mServiceConnections) {
            for (int i = 0; i < mServiceConnections.size(); i++) {
                if (mServiceConnections.get(i) == bleServiceConnection) {
                    shouldAddConnection = false;
                    break;
                }
            }

            if (shouldAddConnection) {
                mServiceConnections.add(bleServiceConnection);
            }
        }

        bleServiceConnection.onServiceConnected(this);
    }

    /**
     * The count is read under the lock. If a stop was requested and this was the last client, the
     * service destroys itself. A client that was never registered is still told it is
     * disconnected.
     */
    private void removeServiceConnection(SunrayBTServiceConnection bleServiceConnection) {
        int connectionCount;
        synchronized (mServiceConnections) {
            for (int i = 0; i < mServiceConnections.size(); i++) {
                if (mServiceConnections.get(i) == bleServiceConnection) {
                    mServiceConnections.remove(i);
                    break;
                }
            }

            connectionCount = mServiceConnections.size();
        }
        bleServiceConnection.onServiceDisconnected(this);
        if (connectionCount == 0 && mIsStoppingService) {
            DLog.i(TAG, "Stopping service after all service connections unbound");
            onDestroy();
        }
    }

    /**
     * Copies and clears the list under the lock, then notifies from the copy, so callbacks that
     * unbind cannot change the list being walked.
     */
    void removeAllServiceConnections() {
        ArrayList<SunrayBTServiceConnection> connectionsCopy;
        synchronized (mServiceConnections) {
            connectionsCopy = new ArrayList<SunrayBTServiceConnection>(mServiceConnections);
            mServiceConnections.clear();
        }

        for (int i = 0; i < connectionsCopy.size(); i++) {
            connectionsCopy.get(i).onServiceDisconnected(this);
        }
    }
    public BTServiceComponent getBTServiceComponent() {
        return mBTServiceComponent;
    }
    /**
     * Neither init nor onDestroy resets this, so it also applies to later instances.
     */
    public static void setServiceConfiguration(ServiceConfiguration serviceConfiguration) {
        mServiceConfiguration = serviceConfiguration;
        NDBTService.setServiceConfiguration(mServiceConfiguration);
    }

    /**
     * Returns null once onDestroy has released the manager.
     */
    public ISunrayBTConnectionManager.DEVICE_TYPE getDeviceType() {
        return mDeviceStatusManager == null ? null : mDeviceStatusManager.getDeviceType();
    }
    /**
     * Only the application context is kept; init casts it to ISunrayBTApplication, so the
     * application must implement that interface.
     */
    private SunrayBTService(Context context) {
        mApplicationContext = context.getApplicationContext();
        DLog.i(TAG, "constructor");
        init();
    }

    /**
     * Resets every flag. Injection must come before mTransferTaskManager.onCreate(), because the
     * manager field is only filled by inject.
     */
    private void init() {
        SunrayBTServiceForegroundNotifier.showDisconnected();

        isCommunicationStable = true;
        mIsBluetoothOnChangeRegistered = false;
        mIsDisconnecting = false;
        mIsStoppingService = false;
        mIsDestroying = false;
        // Builds a component around this instance; onDestroy removes it from the application
        // again.
        mBTServiceComponent = ((ISunrayBTApplication) mApplicationContext).newBTServiceComponent(
                new BTServiceModule(this));
        mBTServiceComponent.inject(this);
        Timber.i("init() mTransferTaskManager: %s",mTransferTaskManager);
        mTransferTaskManager.onCreate();
    }
    private void onStart(Intent intent) {

        Timber.i("onStart, connected: %b", mConnection != null
                && mConnection.getConnectStatus() == CMUConstants.ConnectionState.connected);

        if (intent != null) {
            // The disconnect extra takes precedence over every other extra and ends the call.
            boolean disconnect = intent.getBooleanExtra("disconnect_connection", false);

            if (disconnect) {
                DLog.i(TAG, "disconnect intent");
                disconnectDevice();
                return;
            }

            boolean requestStatus = intent.getBooleanExtra("request_status", false);

            // A status request only reports; it never starts the service.
            if (requestStatus) {
                if (mConnection != null
                        && mConnection.getConnectStatus() == CMUConstants.ConnectionState.connected) {
                    Timber.d("send connected");
                    sendConnectedStatusNotice(true, getDeviceType());
                } else {
                    Timber.d("send disconnected");
                    sendConnectedStatusNotice(false, getDeviceType());
                    // Example: a status query reaches an instance that was never started and has
                    // no connection. It replies false and then stops, so a status query alone does
                    // not leave an idle service alive.
                    if (mGattServiceState == CMUConstants.GattServiceState.stopped) {
                        DLog.i(TAG, "service is not started before, stopSelf!");
                        stoppingService();
                    }
                }

                return;
            }
        }

        // Starts are dropped while stopping; the flag is never cleared here, so only a fresh
        // instance can start again.
        if (mIsStoppingService) {
            Timber.i("Service is stopping right now, will try to connect onDestroy again!");
            return;
        }

        if (mGattServiceState == CMUConstants.GattServiceState.started) {
            DLog.i(TAG, "already started");
            return;
        }

        // Applied before isContinuousConnectionService is read below, so the intent's
        // configuration decides this start.
        if (intent != null) {
            ServiceConfiguration serviceConfiguration
                    = intent.getParcelableExtra("service_config");

            if (serviceConfiguration != null) {
                setServiceConfiguration(serviceConfiguration);
            }
        }

        mGattServiceState = CMUConstants.GattServiceState.started;
        DLog.i(TAG, "start GattServiceState");

        // Starts empty; queues are attached later through setTaskQueue when the device connects.
        HashMap<Integer, LinkedBlockingQueue<TaskEvent>> taskQueueMap = new HashMap<>();
        mCMUTaskObserver = new SunrayCMUTaskObserver(new Handler(),
                mApplicationContext, taskQueueMap);
        
        // The true argument also reports changes to URIs below the task list URI.
        mApplicationContext.getContentResolver().registerContentObserver(
                CMUTaskContract.CMUTask.listUri(), true, mCMUTaskObserver);

        // Only continuous mode creates mConnection; otherwise connectBT logs and returns.
        // connectToLinkedDevice can also stop the service, and with no clients bound this runs
        // onDestroy synchronously.
        if (getServiceConfiguration().isContinuousConnectionService()) {
            DLog.d(TAG, "onStart connectToLinkedDeviceOnStart");
            connectToLinkedDevice();
        }
        connectBT();

        // Skipped when the start path already tore the service down, so no receiver is left on a
        // destroyed instance.
        if (!mIsDestroying) {
            registerBluetoothChangeReceiver();
        }
        DLog.i(TAG, "start intent");
    }
    /**
     * Idempotent. With clients bound it only detaches them, and destruction waits until a client
     * unbinds and removeServiceConnection sees a count of zero. With no clients it destroys at
     * once.
     */
    private void stoppingService() {
        if (mIsStoppingService) {
            return;
        }

        mIsStoppingService = true;
        Timber.i("stoppingService %s",this);

        if (mServiceConnections.size() > 0) {
            Timber.e("fail to stopService because service connection is not empty");
            removeAllServiceConnections();
        } else {
            onDestroy();
        }
    }
    private void onDestroy() {
        if (mIsDestroying) {
            return;
        }

        mIsDestroying = true;
        DLog.i(TAG, "onDestroy");

        // A disconnect is requested only if a device was resolved in connectToLinkedDevice.
        if (mBluetoothDevice != null) {
            disconnectDevice();
        }
        mGattServiceState = CMUConstants.GattServiceState.stopped;

        if (mCMUTaskObserver != null) {
            mApplicationContext.getContentResolver().unregisterContentObserver(mCMUTaskObserver);
        }
        mCMUTaskObserver = null;

        SunrayBTServiceForegroundNotifier.showDisconnected();

        // Unregisters the receiver while the configuration is still readable, since unregistering
        // depends on it.
        unregisterBluetoothChangeReceiver();
        if (mConnection != null) {
            mConnection.onDestroyComponent();
            mConnection = null;
        }
        // Both managers are null after this; getDeviceType checks for that.
        mTransferTaskManager.onDestroy();
        mTransferTaskManager = null;
        mDeviceStatusManager.onDestroy();
        mDeviceStatusManager = null;
        ((ISunrayBTApplication) mApplicationContext).removeBTServiceComponent();

        // This block only logs the reason for stopping; it changes no state.
        if (!BTUtils.isBTOpened()) {
            Timber.i("service destroy because BT is not opened!");
        } else {
            String linkedDevice = SunrayBleAdapter.getLinkedDevice(mApplicationContext);

            if (TextUtils.isEmpty(linkedDevice)) {
                DLog.i(TAG, "service destroy because no linked device");
            } else if (linkedDevice.equals(mLatestLinkedDeviceAddress)) {
                DLog.i(TAG, "service destroy because BT disconnect");
            } else {
                DLog.i(TAG, "service destroy because linkedDevice: "
                        + linkedDevice + " is not equal to latest linked device: "
                        + mLatestLinkedDeviceAddress);
            }
        }
        // Clients are told last, and clearing the singleton lets the next bind or start build a
        // new instance that runs init again.
        removeAllServiceConnections();
        clearService();
    }
    @Override
    public void onDeviceConnectionStatusChangeEvent(
            DeviceConnectionStatusChangeEvent event) {
        Timber.i("onDeviceConnectionStatusChangeEvent: %s",event.getConnectionState().toString());
        // Relayed on the event bus before any broadcast or state change.
        NDBTEventBus.getInstance().post(event);

        if (event.getConnectionState() == CMUConstants.ConnectionState.connected) {
            Timber.d("send connected");
            // Connected notices also go out as system-wide broadcasts; disconnected notices stay
            // local.
            sendConnectedStatusNotice(true, getDeviceType(), true);

            // Dereferences mConnection directly, so this branch expects the connection to exist.
            // The SPP handler's queue is registered under key 19.
            if (mConnection.getSPPHandler() != null) {
                mCMUTaskObserver.setTaskQueue(19,
                        mConnection.getSPPHandler().getTaskConsumer().getTaskQueue());
            } else {
                DLog.w(TAG, "spp event handler is null!!");
            }

            if (mGattServiceState == CMUConstants.GattServiceState.started) {
                if (mBluetoothDevice != null) {
                    SunrayBTServiceForegroundNotifier.showConnected(getLinkedDeviceName());
                } else {
                    SunrayBTServiceForegroundNotifier.showConnected(null);
                }
                isCommunicationStable = true;
            }
        } else {
            Timber.d("send disconnected");
            sendConnectedStatusNotice(false, getDeviceType());
            // All four keys are detached, so the observer no longer refers to queues of the closed
            // link.
            mCMUTaskObserver.setTaskQueue(1607181, null);
            mCMUTaskObserver.setTaskQueue(1607182, null);
            mCMUTaskObserver.setTaskQueue(1607183, null);
            mCMUTaskObserver.setTaskQueue(19, null);

            if (mGattServiceState == CMUConstants.GattServiceState.started) {
                SunrayBTServiceForegroundNotifier.showDisconnected();
            }
            // Any state other than connected leads to stopping the service.
            stoppingService();
        }
    }

    @Override
    public Context getContext() {
        return mApplicationContext;
    }
    /**
     * Before a connection exists, listener changes are dropped with a warning.
     */
    public void addDeprecatedBTListener(DeprecatedBTListener l) {
        if (mConnection == null) {
            DLog.w(TAG, "mConnection is not initialized yet");
            return;
        }

        mConnection.addBTListener(l);
    }

    public void removeBTListener(DeprecatedBTListener l) {
        if (mConnection == null) {
            DLog.w(TAG, "mConnection is not initialized yet");
            return;
        }

        mConnection.removeBTListener(l);
    }
    private void connectBT() {
        if (mConnection == null) {
            DLog.w(TAG, "mConnection is not initialized yet");
            return;
        }

        mConnection.connectBT();
    }

    public SunrayBTConnection getConnection() {
        return mConnection;
    }

    public void sendBTFile(FileTask fileTask) {
        mConnection.sendBTFile(fileTask);
    }

    public void sendBTData(DataTask dataTask) {
        mConnection.sendBTData(dataTask);
    }

    /**
     * With no connection, the command's listener still gets a failure carrying the command and its
     * identifier, so the caller receives a result.
     */
    public void sendBTCommand(CommandTask commandTask) {
        if (mConnection == null) {
            if (commandTask != null && commandTask.getCommandListener() != null) {
                commandTask.getCommandListener().onOutputDataFail(
                        commandTask.getCommand(), commandTask.getIdentifier());
            }

            return;
        }

        mConnection.sendBTCommand(commandTask);
    }
    /**
     * Only STATE_OFF has an effect: it starts a disconnect. A missing extra reads as ERROR and
     * matches no case.
     */
    private final BroadcastReceiver mBluetoothChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        DLog.d(TAG, "Bluetooth is now OFF");
                        disconnectDevice();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        DLog.d(TAG, "Bluetooth is now TURNING OFF");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        DLog.d(TAG, "Bluetooth is now ON");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        DLog.d(TAG, "Bluetooth is now TURNING_ON");
                        break;
                }
            }
        }
    };
    /**
     * Registered at most once, and only in continuous mode.
     */
    private void registerBluetoothChangeReceiver() {
        if (mIsBluetoothOnChangeRegistered) {
            return;
        }

        if (!getServiceConfiguration().isContinuousConnectionService()) {
            return;
        }

        mApplicationContext.registerReceiver(mBluetoothChangeReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        mIsBluetoothOnChangeRegistered = true;
    }

    private void unregisterBluetoothChangeReceiver() {
        if (!mIsBluetoothOnChangeRegistered) {
            return;
        }

        // Uses the same condition as registration, so both calls must see the same configuration.
        if (!getServiceConfiguration().isContinuousConnectionService()) {
            return;
        }

        mApplicationContext.unregisterReceiver(mBluetoothChangeReceiver);
        mIsBluetoothOnChangeRegistered = false;
    }
    /**
     * Example: the first failed task shows the unstable notice, later failures change nothing, and
     * the next success restores the connected notice with the device name.
     */
    @Override
    public void updateConnectionQualityStatus(
            TaskCompletedEvent event) {
        DLog.i(TAG, "TaskCompletedEvent taskId:" + event.getTaskId()
                + " result:" + event.getTaskResult().toString());

        if (event.getTaskResult() == CMUConstants.TaskResult.fail) {
            if (isCommunicationStable) {
                SunrayBTServiceForegroundNotifier.showUnstable();
                isCommunicationStable = false;
            }
        } else {
            if (!isCommunicationStable) {
                SunrayBTServiceForegroundNotifier.showConnected(getLinkedDeviceName());
                isCommunicationStable = true;
            }
        }
    }

    @Override
    public void onConnectionClosed() {
        Timber.i("onConnectionClosed");
        mIsDisconnecting = false;
        // The address is kept, or "" when there is no device or no address, for onDestroy's log
        // before the device reference is dropped.
        mLatestLinkedDeviceAddress = mBluetoothDevice == null ? "" : mBluetoothDevice.getAddress();
        if (mLatestLinkedDeviceAddress == null) {
            mLatestLinkedDeviceAddress = "";
        }
        mBluetoothDevice = null;
        stoppingService();
    }

    public String getLinkedDeviceAddress() {
        return SunrayBleAdapter.getLinkedDevice(mApplicationContext);
    }

    private String getLinkedDeviceName() {
        return SunrayBleAdapter.getLinkedDeviceName(mApplicationContext);
    }
    /**
     * Every failure path stops the service. Stored tasks are deleted before a new connection is
     * built, and a connection is built at most once per instance.
     */
    private void connectToLinkedDevice() {
        if (!BTUtils.isBTOpened()) {
            DLog.i("NDBleService", "BT is not opened!");
            stoppingService();
            return;
        }

        String linkedDeviceAddress = getLinkedDeviceAddress();

        if (Helpers.isEmptyString(linkedDeviceAddress)) {
            stoppingService();
            return;
        }

        DLog.d("NDBleService", "link to new device " + linkedDeviceAddress);

        mBluetoothDevice = BTUtils.getBluetoothDevice(linkedDeviceAddress, mApplicationContext);

        if (mBluetoothDevice == null) {
            DLog.e("NDBleService", "can't get BluetoothDevice instance");
            stoppingService();
            return;
        }

        if (mConnection == null) {
            SunrayTaskContentUtils.deleteAllTasksFromDB(mApplicationContext);

            mConnection = new SunrayBTConnection(getBTServiceComponent(), mBluetoothDevice);
            mConnection.onCreateComponent(this);
        }
    }

    /**
     * With a connection, it asks it to disconnect and waits for onConnectionClosed to stop the
     * service. Without one, it stops directly. A repeated call logs a warning but still calls
     * disconnect again.
     */
    private void disconnectDevice() {
        DLog.d("NDBleService", "disconnect device");

        if (mIsDisconnecting) {
            DLog.w("NDBleService", "already on disconnecting process, mConnection: " + mConnection);
        }
        if (mConnection != null) {
            DLog.d("NDBleService", "call mConnection.disconnect() and waiting for disconnect");
            mConnection.disconnect();
            mIsDisconnecting = true;
        } else {
            stoppingService();
        }
    }

    /**
     * This form never sends a global broadcast.
     */
    private void sendConnectedStatusNotice(boolean isConnected,
                                           ISunrayBTConnectionManager.DEVICE_TYPE deviceType) {
        sendConnectedStatusNotice(isConnected, deviceType, false);
    }

    /**
     * Old device types use the deprecated action. Notices always go out locally and also
     * system-wide only when isGlobal is set.
     */
    private void sendConnectedStatusNotice(boolean isConnected,
                                           ISunrayBTConnectionManager.DEVICE_TYPE deviceType, boolean isGlobal) {
        Timber.d("sendConnectedStatusNotice, isConnected: %b, type: %s", isConnected, deviceType == null ? "null" : deviceType.toString());

        Intent intent;

        if (ISunrayBTConnectionManager.DEVICE_TYPE.isOldDeviceType(deviceType)) {
            intent = new Intent("com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE");
        } else {
            intent = new Intent("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE");
        }

        intent.putExtra("extra_is_connected_value", isConnected);

        intent.putExtra("extra_device_name", getLinkedDeviceName());
        intent.putExtra("extra_device_type", deviceType);
        LocalBroadcastManager.getInstance(mApplicationContext).sendBroadcast(intent);
        // also sent as a system-wide broadcast
        if (isGlobal) {
            mApplicationContext.sendBroadcast(intent);
        }
    }
}
