/*
 * Logs the follow result and emits it with onNext. It does not complete the stream, so completion
 * must come from elsewhere.
 */
package com.solvino.sunray.main

import io.reactivex.ObservableEmitter

import timber.log.Timber

/**
 * Send event.
 */
internal class FollowOfficialAccountOnSuccess(private val emitter: ObservableEmitter<Boolean>) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        Timber.d("#APP_INITIALIZER: successfullyFollowOfficialAccount: $b")
        emitter.onNext(b)
    }
}
