/*
 * Contract for an MvpComponent that exposes four callbacks: two without arguments, one taking a
 * TaskCompletedEvent and one taking a GattConnectionStatusChangeEvent.
 */
package com.solvino.fwk.ble.v02.service.connection.mvp.component;

import com.solvino.fwk.ble.v02.bus.events.gatt.connection.GattConnectionStatusChangeEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.utils.mvp.view.MvpComponent;

public interface NDBTServiceComponent extends MvpComponent {
    void onStartService();

    void restartGattService();

    void updateConnectionQualityStatus(TaskCompletedEvent stateChangeEvent);

    void onGattConnectionStatusChangeEvent(GattConnectionStatusChangeEvent event);
}
