/*
 * No-argument callback run by INDBTConnectionManager.notifyDestroyListeners, which lets it
 * unregister itself.
 */
package com.solvino.fwk.ble.v02.service.connection.handler.listener;

public interface IDestroyListener {
    public void onDestroyComponent();
}
