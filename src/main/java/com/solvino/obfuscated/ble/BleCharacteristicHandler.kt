/*
 * Base for GATT service wrappers: subclasses fill the characteristic slots, and writeChunk sends
 * bytes through the shared connection manager.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

abstract class BleCharacteristicHandler(
    val connectionManager: BleConnectionManager,
    val gattService: BluetoothGattService
) {
    @JvmField
    var readCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField
    var writeCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField
    var notifyCharacteristic: BluetoothGattCharacteristic? = null

    // 获取读取特征
    fun getReadCharacteristic(): BluetoothGattCharacteristic? {
        return readCharacteristic
    }

    // 写入特定特征
    fun writeChunk(chuck: ByteArray): Boolean{
        // False if no write characteristic is set; otherwise the bytes go onto it, the manager
        // writes it, and true is returned regardless of the manager's result.
        return writeCharacteristic?.let {
            it.value = chuck

            connectionManager.writeCharacteristic(it)
            true
        } ?: false
    }
}
