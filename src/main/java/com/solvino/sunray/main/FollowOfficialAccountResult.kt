package com.solvino.sunray.main

import com.solvino.sunray.model.ActivityManager

import io.reactivex.Observable
import io.reactivex.ObservableSource

import timber.log.Timber

internal class FollowOfficialAccountResult(private val appInitializer: AppInitializer)
    : (Boolean) -> ObservableSource<out Boolean> {

    override fun invoke(followSucceed: Boolean): ObservableSource<out Boolean> {
        Timber.d("#APP_INITIALIZER: follow official account succeed: $followSucceed")
        // Only a successful follow records a FOLLOW activity, using the same fixed id for group
        // and creation; a failed follow emits false.
        return if (followSucceed) {
            appInitializer.activityManager.addActivity(
                userId = appInitializer.appSettings.userId,
                groupId = "tu6873PK1kRLr7SCmty61UVPGM22",
                creationId = "tu6873PK1kRLr7SCmty61UVPGM22",
                activityType = ActivityManager.ActivityType.FOLLOW.actionString
            )
        } else {
            Observable.just(false)
        }
    }

}
