package com.solvino.obfuscated.ble

import io.reactivex.functions.Function
import timber.log.Timber

class BondStateMapper3<T, R>(private val source: SignatureDispatchStep): Function<Int, BluetoothBondState> {

    /**
     * The incoming state is only logged. The result comes from source.device.
     */
    override fun apply(state: Int): BluetoothBondState {
        Timber.d("bond state: $state")
        return utils.handleBondState(source.device)
    }

}
