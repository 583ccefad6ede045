/*
 * Logs any error, then tells the owning StatusHandler to send its error message.
 */
package com.solvino.obfuscated.ble

import timber.log.Timber

class FailureHandler(private val owner: StatusHandler) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Timber.e(error)
        owner.sendErrorMessage()
    }

}
