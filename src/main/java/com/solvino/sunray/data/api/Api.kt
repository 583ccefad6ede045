/*
 * Declares the abstract API contract. Login and token refresh produce a user payload, while
 * token-expiry checks and client provision take an endpoint of type U and emit the generic T. Two
 * nested exceptions signal an expired token and an unauthenticated user.
 */
package com.solvino.sunray.data.api

import com.solvino.sunray.data.api.model.account.UserPayload
import com.solvino.sunray.utils.extension.emptyString

import io.reactivex.Observable
import io.reactivex.Single

abstract class Api<T, U: Api.EndPoint> {

    abstract fun legacyLogin(mystiqueUserToken: String): Single<UserPayload>

    abstract fun refreshAccessToken(serviceAccessToken: String = emptyString(), serviceRefreshToken: String = emptyString()): Single<UserPayload>

    abstract fun checkTokenExpired(endPoint: U): Observable<T>

    abstract fun provideApolloClient(endPoint: U): Observable<T>

    /**
     * Each endpoint supplies a regular address and a separate websocket address as strings.
     */
    interface EndPoint {
        val endpoint: String
        val webSocketEndPoint: String
    }

    /**
     * The message is overridden by a getter, so it is always the same fixed text.
     */
    class TokenExpiredException: Exception() {
        override val message: String
            get() {
                return "Token expired"
            }
    }

    class UserNotAuthenticatedException: Exception() {
        override val message: String
            get() {
                return "User not authenticated"
            }
    }
}
