/*
 * Stores the tokens and token expiry from a login payload in the app settings and marks the user's
 * init tasks as not done, then emits the same payload. The writes happen on subscription, inside
 * Single.create.
 */
package com.solvino.sunray.data.usecase.login

import com.solvino.sunray.data.api.model.account.UserPayload
import com.solvino.sunray.data.usecase.SingleUseCase
import com.solvino.sunray.preference.AppSettings

import io.reactivex.Single

import timber.log.Timber

/**
 * Use case that stores the tokens of the user payload in the app settings
 */
class SaveUserPayloadUseCase(private val appSettings: AppSettings) : SingleUseCase<UserPayload, UserPayload>() {

    override fun buildUseCaseSingle(input: UserPayload?): Single<UserPayload> {

        Timber.d("SaveUserPayloadUseCase, buildUseCaseSingle")

        return if (input != null) {
            Single.create { emitter ->
                Timber.d("Access Token expiredTime: ${input.expiredDate.time}")

                appSettings.serviceAccessToken = input.accessToken
                appSettings.serviceRefreshToken = input.refreshToken
                appSettings.masterToken = input.masterToken
                // input.token is the value stored as the Firebase token, and the login process
                // passes this same field on as the Firebase token for signing in.
                appSettings.firebaseToken = input.token
                appSettings.serviceAccessTokenExpiredTime = input.expiredDate.time
                appSettings.setUserInitTasksDone(false)

                emitter.onSuccess(input)
            }
        } else {
            Single.error(EmptyParamsException())
        }
    }

}
