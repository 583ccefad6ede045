/*
 * Callback that receives byte arrays passed on as sync input data.
 */
package com.solvino.sunray.cmu.service.connection.handler.listener;

public interface IBTSyncDataInputListener {

    void onSyncDataInput(final byte[] rawByteArray);
}
