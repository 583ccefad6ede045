/*
 * Connect-response callback that, only when the result is OK, asks the view model's ccuInstance to
 * clear the certification for the returned VIN.
 */
package com.solvino.sunray.main

import com.solvino.ccu.data.model.ConnectResponse
import com.solvino.ccu.data.model.ConnectResult

internal class CcuClearCertification(
        private val model: MainPageViewModel
) : Function1<ConnectResponse, Unit> {
    override fun invoke(response: ConnectResponse) {
        val connectResponse = response
        // Any other result leaves the certification untouched.
        if (connectResponse.result == ConnectResult.OK) {
            model.ccuInstance.clearVehicleCertification(connectResponse.vehicleCertification.vin)
        }
    }
}
