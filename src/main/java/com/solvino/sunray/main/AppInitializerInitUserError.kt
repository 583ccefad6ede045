/*
 * Error callback for user initialisation that logs the throwable and ends the emitter's stream
 * with that error.
 */
package com.solvino.sunray.main

import io.reactivex.ObservableEmitter
import timber.log.Timber

internal class AppInitializerInitUserError(private val emitter: ObservableEmitter<Boolean>) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error)
        emitter.onError(error)
    }
}
