/*
 * Gives Moshi a pair of methods that convert between the wire form VehicleCertificationJson and
 * VehicleCertification. Reading accepts a flat object that carries imei and vin. Otherwise it
 * recurses into the nested fragments object and then the nested vehicle object, and throws if no
 * level supplies both. Writing fills only the four flat fields.
 */
package com.solvino.ccu.data.model.mapper

import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleCertificationJson
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class VehicleCertificationJsonAdapter {
    @FromJson
    fun vehicleCertificationFromJson(vehicleCertificationJson: VehicleCertificationJson): VehicleCertification {
        // Both imei and vin must be present at this level, while missing plateNo and bleAddress
        // become empty strings. Example: imei "1" and vin "A" with no plate gives plateNo "".
        if (vehicleCertificationJson.imei != null && vehicleCertificationJson.vin != null) {
            return VehicleCertification(
                imei = vehicleCertificationJson.imei,
                vin = vehicleCertificationJson.vin,
                plateNo = vehicleCertificationJson.plateNo ?: "",
                bleAddress = vehicleCertificationJson.bleAddress ?: ""
            )
        } else if (vehicleCertificationJson.fragments != null) {
            // fragments is tried first; a RuntimeException anywhere in its subtree falls back to
            // vehicle.
            try {
                return vehicleCertificationFromJson(vehicleCertificationJson.fragments)
            } catch (e: RuntimeException) {
                // With no vehicle to fall back on, the failure from fragments is rethrown
                // unchanged.
                if (vehicleCertificationJson.vehicle == null) throw e
                return vehicleCertificationFromJson(vehicleCertificationJson.vehicle)
            }
        } else if (vehicleCertificationJson.vehicle != null) {
            return vehicleCertificationFromJson(vehicleCertificationJson.vehicle)
        } else {
            // Thrown at any level that has none of the three shapes; through the recursion it can
            // surface from a nested level.
            throw RuntimeException("VehicleCertification map failed.")
        }
    }

    @ToJson
    fun vehicleCertificationToJson(vehicleCertification: VehicleCertification): VehicleCertificationJson {
        // fragments and vehicle are not passed, so the output never uses the nested shapes.
        return VehicleCertificationJson(
            imei = vehicleCertification.imei,
            vin = vehicleCertification.vin,
            plateNo = vehicleCertification.plateNo,
            bleAddress = vehicleCertification.bleAddress
        )
    }
}
