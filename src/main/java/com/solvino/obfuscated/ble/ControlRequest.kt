/*
 * Bundles a vehicle certification and a strategy into one control request; its string form is
 * labelled Request.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.rule.Strategy

data class ControlRequest (val vehicleCertification: VehicleCertification,
                           val strategy: Strategy) {

    override fun toString(): String =
        "Request(vehicleCertification=$vehicleCertification, strategy=$strategy)"

}
