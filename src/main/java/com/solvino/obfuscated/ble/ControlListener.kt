package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.VehicleControlResponse

/**
 * Passes each response of the vehicle's control subscription on to the subject's response stream.
 */
class ControlListener(private val subject: VehicleControlSubject) : VehicleControlMessages.VehicleControlListener {
    override fun onVehicleControlResponse(response: VehicleControlResponse) {
        subject.getResponseSubject().onNext(response)
    }
}
