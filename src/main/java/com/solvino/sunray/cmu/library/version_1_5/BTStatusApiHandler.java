/*
 * Lets callers register and remove listeners for five kinds of device status: speed, riding
 * status, latest status, charging state and blocking state. Each add or remove call is logged with
 * Timber and then passed unchanged to the injected DeviceStatusManager. The handler keeps no
 * listener list of its own, so duplicate, null or unknown listeners are handled however the
 * manager handles them. Injection in the constructor must finish before any other method is
 * called, because every method dereferences mDeviceStatusManager.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.device.DeviceStatusManager;

import javax.inject.Inject;

import timber.log.Timber;

public class BTStatusApiHandler {

    /**
     * Package-visible so the Dagger members injector can assign it; it stays null until
     * serviceComponent.inject(this) runs.
     */
    @Inject
    DeviceStatusManager mDeviceStatusManager;

    /**
     * The component fills the injected field during construction, so a handler is usable as soon
     * as the constructor returns.
     */
    public BTStatusApiHandler(BTServiceComponent serviceComponent) {
        serviceComponent.inject(this);
    }

    public void addSpeedEventListener(ISpeedEventListener listener) {
        // The log text is built by string concatenation before Timber is called, so the listener's
        // toString runs on every call.
        Timber.i("addSpeedEventListener, listener: " + listener);
        mDeviceStatusManager.addSpeedEventListener(listener);
    }

    public void removeSpeedEventListener(ISpeedEventListener listener) {
        Timber.i("removeSpeedEventListener, listener: " + listener);
        mDeviceStatusManager.removeSpeedEventListener(listener);
    }

    /**
     * The motor status methods take an IRidingStatusV2Listener, so these listeners receive
     * RidingStatusV2 snapshots.
     */
    public void addMotorStatusListener(IRidingStatusV2Listener listener) {
        Timber.i("addMotorStatusListener, listener: " + listener);
        mDeviceStatusManager.addMotorStatusListener(listener);
    }

    public void removeMotorStatusListener(IRidingStatusV2Listener listener) {
        Timber.i("removeMotorStatusListener, listener: " + listener);
        mDeviceStatusManager.removeMotorStatusListener(listener);
    }

    public void addLatestStatusListener(ILatestStatusListener listener) {
        Timber.i("addLatestStatusListener, listener: " + listener);
        mDeviceStatusManager.addLatestStatusListener(listener);
    }

    public void removeLatestStatusListener(ILatestStatusListener listener) {
        Timber.i("removeLatestStatusListener, listener: " + listener);
        mDeviceStatusManager.removeLatestStatusListener(listener);
    }

    public void addChargingStateListener(IChargingStateChangedListener listener) {
        Timber.i("addChargingStateListener, listener: " + listener);
        mDeviceStatusManager.addChargingStateListener(listener);
    }

    public void removeChargingStateListener(IChargingStateChangedListener listener) {
        Timber.i("removeChargingStateListener, listener: " + listener);
        mDeviceStatusManager.removeChargingStateListener(listener);
    }

    public void addBlockingStateListener(IBlockingStateChangedListener listener) {
        Timber.i("addBlockingStateListener, listener: " + listener);
        mDeviceStatusManager.addBlockingStateListener(listener);
    }

    public void removeBlockingStateListener(IBlockingStateChangedListener listener) {
        Timber.i("removeBlockingStateListener, listener: " + listener);
        mDeviceStatusManager.removeBlockingStateListener(listener);
    }

}
