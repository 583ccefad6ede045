/*
 * Enables notifications on a list of characteristics one at a time, because each step must wait
 * for the descriptor write that confirms the one before it. Callers add handler and UUID pairs
 * with addState, then call init. At construction the machine registers itself as a
 * descriptor-write listener on the connection manager. Each successful enable write moves mIndex
 * on and asks the next handler. After the last one the list is cleared and the manager receives a
 * CMUDevInitFinishEvent carrying the count. An empty list reports zero at once.
 */
package com.solvino.fwk.ble.v02.service.connection;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.util.Log;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.bus.events.gatt.DescriptorWriteEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.CMUDevInitFinishEvent;
import com.solvino.fwk.ble.v02.service.connection.handler.IBLESetNotificationHandler;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.IDescriptorWriteListener;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.INDBTConnectionManager;
import com.solvino.fwk.ble.v02.service.connection.uuid.Characteristic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Description: This class use to handle the state machine of Characteristic notification enable
 */

public class SetNotificationStateMachine implements IDescriptorWriteListener {
    private static final String TAG =
        SetNotificationStateMachine.class.getSimpleName();
    private List<NotificationItem> mStates;
    private INDBTConnectionManager mNDGattManager;
    /**
     * Position of the item whose descriptor write is awaited; start resets it to 0.
     */
    private int mIndex = 0;
    private Handler mMainHandler;

    public SetNotificationStateMachine(INDBTConnectionManager ndbtGattManager, Handler mainHandler) {
        mStates = new ArrayList<>();
        mMainHandler = mainHandler;
        mNDGattManager = ndbtGattManager;
        mNDGattManager.addDescriptorWriteListener(this);
    }

    /**
     * The order of calls is the order of enabling; a repeated UUID is enabled again in its turn.
     */
    public void addState(IBLESetNotificationHandler handler, UUID uuid) {
        NotificationItem item = new NotificationItem(handler, uuid);
        mStates.add(item);

    }

    public void init() {

        // Reporting a zero count here still lets the manager finish its init when there is nothing
        // to enable.
        if (mStates.size() == 0) {
            DLog.e(TAG, "No characteristic to be init");
            mNDGattManager.onCMUDevInitFinishEvent(new CMUDevInitFinishEvent(0));
            return;
        }

        start();
    }

    private void start() {
        DLog.i(TAG, "Start to set notification for " + mStates.size() + " characteristics");
        mIndex = 0;
        enableService(mIndex);
    }

    /**
     * Only starts the write for one item; the next step is driven by onDescriptorWriteEvent, not
     * by this method returning.
     */
    private void enableService(int index) {
        NotificationItem item;
        try {
            item = mStates.get(index);
        } catch (final IndexOutOfBoundsException e) {
            DLog.e(TAG, Log.getStackTraceString(e));
            // Posting the rethrow makes the error surface on the main thread; without a handler it
            // is only logged.
            if(mMainHandler != null)
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Rethrow the exception on the main thread
                        throw e;
                    }
                });
            return;
        }
        item.getHandler().setNotificationCharacteristicEnable(item.getUuid());
    }

    @Override
    public void onDescriptorWriteEvent(DescriptorWriteEvent event) {
        // A failed write doesn't advance or retry, so the machine stays on the same item until a
        // successful write arrives.
        if (event.getStatus() != BluetoothGatt.GATT_SUCCESS)
            return;

        // Only writes that set ENABLE_NOTIFICATION_VALUE count; writes that enable indications or
        // disable notifications leave the index unchanged.
        if (!Arrays.equals(event.getDescriptor().getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE))
            return;

        // Once every item has been handled the list is cleared, so further descriptor writes stop
        // here.
        if (mStates == null || mStates.size() == 0) {
            DLog.i(TAG, "mStates is empty");
            return;
        }

        DLog.i(TAG, "Finish mState: " + mIndex + " , " +
                Characteristic.lookup(mStates.get(mIndex).getUuid(), "Unknown"));

        // With three items, the third success raises mIndex to 3, which is not below 3, so the
        // finish path runs.
        if (++mIndex < mStates.size()) {
            enableService(mIndex);
            return;
        }

        DLog.i(TAG, "Finish All " + mStates.size() + " valid characteristics");
        mStates.clear();

        // mIndex now equals the number of characteristics enabled, for example 3.
        mNDGattManager.onCMUDevInitFinishEvent(new CMUDevInitFinishEvent(mIndex));
    }

    /**
     * Pairs the handler that performs the write with the characteristic UUID it should enable.
     */
    class NotificationItem {
        private IBLESetNotificationHandler mHandler;
        private UUID mUuid;

        public NotificationItem(IBLESetNotificationHandler handler, UUID uuid) {
            mHandler = handler;
            mUuid = uuid;
        }

        public IBLESetNotificationHandler getHandler() {
            return mHandler;
        }

        public UUID getUuid() {
            return mUuid;
        }
    }
}
