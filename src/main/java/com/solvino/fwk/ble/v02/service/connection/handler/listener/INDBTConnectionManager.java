/*
 * Base class for a per-device connection manager that keeps six listener lists and fans events out
 * to them. Callers register and unregister listeners through the public add and remove pairs.
 * Subclasses call the protected notify methods, which call each listener in the order it was
 * added, on the caller's thread and with no locking. Subclasses also implement the abstract hooks
 * that deliver device, task and firmware events. CMUTaskConsumer calls onTaskEvent for each task
 * it dequeues. Disconnecting clears every list except the destroy listeners, which stay registered
 * until they remove themselves.
 */
package com.solvino.fwk.ble.v02.service.connection.handler.listener;

import android.bluetooth.BluetoothDevice;

import com.solvino.fwk.ble.v02.bus.events.RetrievedDataFromDeviceEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.CharacteristicChangedEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.CharacteristicReadEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.CharacteristicWriteEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.DescriptorWriteEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.CMUDevInitFinishEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.FirmwareUpdateProgressEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class INDBTConnectionManager {
    /**
     * Protected, so subclasses read it directly; nothing here checks it for null or format before
     * setDeviceAddress stores it.
     */
    protected String deviceAddress;
    /**
     * Plain ArrayLists with no synchronization, so registration and notification are expected to
     * happen on one thread; duplicates and null are accepted as they are.
     */
    private final List<ICharacteristicChangedListener> mCharacteristicChangedListeners = new ArrayList<>();
    private final List<ICharacteristicReadListener> mCharacteristicReadListeners = new ArrayList<>();
    private final List<ICharacteristicWriteListener> mCharacteristicWriteListeners = new ArrayList<>();
    private final List<IDescriptorWriteListener> mDescriptorWriteListeners = new ArrayList<>();
    private final List<ITaskEventListener> mTaskEventListeners = new ArrayList<>();
    private final List<IDestroyListener> mDestroyListeners = new ArrayList<>();

    /**
     * Remove listeners when disconnection with android device
     */
    protected void removeListenersOnDisconnect() {
        // Destroy listeners are deliberately left in place, so a notifyDestroyListeners call after
        // a disconnect still reaches them.
        mCharacteristicChangedListeners.clear();
        mCharacteristicReadListeners.clear();
        mCharacteristicWriteListeners.clear();
        mDescriptorWriteListeners.clear();
        mTaskEventListeners.clear();
    }

    /**
     * No duplicate check: a listener added twice is called twice for each event and needs two
     * remove calls to be fully unregistered.
     */
    public void addCharacteristicChangedListener(ICharacteristicChangedListener listener) {
        mCharacteristicChangedListeners.add(listener);
    }

    /**
     * Removes only the first equal entry and does nothing if the listener was never added.
     */
    public void removeCharacteristicChangedListener(ICharacteristicChangedListener listener) {
        mCharacteristicChangedListeners.remove(listener);
    }

    public void addCharacteristicReadListener(ICharacteristicReadListener listener) {
        mCharacteristicReadListeners.add(listener);
    }

    public void removeCharacteristicReadListener(ICharacteristicReadListener listener) {
        mCharacteristicReadListeners.remove(listener);
    }

    public void addCharacteristicWriteListener(ICharacteristicWriteListener listener) {
        mCharacteristicWriteListeners.add(listener);
    }

    public void removeCharacteristicWriteListener(ICharacteristicWriteListener listener) {
        mCharacteristicWriteListeners.remove(listener);
    }

    public void addDescriptorWriteListener(IDescriptorWriteListener listener) {
        mDescriptorWriteListeners.add(listener);
    }

    public void removeDescriptorWriteListener(IDescriptorWriteListener listener) {
        mDescriptorWriteListeners.remove(listener);
    }

    public void addTaskEventListener(ITaskEventListener listener) {
        mTaskEventListeners.add(listener);
    }

    public void removeTaskEventListener(ITaskEventListener listener) {
        mTaskEventListeners.remove(listener);
    }

    public void addDestroyListener(IDestroyListener listener) {
        mDestroyListeners.add(listener);
    }

    public void removeDestroyListener(IDestroyListener listener) {
        mDestroyListeners.remove(listener);
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /**
     * The abstract hooks below are implemented per device type; onTaskEvent is the one the task
     * consumer thread calls for each task it dispatches.
     */
    public abstract BluetoothDevice getDevice();

    public abstract void onCMUDevInitFinishEvent(CMUDevInitFinishEvent event);

    public abstract void onOtherEvent(Object event);

    public abstract void onFirmwareUpdateProgressUpdate(FirmwareUpdateProgressEvent event);

    public abstract void onRetrieveDataFromDeviceComplete(RetrievedDataFromDeviceEvent event);

    public abstract void onTaskEvent(TaskEvent event);

    public abstract void onTaskComplete(TaskCompletedEvent taskCompletedEvent);

    /**
     * Iterates the live list, so a listener that adds or removes a changed-listener inside its
     * callback makes the ArrayList iterator throw ConcurrentModificationException; an exception
     * from one listener also skips every later one.
     */
    protected void notifyCharacteristicChangedListeners(CharacteristicChangedEvent event) {
        for (ICharacteristicChangedListener listener : mCharacteristicChangedListeners) {
            listener.onCharacteristicChangedEvent(event);
        }
    }

    protected void notifyCharacteristicReadListeners(CharacteristicReadEvent event) {
        for (ICharacteristicReadListener listener : mCharacteristicReadListeners) {
            listener.onCharacteristicReadEvent(event);
        }
    }

    /**
     * Every registered write listener is called whatever boolean it returns, and the method itself
     * returns nothing.
     */
    protected void notifyCharacteristicWriteListeners(CharacteristicWriteEvent event) {
        for (ICharacteristicWriteListener listener : mCharacteristicWriteListeners) {
            listener.onCharacteristicWriteEvent(event);
        }
    }

    protected void notifyDescriptorWriteListeners(DescriptorWriteEvent event) {
        for (IDescriptorWriteListener listener : mDescriptorWriteListeners) {
            listener.onDescriptorWriteEvent(event);
        }
    }

    /**
     * Like the other notifiers, this walks the live list, so task listeners must not register or
     * unregister themselves from inside onTaskEvent.
     */
    protected void notifyTaskEventListeners(TaskEvent taskEvent) {
        for (ITaskEventListener listener : mTaskEventListeners) {
            listener.onTaskEvent(taskEvent);
        }
    }

    protected void notifyDestroyListeners() {
        // Iterate over a copy, since listeners may remove themselves
        for (IDestroyListener listener : new ArrayList<>(mDestroyListeners)) {
            listener.onDestroyComponent();
        }
    }
}
