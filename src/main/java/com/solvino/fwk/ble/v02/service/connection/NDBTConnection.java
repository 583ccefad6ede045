/*
 * Runs one Bluetooth device connection by turning lifecycle steps, GATT callbacks and task events
 * into messages on a single private handler thread, so setup, listener notification and teardown
 * are handled one at a time in queue order. onCreateComponent starts that thread and queues
 * MSG_CREATE, which registers a content observer for tasks. onServicesDiscovered queues
 * INIT_SERVICES_MSG, which builds the SPP, control, read and command handlers once and hands their
 * task queues to that observer. A positive init-finish count then starts the task consumers, while
 * a zero count or onDestroyComponent queues MSG_DESTROY, which stops the handlers and quits the
 * looper. Finished tasks are written back to the task provider as done or failed, so
 * onCreateComponent must run before any callback or event arrives.
 */
package com.solvino.fwk.ble.v02.service.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.R;
import com.solvino.fwk.ble.v02.bus.events.RetrievedDataFromDeviceEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.CharacteristicChangedEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.CharacteristicReadEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.CharacteristicWriteEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.DescriptorWriteEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.CMUDevInitFinishEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.FirmwareUpdateProgressEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.bus.instance.NDBTServiceEventBus;
import com.solvino.fwk.ble.v02.observer.CMUTaskObserver;
import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;
import com.solvino.fwk.ble.v02.service.bt.uuid.BTServices;
import com.solvino.fwk.ble.v02.service.connection.handler.CommandHandler;
import com.solvino.fwk.ble.v02.service.connection.handler.RetrieveDataFromDeviceHandler;
import com.solvino.fwk.ble.v02.service.connection.handler.SPPHandler;
import com.solvino.fwk.ble.v02.service.connection.handler.SingleChannelReadHandler;
import com.solvino.fwk.ble.v02.service.connection.handler.SingleChannelWriteHandler;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.INDBTConnectionManager;
import com.solvino.fwk.ble.v02.service.connection.mvp.component.NDBTServiceComponent;
import com.solvino.fwk.ble.v02.service.connection.mvp.presenter.NDBTServicePresenter;
import com.solvino.fwk.ble.v02.service.connection.util.CMUTaskConsumer;
import com.solvino.fwk.ble.v02.service.connection.uuid.Characteristic;
import com.solvino.fwk.ble.v02.service.connection.uuid.Services;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.TaskContentUtils;

import java.util.HashMap;
import java.util.UUID;

public class NDBTConnection extends INDBTConnectionManager implements NDBTServicePresenter {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Message codes switched on in TaskHandler.handleMessage; each must stay distinct or two steps
     * would share one case.
     */
    private static final int MSG_CREATE = 0x01;
    private static final int DEVICE_BONED_MSG = 0x22101;
    private static final int DEVICE_CONNECTED_MSG = 0x22103;
    private static final int START_SERVICES_MSG = 0x22104;
    private static final int ON_GATT_FAILED_MSG = 0x22105;
    private static final int INIT_SERVICES_MSG = 0x2210A;
    private static final int ON_CHARACTERISTIC_CHANGED_MSG = 0x2210B;
    private static final int ON_CHARACTERISTIC_READ_MSG = 0x2210C;
    private static final int ON_CHARACTERISTIC_WRITE_MSG = 0x2210D;
    private static final int ON_DESCRIPTOR_WRITE_MSG = 0x2210E;
    private static final int ON_TASK_EVENT_MSG = 0x2210F;
    private static final int MSG_DESTROY = 0x221FF;

    /**
     * When true, setupServices builds a RetrieveDataFromDeviceHandler for control, the read
     * handler receives true, and failed descriptor writes stop at ON_GATT_FAILED_MSG; it is read
     * in setupServices and onDescriptorWrite, so it must be set before service discovery to affect
     * setup.
     */
    private boolean mIsNeedNotificationEnabled = true;

    /**
     * Command id handed to every handler built in setupServices; stays -1 only if the constructor
     * is given -1.
     */
    private int mHandleCommandId = -1;
    public static boolean preferDirectConnect = false;

