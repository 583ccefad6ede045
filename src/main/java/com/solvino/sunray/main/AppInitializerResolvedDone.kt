/*
 * Success callback that logs each resolved intent and emits it without completing, so the same
 * emitter can carry further values.
 */
package com.solvino.sunray.main

import io.reactivex.ObservableEmitter
import timber.log.Timber

internal class AppInitializerResolvedDone(private val emitter: ObservableEmitter<IntentResolved>) :
    (IntentResolved) -> Unit {
    override fun invoke(resolved: IntentResolved) {
        Timber.d("#APP_INITIALIZER: $resolved")
        emitter.onNext(resolved)
    }
}
