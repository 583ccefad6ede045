/*
 * Error callback for the navigation requirements check that logs the error at debug level and ends
 * the IntentResolved stream with it.
 */
package com.solvino.sunray.main

import io.reactivex.ObservableEmitter
import timber.log.Timber

internal class AppInitializerResolvedError(private val emitter: ObservableEmitter<IntentResolved>) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.d("#APP_INITIALIZER: Error while checkNavigationRequirements $error")
        emitter.onError(error)
    }
}
