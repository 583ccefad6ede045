/*
 * Maps each Long tick, whatever its value, to the device's current bond state.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothDevice
import io.reactivex.functions.Function

class DeviceIntervalTicker constructor(private val device: BluetoothDevice) : Function<Long, Int> {

    override fun apply(it: Long): Int {
        return device.bondState
    }
}
