/*
 * Receives the presenter's callbacks, posted on the presenter's creating thread: one per found
 * device and one when a scan ends.
 */
package com.solvino.fwk.ble.v02.service.discovery.device.mvp.view;

import com.solvino.fwk.ble.v02.service.discovery.device.DiscoveredDevice;
import com.solvino.fwk.ble.v02.utils.mvp.view.MvpView;

public interface DeviceDiscoveryMvpView extends MvpView {
    void onDiscoveryStopped();
    void onNewDeviceDiscovered(DiscoveredDevice discoveredDevice);
}
