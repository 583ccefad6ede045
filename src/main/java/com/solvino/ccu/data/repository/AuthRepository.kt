/*
 * Declares the authentication contract: each login or refresh call emits one AuthPayload as a
 * Single, and logout only signals completion or failure.
 */
package com.solvino.ccu.data.repository

import com.solvino.ccu.data.model.AppName
import com.solvino.ccu.data.model.AuthPayload
import io.reactivex.Completable
import io.reactivex.Single

interface AuthRepository {

    /**
     * asp, account and email are nullable, while password and appName must be given.
     */
    fun authLogin(asp: String?, account: String?, email: String?, password: String, appName: AppName): Single<AuthPayload>

    fun authLoginCrossService(appName: AppName, serviceRefreshToken: String): Single<AuthPayload>

    fun authRefreshToken(refreshToken: String, forceRefresh: Boolean): Single<AuthPayload>

    fun logout(): Completable
}
