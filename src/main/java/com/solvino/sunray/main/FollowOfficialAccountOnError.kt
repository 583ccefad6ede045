/*
 * Logs a failed follow and passes the error to the emitter's onError, which ends the Boolean
 * stream.
 */
package com.solvino.sunray.main

import io.reactivex.ObservableEmitter

import timber.log.Timber

/**
 * Send event.
 */
internal class FollowOfficialAccountOnError(private val emitter: ObservableEmitter<Boolean>) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Timber.e("#APP_INITIALIZER: Failed to followOfficialAccount: $e")
        emitter.onError(e)
    }

}
