package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.BleSignature
import com.solvino.ccu.data.model.VehicleCertification
import io.reactivex.functions.Function

/**
 * Fields other than imei, vin and bleAddress keep the values the server sent.
 */
class BleSignatureCertificationMapper(
        val certification: VehicleCertification
): Function<BleSignature, BleSignature> {
    // The vehicle identity comes from the local certification, the rest from the server
    override fun apply(remoteSignature: BleSignature): BleSignature {
        return remoteSignature.copy(
            imei = certification.imei,
            vin = certification.vin,
            bleAddress = certification.bleAddress
        )
    }
}
