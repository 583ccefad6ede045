/*
 * Success callback that logs a fixed debug message and ignores the boolean it receives.
 */
package com.solvino.sunray.main

import timber.log.Timber

internal object SwitchSuccessLogger : Function1<Boolean?, Unit> {
    override fun invoke(success: Boolean?) {
        Timber.d("Success switch scooter")
    }
}
