/*
 * Logs a failed fetch at error level through Timber; ListInteractionsActivity uses it as the fetch
 * error handler.
 */
package com.solvino.sunray.journey.commonui

import io.reactivex.functions.Consumer
import timber.log.Timber

object FetchErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
