/*
 * Push registration callback that emits true for a non-empty notification id and false for an
 * empty one, then completes the stream after that single value.
 */
package com.solvino.sunray.main

import io.reactivex.ObservableEmitter
import timber.log.Timber

internal class AppInitializerPushUid(private val emitter: ObservableEmitter<Boolean>) :
    (String) -> Unit {
    override fun invoke(notificationUid: String) {
        Timber.d("#APP_INITIALIZER: registerPushNotification: ${notificationUid.isNotEmpty()}")
        emitter.onNext(notificationUid.isNotEmpty())
        emitter.onComplete()
    }
}
