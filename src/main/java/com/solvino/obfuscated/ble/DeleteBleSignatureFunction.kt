/*
 * Mapping step that deletes the incoming BLE signature through the vehicle repository and, once
 * the deletion completes, emits the pair given to the constructor.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.BleSignature
import io.reactivex.Single
import io.reactivex.functions.Function

class DeleteBleSignatureFunction(private val pair: Pair<*, *>) : Function<BleSignature, Single<Pair<*, *>>> {
    override fun apply(signature: BleSignature): Single<Pair<*, *>> {
        return ServiceLocator.vehicleRepository.deleteVehicleBleSignature(signature)
            .toSingleDefault(pair)
    }
}
