/*
 * Error callback that logs the throwable and then has the StatusHandler send its error message.
 */
package com.solvino.obfuscated.ble

import timber.log.Timber

class ServiceErrorHandler(private val service: StatusHandler) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Timber.e(error)
        service.sendErrorMessage()
    }
}
