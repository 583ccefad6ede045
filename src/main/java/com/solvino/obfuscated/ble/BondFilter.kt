/*
 * Passes only bonded or unbonded Bluetooth bond states, so any other state, such as bonding in
 * progress, is filtered out.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothDevice
import io.reactivex.functions.Predicate

internal object BondFilter : Predicate<Int> {

    override fun test(bondState: Int): Boolean {
        return bondState == BluetoothDevice.BOND_BONDED || bondState == BluetoothDevice.BOND_NONE
    }

}
