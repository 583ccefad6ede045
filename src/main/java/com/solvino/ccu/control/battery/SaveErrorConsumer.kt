/*
 * Shared stateless error callback for BMS save subscriptions; it only logs the throwable through
 * Timber.
 */
package com.solvino.ccu.control.battery

import io.reactivex.functions.Consumer
import timber.log.Timber

internal class SaveErrorConsumer private constructor() : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(t: Throwable) {
        Timber.e(t)
    }

    companion object {
        val instance = SaveErrorConsumer()
    }
}
