/*
 * Callbacks from the main looper for start, per-device progress, per-device result and end.
 */
package com.solvino.fwk.ble.v02.library.handler;

public interface CommonTaskListener {

    void onSetupStart();

    void onSetupDeviceProgress(int index, int progress);

    void onSetupDeviceResult(int index, boolean result, Object obj);

    void onSetupEnd();
}
