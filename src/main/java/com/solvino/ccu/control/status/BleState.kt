/*
 * Four BLE link phases; StatusManager.toBleState never yields DISCONNECTING.
 */
package com.solvino.ccu.control.status

enum class BleState {
    DISCONNECTED, DISCONNECTING, CONNECTED, CONNECTING
}
