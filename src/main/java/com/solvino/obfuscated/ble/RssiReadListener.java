package com.solvino.obfuscated.ble;

/**
 * Receives each RSSI reading of a connection.
 */
public interface RssiReadListener {
    void onRssi(RssiReadEvent event);
}
