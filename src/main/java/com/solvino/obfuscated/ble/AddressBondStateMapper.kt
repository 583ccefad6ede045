package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothDevice
import io.reactivex.Single
import io.reactivex.functions.Function
import timber.log.Timber

class AddressBondStateMapper(private val bleAddress: String): Function<Int, Single<Int>> {

    /**
     * The incoming state is only logged. The result comes from the device at bleAddress.
     */
    override fun apply(state: Int): Single<Int> {
        Timber.d("bond state: $state")
        return Single.just(BluetoothHelper.getRemoteDevice(bleAddress)?.bondState ?: BluetoothDevice.BOND_NONE)
    }
}
