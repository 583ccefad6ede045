/*
 * Chooses the user initialisation work. When it is needed, push registration and following the
 * official account run together and their results are combined; otherwise success is reported at
 * once.
 */
package com.solvino.sunray.main

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class AppInitializerShouldInitUser(private val initializer: AppInitializer) :
    (Boolean) -> ObservableSource<out Boolean> {
    override fun invoke(shouldInitUser: Boolean): ObservableSource<out Boolean> {
        return if (shouldInitUser) {
            // zip waits for a value from both sources and combines them with AND, so true and
            // false gives false.
            Observable.zip(
                initializer.registerPushNotification(),
                initializer.followOfficialAccount(),
                { registerPushNotification, followOfficialAccount ->
                    registerPushNotification && followOfficialAccount
                }
            )
        } else {
            Observable.just(true)
        }
    }
}
