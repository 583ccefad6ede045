/*
 * Callback pair reporting whether writing outgoing packet data succeeded or failed.
 */
package com.solvino.sunray.cmu.service.connection.handler.spp.command.listener;

public interface IPacketOutputListener {
    void onOutputDataSuccess();
    void onOutputDataFail();
}
