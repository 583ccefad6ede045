/*
 * Emits the BluetoothDevice for an address. If a bonded device already has that address, it is
 * emitted as is. Otherwise the device is looked up and asked to start bonding. Each subscription
 * ends in exactly one onNext or one onError, and onComplete is never called.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothDevice
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import timber.log.Timber

class BondDeviceOnSubscribe(private val address: String) : ObservableOnSubscribe<BluetoothDevice> {
    override fun subscribe(emitter: ObservableEmitter<BluetoothDevice>) {
        BluetoothHelper.getBondedDevices()?.let { devices ->
            devices.firstOrNull { device ->
                device.address == address
            }?.let { device ->
                Timber.d("bondDevice, the device $address already bonded")
                emitter.onNext(device)
                return
            }
        }

        val device = BluetoothHelper.getRemoteDevice(address)
        val e = when (device) {
            null ->  Throwable("bondDevice, can't get device $address")
            else -> {
                // createBond returns true only when bonding was started, so the device is emitted
                // before pairing finishes.
                val createBond = device.createBond()
                Timber.d("bondDevice, createBond result=$createBond")
                if (createBond) {
                    emitter.onNext(device)
                    return
                }
                Throwable("bondDevice, createBond result=$createBond")
            }
        }

        // This is reached when the address gives no device or when bonding could not be started.
        emitter.onError(e)
    }
}
