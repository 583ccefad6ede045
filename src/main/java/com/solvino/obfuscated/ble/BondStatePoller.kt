package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothDevice
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Reads the device's bond state every 500 ms, as unbondDevice does, until the caller stops
 * listening.
 */
internal object BondStatePoller : Function<BluetoothDevice, Observable<Int>> {
    override fun apply(device: BluetoothDevice): Observable<Int> =
        Observable.interval(500, TimeUnit.MILLISECONDS).map(DeviceBondStateMapper<Long, Int>(device))
}
