/*
 * Handles a vehicle control response by reporting the session's control type and status to an
 * optional callback.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControl
import com.solvino.ccu.data.model.VehicleControlResponse

import timber.log.Timber

class ControlResponseHandler(
    private val session: ControlCommandHandler,
    private val callback: RequestResponse.ResponseCallback<CommandControl>?
) : (VehicleControlResponse) -> Unit {
    override fun invoke(response: VehicleControlResponse) {
        Timber.i("onSuccess: $response")
        callback?.run {
            onSuccess(
                CommandControl(
                    session.getControlType().toVehicleComponentType(),
                    session.getControlStatus()
                )
            )
        }
        // This runs after the callback and also runs when the callback is null, so the session's
        // subscription ends after the first handled response.
        session.subscription?.dispose()
    }
}
