/*
 * Declares the account calls: email login, login by master token, login with mystiqueUserToken,
 * registration, reading and updating the user, password reset and avatar info, each returned as an
 * RxJava Single except password reset.
 */
package com.solvino.sunray.data.api.repository

import com.solvino.sunray.data.api.GraphqlRepo
import com.solvino.sunray.data.api.model.account.UserAvatarRes
import com.solvino.sunray.data.api.model.account.UserBasicInfo
import com.solvino.sunray.data.api.model.account.UserPayload
import com.solvino.sunray.model.basic.User
import io.reactivex.Completable
import io.reactivex.Single

interface AuthRepository : GraphqlRepo {
    fun loginWithEmail(email: String, password: String): Single<UserPayload>

    fun loginWithMasterToken(masterToken: String): Single<UserPayload>

    fun register(email: String, password: String): Single<UserPayload>

    fun getUserInfo(): Single<User>

    fun updateUserInfo(userBasicInfo: UserBasicInfo): Single<User>

    /**
     * A Completable carries no value, only completion or an error.
     */
    fun requestResetPassword(email: String): Completable

    fun generateAvatarInfo(): Single<UserAvatarRes>

    fun legacyLogin(mystiqueUserToken: String): Single<UserPayload>
}
