/*
 * Callback for when user initialisation finishes. It stores the done flag in the initializer's
 * appSettings, logs the stored user id, and then emits the flag.
 */
package com.solvino.sunray.main

import io.reactivex.ObservableEmitter
import timber.log.Timber

internal class AppInitializerInitUserDone(private val initializer: AppInitializer, private val emitter: ObservableEmitter<Boolean>) :
    (Boolean) -> Unit {
    override fun invoke(initTaskDone: Boolean) {
        Timber.d("#APP_INITIALIZER: initTaskDone: $initTaskDone")
        // The flag is saved before onNext, so later steps that read appSettings see the new value.
        initializer.appSettings.setUserInitTasksDone(initTaskDone)
        Timber.d("#APP_INITIALIZER: UserId: " + initializer.appSettings.userId)
        emitter.onNext(initTaskDone)
    }
}