    private Context mContext;
    private NDBTServiceComponent mNDBTServiceComponent;
    /**
     * Created in onCreateComponent; every callback, event and destroy call posts to it, so none of
     * them may come before that method.
     */
    private TaskHandler mTaskHandler;
    /**
     * Holds the handlers added in setupServices until initServices calls init(); cleanup sets it
     * to null.
     */
    private SetNotificationStateMachine mStateMachine;
    private CMUTaskObserver mCMUTaskObserver;

    private CommandHandler mCommandEventHandler;
    private SingleChannelWriteHandler mGeneralControlEventHandler;
    private SingleChannelReadHandler mGeneralReadEventHandler;
    private SPPHandler mSPPHandler;
    /**
     * Guards initServices so repeated discovery callbacks do not rebuild handlers; cleanup resets
     * it to false.
     */
    private boolean mIsServicesInited = false;

    /**
     * Has the same method signatures as BluetoothGattCallback; most methods wrap their arguments
     * in an event and queue it on mTaskHandler instead of acting on the calling thread.
     */
    DelegateBluetoothGattCallback delegateGattCallback = new DelegateBluetoothGattCallback();

    /**
     * Keeps the application context rather than the one passed in; the thread and handler are only
     * created later, in onCreateComponent.
     */
    public NDBTConnection(Context context, String deviceAddress, NDBTServiceComponent component, int createSourceCommandId) {
        DLog.i(TAG, String.format("NDBTConnection (%s) handleCommandId: %d", deviceAddress, createSourceCommandId));
        mContext = context.getApplicationContext();
        this.deviceAddress = deviceAddress;
        mNDBTServiceComponent = component;
        mHandleCommandId = createSourceCommandId;
    }

    @Override
    public void onCreateComponent(NDBTServiceComponent component) {
        mContext = component.getContext().getApplicationContext();
        // The random UUID gives each connection's thread its own name.
        HandlerThread handlerThread = new HandlerThread(TAG+ UUID.randomUUID());
        handlerThread.start();
        mTaskHandler = new TaskHandler(handlerThread.getLooper());
        // MSG_CREATE is handled on the new thread, so the observer is created and registered
        // there.
        Message msg = mTaskHandler.obtainMessage(MSG_CREATE);
        mTaskHandler.sendMessage(msg);

        mStateMachine = new SetNotificationStateMachine(this, null);
    }

    @Override
    public BluetoothDevice getDevice() {
        // Always throws, so no BluetoothDevice can be obtained from this class.
        throw new IllegalAccessError("Obsolete code");
    }

    @Override
    public void onDestroyComponent() {
        // Drops every message still waiting so MSG_DESTROY is handled next; queued callbacks and
        // task events are discarded, not delivered.
        mTaskHandler.removeCallbacksAndMessages(null);
        Message msg = mTaskHandler.obtainMessage(MSG_DESTROY);
        mTaskHandler.sendMessage(msg);
    }

    /**
     * Every step runs on the one looper given here, so setup, event notification and teardown
     * never overlap each other.
     */
    private class TaskHandler extends Handler {

        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            DLog.d(TAG, String.format("TaskHandler message: 0x%X", msg.what));

