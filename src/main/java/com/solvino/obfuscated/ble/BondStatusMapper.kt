/*
 * An RxJava mapper turning a bond-state Int into Pair(target, state == BOND_NONE); any non-Int
 * input throws ClassCastException.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothDevice
import io.reactivex.functions.Function

class BondStatusMapper<T, R>(private val target: Boolean?) : Function<T, R> {
    override fun apply(bondStatus: T): R {
        val isUnbonded = (bondStatus as Int) == BluetoothDevice.BOND_NONE
        @Suppress("UNCHECKED_CAST")
        return (target to isUnbonded) as R
    }
}
