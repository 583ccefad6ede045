package com.solvino.sunray.main

import com.solvino.sunray.model.ActivityManager

import io.reactivex.Observable
import io.reactivex.ObservableSource

import timber.log.Timber

internal class FollowOfficialAccountResult(private val appInitializer: AppInitializer)
    : (Boolean) -> ObservableSource<out Boolean> {

    override fun invoke(followSucceed: Boolean): ObservableSource<out Boolean> {
        Timber.d("#APP_INITIALIZER: follow official account succeed: $followSucceed")
        // Only a successful follow records a FOLLOW activity, from the user to the official
        // account, with that account as its target; a failed follow emits false.
        return if (followSucceed) {
            appInitializer.activityManager.addActivity(
                appInitializer.appSettings.userId,
                "tu6873PK1kRLr7SCmty61UVPGM22",
                "tu6873PK1kRLr7SCmty61UVPGM22",
                ActivityManager.ActivityType.FOLLOW.actionString
            )
        } else {
            Observable.just(false)
        }
    }

}
