/*
 * Reactive helpers that bond to or unbond from a Bluetooth device by MAC address, plus lookups on
 * the default adapter. Each bond operation turns its stream of device states into a Single. Any
 * error along the way is replaced by BOND_NONE, so callers get a value instead of an error.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import timber.log.Timber

class BluetoothHelper {

    companion object BluetoothUtils {

        @JvmStatic
        fun bondDevice(macAddress: String): Single<Int> {
            // Devices from BondDeviceOnSubscribe are flatMapped through BondStatePoller, and the
            // first value that BondFilter accepts is emitted; an upstream error becomes BOND_NONE,
            // which must still pass BondFilter.
            return Observable.create<BluetoothDevice>(BondDeviceOnSubscribe(macAddress))
                .flatMap(BondStatePoller)
                .onErrorReturnItem(BluetoothDevice.BOND_NONE)
                .filter(BondFilter)
                .firstOrError()
        }

        @JvmStatic
        fun getBondedDevices(): MutableSet<BluetoothDevice>?{
            // Null when the device has no default Bluetooth adapter.
            return BluetoothAdapter.getDefaultAdapter()?.bondedDevices
        }

        @JvmStatic
        fun getRemoteDevice(macAddress: String): BluetoothDevice? {
            return BluetoothAdapter.getDefaultAdapter()?.getRemoteDevice(macAddress)
        }

        @JvmStatic
        fun unbondDevice(macAddress: String): Single<Int> {
            // After removeBond succeeds, the device's bondState is read every 500 ms until it is
            // BOND_NONE. Any error, such as a missing adapter, a device that is not bonded or a
            // removeBond failure, also resolves to BOND_NONE.
            return Observable.create<BluetoothDevice> { emitter ->
                    val bondedDevices = getBondedDevices()
                    if (bondedDevices != null) {
                        // Exact, case-sensitive match against the device's address string; with
                        // duplicates, the first match wins.
                        val device = bondedDevices.firstOrNull { it.address == macAddress }
                        if (device != null) {
                            Timber.d("unbondDevice, removeBond $macAddress")
                            try {
                                // removeBond is not part of the public API, so it is looked up by reflection
                                val removeBond = device::class.members.firstOrNull { it.name == "removeBond" }
                                // If the member is missing or returns a non-Boolean, this yields
                                // false, which is reported as an error below.
                                val result = removeBond?.call(device) as? Boolean ?: false
                                Timber.d("unbondDevice, removeBond result = $result")
                                if (result) {
                                    emitter.onNext(device)
                                } else {
                                    emitter.onError(Throwable("unbondDevice, removeBond result = $result"))
                                }
                            } catch (e: Exception) {
                                emitter.onError(e)
                            }
                        } else {
                            emitter.onError(Throwable("not find device $macAddress"))
                        }
                    } else {
                        emitter.onError(Throwable("not find bounded devices"))
                    }
                }
                .flatMap { device -> Observable.interval(500, TimeUnit.MILLISECONDS)
                    .map { device.bondState } }
                .onErrorReturnItem(BluetoothDevice.BOND_NONE)
                .filter {  it == BluetoothDevice.BOND_NONE}
                .firstOrError()

        }
    }


}
