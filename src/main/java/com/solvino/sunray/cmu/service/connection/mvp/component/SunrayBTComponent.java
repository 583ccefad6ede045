/*
 * View-side callbacks for the Bluetooth connection. They report that the connection has closed,
 * pass a completed task for updating connection quality, and pass device connection status
 * changes.
 */
package com.solvino.sunray.cmu.service.connection.mvp.component;

import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.utils.mvp.view.MvpComponent;
import com.solvino.sunray.cmu.utils.events.DeviceConnectionStatusChangeEvent;

public interface SunrayBTComponent extends MvpComponent {
    void onConnectionClosed();

    void updateConnectionQualityStatus(TaskCompletedEvent event);

    void onDeviceConnectionStatusChangeEvent(DeviceConnectionStatusChangeEvent event);
}
