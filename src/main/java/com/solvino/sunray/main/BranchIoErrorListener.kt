/*
 * Emits a key error as IntentResolved.Error with its message, or an empty string when there is
 * none, and leaves the stream open.
 */
package com.solvino.sunray.main

import io.reactivex.Emitter

internal class BranchIoErrorListener(private val emitter: Emitter<IntentResolved>) : (String, BranchIOErrorException) -> Unit {
    override fun invoke(key: String, e: BranchIOErrorException) {
        emitter.onNext(IntentResolved.Error(e.localizedMessage ?: ""))
    }
}
