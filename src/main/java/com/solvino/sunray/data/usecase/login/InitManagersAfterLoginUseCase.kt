/*
 * Finishes a login by signing in with the Firebase token, copying the user's name, email and
 * avatar links into the user's stored params, and then telling the event bus and the creation
 * cache, dashboard and map managers about the id. It then registers push notifications and
 * initializes the S3 provider. Each step runs in a flatMap, so it starts only after the previous
 * one emits, and the id it emits feeds the next. The chain emits the input user, and firstOrError
 * keeps only the first emission.
 */
package com.solvino.sunray.data.usecase.login

import com.solvino.sunray.data.usecase.SingleUseCase
import com.solvino.sunray.data.usecase.UserAndToken
import com.solvino.sunray.ffileprovider.S3Provider
import com.solvino.sunray.model.AuthEvent
import com.solvino.sunray.model.CreationCache
import com.solvino.sunray.model.DashboardManager
import com.solvino.sunray.model.MapManager
import com.solvino.sunray.model.UserManager
import com.solvino.sunray.model.basic.User
import com.squareup.otto.Bus

import io.reactivex.Observable
import io.reactivex.Single

class InitManagersAfterLoginUseCase(
        private val userManager: UserManager,
        private val eventBus: Bus,
        private val creationCache: CreationCache,
        private val dashboardManager: DashboardManager,
        private val mapManager: MapManager,
        private val s3Provider: S3Provider
) : SingleUseCase<User, UserAndToken>() {

    override fun buildUseCaseSingle(input: UserAndToken?): Single<User> {
        return if (input != null) {
            userManager.authWithToken(input.firebaseToken)
            .flatMap { uid ->
            val params = mutableMapOf<String, Any>()
            params["displayName"] = input.user.name
            params["email"] = input.user.email
            input.user.avatarImage?.imageUri?.let {
                params["avatarImage"] = it.toString()
            }
            input.user.avatarImage?.thumbnailUri?.let {
                params["thumbnailImage"] = it.toString()
            }
            userManager.updateUserParams(uid, params)
        }.flatMap { authUserId ->
            eventBus.post(AuthEvent(true, authUserId))
            creationCache.userLoggedIn(authUserId)
            dashboardManager.userLoggedIn(authUserId)
            mapManager.userLoggedIn(authUserId)
            userManager.registerPushNotification(authUserId, input.user.email)
        }.flatMap { uid ->
            s3Provider.userId = uid
            s3Provider.initialize()
            Observable.just(input.user)
        }.firstOrError()
        } else {
            // A null input fails at once with EmptyParamsException, and nothing is authenticated.
            Single.error(EmptyParamsException())
        }
    }

}
