/*
 * Error callback for a control command. It reports the failure to the callback with a
 * CommandControl built from the manager's current control type and status, then disposes the
 * manager's subscription.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControl
import timber.log.Timber

class CommandErrorHandler(
    private val manager: ControlCommandHandler,
    private val callback: RequestResponse.ResponseCallback<*>?
) : Function1<Throwable, Unit> {
    override fun invoke(exception: Throwable) {
        Timber.i("onError: $exception")

        callback?.also {
            val control = CommandControl(
                manager.getControlType().toVehicleComponentType(),
                manager.getControlStatus()
            )

            (it as ControlCommandTask.TaskCallback<CommandControl>)
                .onTaskFailure(control, exception)
        }

        // Disposal comes after the failure is reported and is skipped when no subscription exists.
        manager.subscription?.also {
            it.dispose()
        }
    }
}
