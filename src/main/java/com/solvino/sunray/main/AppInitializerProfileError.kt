/*
 * Error callback for profile observation that logs the failure and emits false instead of an
 * error, so the emitter is not terminated.
 */
package com.solvino.sunray.main

import io.reactivex.ObservableEmitter
import timber.log.Timber

internal class AppInitializerProfileError(private val emitter: ObservableEmitter<Boolean>) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e("#APP_INITIALIZER: Failed to observe user profile: $error")
        emitter.onNext(false)
    }
}
