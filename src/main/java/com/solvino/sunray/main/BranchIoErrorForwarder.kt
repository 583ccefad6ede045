/*
 * Passes any Throwable straight to the emitter's onError, which ends the stream.
 */
package com.solvino.sunray.main

import io.reactivex.Emitter

internal class BranchIoErrorForwarder(private val emitter: Emitter<IntentResolved>) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        emitter.onError(e)
    }
}