            switch (msg.what) {
                case MSG_CREATE:
                    // A Handler built with no looper argument binds to the current thread's
                    // looper, which is this handler thread, so the observer's callbacks run here
                    // too; its queue map starts empty and is filled by startStopTaskObserver.
                    mCMUTaskObserver = new CMUTaskObserver(new Handler(), mContext, new HashMap());
                    // Passing true also reports changes to any item URI under the list URI, such
                    // as the status updates made in onTaskComplete.
                    mContext.getContentResolver().registerContentObserver(CMUTaskContract.CMUTask.listUri(), true, mCMUTaskObserver);
                    break;
                case DEVICE_BONED_MSG:
                    DLog.w(TAG, "DEVICE_BONED_MSG");
                    break;
                case DEVICE_CONNECTED_MSG:
                    break;
                // Queued by onCMUDevInitFinishEvent when the device reports at least one event.
                case START_SERVICES_MSG:
                    NDBTConnection.this.mNDBTServiceComponent.onStartService();
                    NDBTConnection.this.startTaskConsumer();
                    break;
                case ON_GATT_FAILED_MSG:
                    DLog.e(TAG, "GattPresenterHandler handle ON_GATT_FAILED_MSG");
                    break;
                // msg.obj is the gatt passed to onServicesDiscovered.
                case INIT_SERVICES_MSG:
                    BluetoothGatt gatt = (BluetoothGatt) msg.obj;
                    initServices(gatt);
                    break;
                case ON_CHARACTERISTIC_CHANGED_MSG:
                    NDBTConnection.this.notifyCharacteristicChangedListeners((CharacteristicChangedEvent) msg.obj);
                    break;
                case ON_CHARACTERISTIC_READ_MSG:
                    notifyCharacteristicReadListeners((CharacteristicReadEvent) msg.obj);
                    break;
                case ON_CHARACTERISTIC_WRITE_MSG:
                    notifyCharacteristicWriteListeners((CharacteristicWriteEvent) msg.obj);
                    break;
                case ON_DESCRIPTOR_WRITE_MSG:
                    notifyDescriptorWriteListeners((DescriptorWriteEvent)msg.obj);
                    break;
                case ON_TASK_EVENT_MSG:
                    notifyTaskEventListeners((TaskEvent)msg.obj);
                    break;
                // Teardown order: stop handlers and detach queues, unregister the observer, tell
                // destroy listeners, then quit; after quitSafely, later sendMessage calls on this
                // handler are dropped.
                case MSG_DESTROY:
                    cleanUpResourcesOnDisconnect();

                    // Null if MSG_CREATE was never handled.
                    if(mCMUTaskObserver != null) {
                        mContext.getContentResolver().unregisterContentObserver(mCMUTaskObserver);
                    }
                    mCMUTaskObserver = null;

                    notifyDestroyListeners();
                    // If this looper was quit, any pending messages will be removed from the message queue and be never handled
                    mTaskHandler.removeCallbacksAndMessages(null);
                    mTaskHandler.getLooper().quitSafely(); //this looper will stop.
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }



    /**
     * With true, points each task type in the observer at the queue of the handler that consumes
     * it, the high-priority control type at the control consumer's second queue, and logs for any
     * handler that is null; with false, clears all four types. Needs mCMUTaskObserver to exist,
     * which MSG_CREATE ensures.
     */
    private void startStopTaskObserver(boolean isStart){
        if(isStart) {
            if(getGeneralControlEventHandler() != null) {
                mCMUTaskObserver.setTaskQueue(CMUConstants.TASK_TYPE_GENERAL_CONTROL, getGeneralControlEventHandler().getTaskConsumer().getTaskQueue());
                mCMUTaskObserver.setTaskQueue(CMUConstants.TASK_TYPE_GENERAL_CONTROL_HIGH_PRIORITY, getGeneralControlEventHandler().getTaskConsumer().getHighPriorityTaskQueue());
            }else{
                DLog.w(TAG, "general event handler is null!!");
            }

            if(getGeneralReadEventHandler() != null){
                mCMUTaskObserver.setTaskQueue(CMUConstants.TASK_TYPE_GENERAL_READ, getGeneralReadEventHandler().getTaskConsumer().getTaskQueue());
            }else{
                DLog.w(TAG, "general read event handler is null!!");
            }

            if(getSPPHandler() != null){
                mCMUTaskObserver.setTaskQueue(CMUConstants.TASK_TYPE_SPP, getSPPHandler().getTaskConsumer().getTaskQueue());
            }else{
                DLog.w(TAG, "spp event handler is null!!");
            }
        }else{
            //recommend none of the task able to be queued.
            mCMUTaskObserver.setTaskQueue(CMUConstants.TASK_TYPE_GENERAL_CONTROL, null);
            mCMUTaskObserver.setTaskQueue(CMUConstants.TASK_TYPE_GENERAL_CONTROL_HIGH_PRIORITY, null);
            mCMUTaskObserver.setTaskQueue(CMUConstants.TASK_TYPE_GENERAL_READ, null);
            mCMUTaskObserver.setTaskQueue(CMUConstants.TASK_TYPE_SPP, null);
        }
    }

