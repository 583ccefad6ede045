package com.solvino.sunray.cmu.service.connection.handler.listener;

/**
 * Callback for receive packet data input (the processed bluetooth input data and not the raw data)
 *
 */

public interface IBTInputPacketListener {

    /**
     * Every registered listener receives the same array instance, so implementations should not
     * modify it.
     */
    void onPacketInput(final byte[] byteArray);
}
