/*
 * Maps any upstream value to the device's bond state, read at each apply and cast unchecked to R.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothDevice

import io.reactivex.functions.Function

internal class DeviceBondStateMapper<T, R>(val device: BluetoothDevice) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R = device.bondState as R
}
