/*
 * Sends login and token-refresh calls to the remote data source and, on each success, copies the
 * returned uid and tokens into the preferences of VehicleCertificationStore. Logout goes to the
 * local data source instead and never passes through saveAuthToken.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.AppName
import com.solvino.ccu.data.model.AuthPayload
import com.solvino.ccu.data.repository.AuthRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer

internal class CcuAuthRepository(
    val dataSourceFactory: RemoteLocalDataSourceLocator,
    val ccuSharedPrefStorage: VehicleCertificationStore
) : AuthRepository {

    override fun authLogin(
        asp: String?,
        account: String?,
        email: String?,
        password: String,
        appName: AppName
    ): Single<AuthPayload> =
        dataSourceFactory.remoteDataSource.authLogin(asp, account, email, password, appName)
            .doOnSuccess(saveAuthToken)

    override fun authLoginCrossService(appName: AppName, serviceRefreshToken: String): Single<AuthPayload> =
        dataSourceFactory.remoteDataSource.authLoginCrossService(appName, serviceRefreshToken)
            .doOnSuccess(saveAuthToken)

    override fun authRefreshToken(refreshToken: String, forceRefresh: Boolean): Single<AuthPayload> =
        dataSourceFactory.remoteDataSource.authRefreshToken(refreshToken, forceRefresh)
            .doOnSuccess(saveAuthToken)

    /**
     * Nothing in the stored preferences is touched here; only the local data source's logout runs.
     */
    override fun logout(): Completable =
        dataSourceFactory.localDataSource.logout()


    /**
     * Each field is written only when the payload value is non-empty. For example, a refresh
     * response carrying a new accessToken but no refreshToken updates the access token and keeps
     * the stored refresh token.
     */
    val saveAuthToken = Consumer<AuthPayload> {
        if (it.uid.isNotEmpty()) {
            ccuSharedPrefStorage.ccuPref.currentUserId = it.uid
        }
        if (it.refreshToken.isNotEmpty()) {
            ccuSharedPrefStorage.authPref.refreshToken = it.refreshToken
        }
        if (it.accessToken.isNotEmpty()) {
            ccuSharedPrefStorage.authPref.accessToken = it.accessToken
        }
        if (it.serviceRefreshToken.isNotEmpty()){
            ccuSharedPrefStorage.authPref.crossServiceToken = it.serviceRefreshToken
        }
    }
}
