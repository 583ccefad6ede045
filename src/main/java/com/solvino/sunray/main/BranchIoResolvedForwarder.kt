/*
 * Forwards each resolved event to the emitter's onNext; it never completes or fails the stream.
 */
package com.solvino.sunray.main

import io.reactivex.Emitter

internal class BranchIoResolvedForwarder(private val emitter: Emitter<IntentResolved>) : (IntentResolved) -> Unit {
    override fun invoke(resolved: IntentResolved) {
        emitter.onNext(resolved)
    }
}