    /**
     * make sure all handler are released and stop.
     */
    private void cleanUpResourcesOnDisconnect(){
        DLog.i(TAG, "CleanUp Resources OnDisconnect start");
        mTaskHandler.removeCallbacksAndMessages(null); //OnDisconnect事件發生時要清除所有手上待用的處理(無論是否BLE or SPP)

        // Queues are detached before the consumers stop, so the observer stops handing tasks to
        // consumers that are shutting down.
        startStopTaskObserver(false);

        mStateMachine = null;
        mCommandEventHandler = null;

        // The running task is stopped before the consumer that feeds it.
        if(mGeneralControlEventHandler != null) {
            mGeneralControlEventHandler.stopCurrentTask();
            mGeneralControlEventHandler.getTaskConsumer().stop();
        }
        mGeneralControlEventHandler = null;

        // The SPP handler is stopped but not set to null, so a later setupServices reuses this
        // instance instead of building a new one.
        if(mSPPHandler != null){
            mSPPHandler.stopCurrentTask();
            mSPPHandler.getTaskConsumer().stop();
        }
        mGeneralReadEventHandler = null;

        // Lets the next INIT_SERVICES_MSG run setupServices again.
        mIsServicesInited = false;
    }

    public class DelegateBluetoothGattCallback{
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        }

