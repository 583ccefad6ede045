/*
 * Eight connection states; ordinal() and compareTo() follow this declaration order, so reordering
 * the constants changes them.
 */
package com.solvino.obfuscated.ble;

public enum BleConnectionState {
    GATT_CONNECTING,
    GATT_CONNECTED,
    SERVICE_DISCOVERING,
    SERVICE_DISCOVERED,
    SERVICE_INITIATING,
    SERVICE_INITIATED,
    DISCONNECTED,
    CLOSED;

    private BleConnectionState() {
    }
}
