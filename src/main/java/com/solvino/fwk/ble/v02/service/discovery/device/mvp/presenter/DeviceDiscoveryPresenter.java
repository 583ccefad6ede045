/*
 * Declares the device discovery presenter contract: a presenter bound to a DeviceDiscoveryMvpView
 * whose one added call begins a scan.
 */
package com.solvino.fwk.ble.v02.service.discovery.device.mvp.presenter;

import com.solvino.fwk.ble.v02.service.discovery.device.mvp.view.DeviceDiscoveryMvpView;
import com.solvino.fwk.ble.v02.utils.mvp.presenter.ViewPresenter;

public interface DeviceDiscoveryPresenter extends ViewPresenter<DeviceDiscoveryMvpView> {
    void startDiscovery();
}