        /**
         * May be called more than once; initServices returns early after the first successful
         * setup.
         */
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Message msg = mTaskHandler.obtainMessage(INIT_SERVICES_MSG, 0, 0, gatt);
            mTaskHandler.sendMessage(msg);
        }

        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            DLog.d(TAG, " -> callback onCharacteristicRead");
            Message msg = mTaskHandler.obtainMessage(ON_CHARACTERISTIC_READ_MSG);
            // The event is built on the callback's thread with gatt, characteristic and status as
            // passed in; only listener notification waits for the handler thread.
            msg.obj = new CharacteristicReadEvent(gatt, characteristic, status);
            mTaskHandler.sendMessage(msg);
        }

        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            DLog.d(TAG, " -> callback onCharacteristicWrite");
            Message msg = mTaskHandler.obtainMessage(ON_CHARACTERISTIC_WRITE_MSG);
            msg.obj = new CharacteristicWriteEvent(gatt, characteristic, status);
            mTaskHandler.sendMessage(msg);
        }

        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            DLog.d(TAG, " -> callback onCharacteristicChanged");
            // delivery callback-msg into mTaskHandler-msgQ
            Message msg = mTaskHandler.obtainMessage(ON_CHARACTERISTIC_CHANGED_MSG);
            // The value is taken when the callback arrives and stored in the event, instead of
            // being read when the message is handled.
            msg.obj = new CharacteristicChangedEvent(gatt, characteristic, characteristic.getValue());
            mTaskHandler.sendMessage(msg);
        }

        public void onDescriptorRead(BluetoothGatt gatt,
                                     BluetoothGattDescriptor descriptor, int status) {
            // Descriptor reads are only logged; nothing is queued.
            DLog.d(TAG, " -> callback onDescriptorRead");
        }

        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            // With notifications needed, a failed write only queues ON_GATT_FAILED_MSG, which just
            // logs, and no DescriptorWriteEvent is sent; with notifications off, every write
            // result, failed or not, reaches the listeners.
            if (mIsNeedNotificationEnabled && status != BluetoothGatt.GATT_SUCCESS) {
                DLog.e(TAG, " -> callback onDescriptorWrite status fail: " + status);

                Message message = mTaskHandler.obtainMessage(ON_GATT_FAILED_MSG);
                mTaskHandler.sendMessage(message);
                return;
            }

            DLog.d(TAG, " -> callback onDescriptorWrite");


            // delivery callback-msg into mTaskHandler-msgQ
            Message msg = mTaskHandler.obtainMessage(ON_DESCRIPTOR_WRITE_MSG);
            msg.obj = new DescriptorWriteEvent(gatt, descriptor, status);
            mTaskHandler.sendMessage(msg);
        }

        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            DLog.d(TAG, " -> callback onReliableWriteCompleted");
        }

        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        }
    }

    public DelegateBluetoothGattCallback getDelegateGattCallBack(){
        return delegateGattCallback;
    }

    @Override
    public void onTaskComplete(TaskCompletedEvent event) {
        // A task id of -1 skips both the provider update and the connection quality report.
        if(event.getTaskId() == -1){
            return;
        }
        // Only fail is stored as failed; every other result is stored as done.
        if (event.getTaskResult() == CMUConstants.TaskResult.fail) {
            ContentValues values = new ContentValues();
            values.put("_status", CMUConstants.TASK_STATUS_FAILED);
            // Changes only the _status column of the row at itemUri(taskId).
            mContext.getContentResolver().update(
                    CMUTaskContract.CMUTask.itemUri(String.valueOf(event.getTaskId())),
                    values,
                    null,
                    null
            );

        } else {
            ContentValues values = new ContentValues();
            values.put("_status", CMUConstants.TASK_STATUS_DONE);
            mContext.getContentResolver().update(CMUTaskContract.CMUTask.itemUri(String.valueOf(event.getTaskId())), values, null, null);
        }

        // Called for both outcomes, after the row is updated.
        mNDBTServiceComponent.updateConnectionQualityStatus(event);
    }

    @Override
    public void onCMUDevInitFinishEvent(CMUDevInitFinishEvent event) {
        DLog.d(TAG, String.format("CMUDevInitFinishEvent (%d) with device: %s", event.numEvent, deviceAddress));

        // Example: numEvent 3 queues START_SERVICES_MSG; 0 or a negative count queues MSG_DESTROY
        // without clearing the queue first, unlike onDestroyComponent.
        if (event.numEvent > 0) {
            Message msg = mTaskHandler.obtainMessage(START_SERVICES_MSG);
            mTaskHandler.sendMessage(msg);
        } else {
            Message msg = mTaskHandler.obtainMessage(MSG_DESTROY);
            mTaskHandler.sendMessage(msg);
        }
    }

    @Override
    public void onOtherEvent(Object event) {

    }

    @Override
    public void onRetrieveDataFromDeviceComplete(RetrievedDataFromDeviceEvent event) {
        // Unlike task events, this goes straight to the event bus on the calling thread, not
        // through mTaskHandler.
        NDBTServiceEventBus.getInstance().send(event);
    }

    @Override
    public void onFirmwareUpdateProgressUpdate(FirmwareUpdateProgressEvent event) {
        NDBTServiceEventBus.getInstance().send(event);
    }

    /**
     * Null before setupServices, when the control service is missing or invalid, and after
     * cleanup.
     */
    public SingleChannelWriteHandler getGeneralControlEventHandler(){
        return mGeneralControlEventHandler;
    }

    /**
     * Null before setupServices, when the control or read handler is invalid, and after cleanup.
     */
    public SingleChannelReadHandler getGeneralReadEventHandler(){
        return mGeneralReadEventHandler;
    }

    public SPPHandler getSPPHandler() { return mSPPHandler; }

    @Override
    public void onTaskEvent(TaskEvent obj) {
        // Queued so task listeners are called on the handler thread, in order with the GATT
        // events.
        Message msg = mTaskHandler.obtainMessage(ON_TASK_EVENT_MSG);
        msg.obj = obj;
        mTaskHandler.sendMessage(msg);
    }

    public void setIsNeedNotificationEnabled(boolean isNeedNotificationEnabled) {
        this.mIsNeedNotificationEnabled = isNeedNotificationEnabled;
    }

    /**
     * Creates the SPP handler and, for the control service, the write, read and command handlers.
     *
     * @param gatt
     */
    private void setupServices(BluetoothGatt gatt) {
        // The SPP handler is built whether or not the control service is found.
        if (mSPPHandler == null) {
            mSPPHandler = new SPPHandler(this, mContext, CMUConstants.TASK_TYPE_SPP, BTServices.SPP.SERVICE);
        }

        // Only services whose UUID equals the control service are used; if such a service appears
        // twice, the later one replaces the handlers built for the earlier one.
        for (BluetoothGattService service : gatt.getServices()) {
            if (Services.Control.SERVICE.equals(service.getUuid())) {
                DLog.i(TAG, "Discover Service: " + Services.lookup(service.getUuid(), "Unknown"));

                if (mIsNeedNotificationEnabled) {
                    mGeneralControlEventHandler = new RetrieveDataFromDeviceHandler(this, gatt, mContext, CMUConstants.TASK_TYPE_GENERAL_CONTROL, mTaskHandler,
                            Services.Control.SERVICE, Characteristic.Control.GENERAL_CONTROL, Characteristic.Control.ACK, mHandleCommandId);
                }else{
                    mGeneralControlEventHandler = new SingleChannelWriteHandler(this, gatt, mContext, CMUConstants.TASK_TYPE_GENERAL_CONTROL, mTaskHandler, Services.Control.SERVICE, Characteristic.Control.GENERAL_CONTROL, Characteristic.Control.ACK, mHandleCommandId);
                }
                // The handlers are built as a chain: an invalid control handler stops the chain,
                // and an invalid read handler means no command handler is built; each invalid one
                // is set to null with a toast. Example: valid control but invalid read leaves
                // control added to the state machine and read and command null.
                if (!mGeneralControlEventHandler.isValidate()) {
                    mGeneralControlEventHandler = null;
                    Toast.makeText(mContext, "General Control Service is invalid.", Toast.LENGTH_SHORT).show();
                }else{
                    mGeneralControlEventHandler.enableStatusbarNotificaiton(
                            mContext.getResources().getString(R.string.notification_title),
                            mContext.getResources().getString(R.string.notification_installer_transfer_content_start),
                            mContext.getResources().getString(R.string.notification_installer_transfer_ticker));

                    // Adds the control handler with its ACK characteristic to the state machine;
                    // init() runs only later, in initServices, after all additions.
                    mStateMachine.addState(mGeneralControlEventHandler, Characteristic.Control.ACK);

                    // The read handler gets the control handler's task consumer and the
                    // notification flag.
                    mGeneralReadEventHandler = new SingleChannelReadHandler(this, gatt, mContext, Services.Control.SERVICE, Characteristic.Control.READ, CMUConstants.TASK_TYPE_GENERAL_READ, mHandleCommandId, mIsNeedNotificationEnabled, mGeneralControlEventHandler.getTaskConsumer());
                    if (!mGeneralReadEventHandler.isValidate()) {
                        mGeneralReadEventHandler = null;
                        Toast.makeText(mContext, "General Read Service is invalid.", Toast.LENGTH_SHORT).show();
                    }else {
                        mCommandEventHandler = new CommandHandler(this, gatt, Services.Control.SERVICE, Characteristic.Control.COMMAND_CONTROL);
                        if (!mCommandEventHandler.isValidate()) {
                            mCommandEventHandler = null;
                            Toast.makeText(mContext, "Command Service is invalid.", Toast.LENGTH_SHORT).show();
                        }else {
                            mStateMachine.addState(mCommandEventHandler, Characteristic.Control.COMMAND_CONTROL);
                        }
                    }

                }
            }
        }
    }

    /**
     * Sets up the services once and hands their task queues to the task observer.
     *
     * @param gatt
     */
    private void initServices(BluetoothGatt gatt) {

        // Second and later discoveries return here, so handlers are built once until cleanup
        // resets the flag.
        if (mIsServicesInited == true) {
            return;
        }

        setupServices(gatt);
        // mStateMachine is null only after cleanup has run.
        if(mStateMachine != null) {
            mStateMachine.init();
        }else{
            DLog.w(TAG, "mStateMachine == null; device is not connected and shouldn't initServices.");
        }

        // Queues go to the observer only after the handlers exist, so a task type whose handler is
        // null gets no queue.
        startStopTaskObserver(true);

        //all services of this bluetooth device are really init now
        mIsServicesInited = true;
    }

    /**
     * Starts the consumers of the control and SPP handlers, skipping any handler or consumer that
     * is null; no consumer is started here for the read handler.
     */
    private void startTaskConsumer(){
        if(mGeneralControlEventHandler != null){
            CMUTaskConsumer consumer = mGeneralControlEventHandler.getTaskConsumer();
            if(consumer != null){
                consumer.start();
            }
        }

        if(mSPPHandler != null){
            CMUTaskConsumer consumer = mSPPHandler.getTaskConsumer();
            if(consumer != null){
                consumer.start();
            }
        }

        // The time sync is sent only when the service configuration asks for it, after the
        // consumers have been started.
        if (NDBTService.getServiceConfiguration().isNeedToSendTimeSyncOnInit()) {
            TaskContentUtils.sendLatestTimeAndTimeRiverData(mContext, TAG);
        }
    }

    private static String bondStateToString(int state) {
        switch (state) {
            case BluetoothDevice.BOND_NONE:
                return "BOND_NONE";
            case BluetoothDevice.BOND_BONDED:
                return "BOND_BONDED";
            case BluetoothDevice.BOND_BONDING:
                return "BOND_BONDING";
            default:
                return "UNKNOWN";
        }
    }
}
