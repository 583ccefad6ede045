/*
 * Logs a failed post at error level through Timber; ListInteractionsActivity uses it as the post
 * error handler.
 */
package com.solvino.sunray.journey.commonui

import io.reactivex.functions.Consumer
import timber.log.Timber

object PostErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
