/*
 * Callbacks reporting the outcome of a device setup or reset.
 */
package com.solvino.sunray.navigation;

public interface DeviceSetUpListener {
    void onResetSuccess();
    void onDeviceSetupFail();
    void onDeviceSetupReady();
    void onUserAbort();
}
