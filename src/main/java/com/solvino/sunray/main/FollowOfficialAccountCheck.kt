/*
 * Makes sure the user follows the fixed account id. If user.following already has that key, it
 * emits true. Otherwise it asks userManager to follow that account for the appSettings user and
 * hands the result to FollowOfficialAccountResult.
 */
package com.solvino.sunray.main

import com.solvino.sunray.model.data.User

import io.reactivex.Observable
import io.reactivex.ObservableSource

import timber.log.Timber

internal class FollowOfficialAccountCheck(private val appInitializer: AppInitializer)
    : (User) -> ObservableSource<out Boolean> {

    override fun invoke(user: User): ObservableSource<out Boolean> {
        // A null following collection counts as not following, because the null-safe call gives
        // null, which is not equal to true.
        return if (user.following?.any { it.key == "tu6873PK1kRLr7SCmty61UVPGM22" } == true) {
            Observable.just(true)
        } else {
            Timber.d("#APP_INITIALIZER: About to follow official account..")
            appInitializer.userManager
                .follow(appInitializer.appSettings.userId, "tu6873PK1kRLr7SCmty61UVPGM22")
                .flatMap(FollowOfficialAccountResult(appInitializer))
        }
    }

}
