/*
 * Runs account operations against a GraphQL service: registration, email and master-token login,
 * password-reset requests, and reading or updating the user profile and avatar upload resource.
 * Each call takes the first ApolloClient that the injected Api emits and wraps the Apollo call as
 * an Rx stream. A response with GraphQL errors becomes an error whose message comes from
 * getApolloError on the first error; otherwise the data is mapped through a fragment converter.
 * Calls that need no session get their client from provideApolloClient, while profile and avatar
 * calls use checkTokenExpired and are wrapped in retryWhenAuthenticationError with
 * api.refreshAccessToken.
 */
package com.solvino.sunray.data.api.repository

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.data.api.Api
import com.solvino.sunray.data.api.GraphqlApiImpl
import com.solvino.sunray.data.api.asUser
import com.solvino.sunray.data.api.asUserAvatarRes
import com.solvino.sunray.data.api.asUserPayload
import com.solvino.sunray.data.api.getApolloError
import com.solvino.sunray.data.api.model.account.UserAvatarRes
import com.solvino.sunray.data.api.model.account.UserBasicInfo
import com.solvino.sunray.data.api.model.account.UserPayload
import com.solvino.sunray.data.api.toUserBasicInfoInput
import com.solvino.sunray.model.basic.User
import com.solvino.sunray.sunrayservice.FetchProfileImageUploadResourceQuery
import com.solvino.sunray.sunrayservice.GetUserInfoQuery
import com.solvino.sunray.sunrayservice.LoginWithEmailMutation
import com.solvino.sunray.sunrayservice.LoginWithMasterTokenMutation
import com.solvino.sunray.sunrayservice.RegisterWithMutation
import com.solvino.sunray.sunrayservice.RequestResetPasswordMutation
import com.solvino.sunray.sunrayservice.UploadUserBasicInfoMutation
import com.solvino.sunray.utils.rx.retryWhenAuthenticationError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Holds no state besides the api reference, so every call builds a fresh stream from a newly
 * requested client.
 */
class AuthRepositoryImpl(
    private val api: Api<ApolloClient, GraphqlApiImpl.ClientType>
) : AuthRepository {

    override fun register(email: String, password: String): Single<UserPayload> {
        // firstOrError uses only the first client emitted and fails with NoSuchElementException if
        // the client stream completes empty.
        return provideApolloClient(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
            .firstOrError()
            .flatMap {
                // Rx2Apollo turns the call into an Observable, and singleOrError makes it fail
                // unless exactly one response arrives before completion.
                Rx2Apollo.from(
                    it.mutate(
                        RegisterWithMutation.builder().email(email).password(password).build()
                    )
                ).singleOrError().flatMap {
                    // GraphQL errors are checked before any data is read, so a partial data
                    // payload that comes with errors is never returned.
                    if (it.hasErrors()) Single.error(Throwable(getApolloError(it.errors?.first())))
                    else {
                        // Any null link in the chain (no data, no registerWithEmail field, no
                        // fragment) collapses to null and ends the Single with "result is null".
                        val userPayload =
                            it.data()?.registerWithEmail()?.fragments()?.userPayload()?.asUserPayload()
                        if (userPayload != null) Single.just(userPayload)
                        else Single.error(Throwable("result is null"))
                    }
                }
            }
    }

    /**
     * Same flow as register, reading the loginWithEmail field of the response.
     */
    override fun loginWithEmail(email: String, password: String): Single<UserPayload> {
        return provideApolloClient(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
            .firstOrError()
            .flatMap {
                Rx2Apollo.from(
                    it.mutate(
                        LoginWithEmailMutation.builder().email(email).password(password).build()
                    )
                ).singleOrError().flatMap {
                    if (it.hasErrors()) Single.error(Throwable(getApolloError(it.errors?.first())))
                    else {
                        val userPayload =
                            it.data()?.loginWithEmail()?.fragments()?.userPayload()?.asUserPayload()
                        if (userPayload != null) Single.just(userPayload)
                        else Single.error(Throwable("result is null"))
                    }
                }
            }
    }

    /**
     * Same flow as register, but the mutation carries only the master token and the result is read
     * from loginWithMasterToken.
     */
    override fun loginWithMasterToken(masterToken: String): Single<UserPayload> {
        return provideApolloClient(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
            .firstOrError()
            .flatMap {
                Rx2Apollo.from(
                    it.mutate(
                        LoginWithMasterTokenMutation.builder().token(masterToken).build()
                    )
                ).singleOrError().flatMap {
                    if (it.hasErrors()) Single.error(Throwable(getApolloError(it.errors?.first())))
                    else {
                        val userPayload =
                            it.data()?.loginWithMasterToken()?.fragments()?.userPayload()?.asUserPayload()
                        if (userPayload != null) Single.just(userPayload)
                        else Single.error(Throwable("result is null"))
                    }
                }
            }
    }

    /**
     * Delegates straight to the Api, so errors and mapping are whatever api.legacyLogin produces,
     * not the handling used elsewhere here.
     */
    override fun legacyLogin(mystiqueUserToken: String): Single<UserPayload> {
        return api.legacyLogin(mystiqueUserToken)
    }

    /**
     * The response body is discarded: the Completable completes once the mutation returns without
     * GraphQL errors and fails otherwise.
     */
    override fun requestResetPassword(email: String): Completable {
        return provideApolloClient(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
            .firstOrError()
            .flatMap {
                Rx2Apollo.from(
                    it.mutate(
                        RequestResetPasswordMutation.builder().email(email).build()
                    )
                ).singleOrError().flatMap {
                    if (it.hasErrors()) Single.error(Throwable(getApolloError(it.errors?.first())))
                    else {
                        Single.just(it)
                    }
                }
            }.flatMapCompletable {
                // Converts the checked response into plain completion; the value itself is never
                // used.
                Completable.complete()
            }
    }

    /**
     * Uses checkTokenExpired for the client, and retryWhenAuthenticationError receives
     * api.refreshAccessToken as its argument.
     */
    override fun getUserInfo(): Single<User> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
            .firstOrError()
            .flatMap {
                // Unlike the mutations, the query Observable is flatMapped and then cut with
                // firstOrError, so only the first emitted response counts and later emissions are
                // dropped.
                Rx2Apollo.from(
                    it.query(
                        GetUserInfoQuery.builder().build()
                    )
                ).flatMap {
                    // The error Single is converted to an Observable so both branches match the
                    // Observable type that flatMap requires.
                    if (it.hasErrors()) Single.error<User>(Throwable(getApolloError(it.errors?.first()))).toObservable()
                    else {
                        val user = it.data()?.viewer()?.fragments()?.userProfile()?.asUser()
                        if (user != null) Observable.just(user)
                        else Observable.error(Throwable("result is null"))
                    }
                }.firstOrError()
            }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    /**
     * The UserBasicInfo is converted with toUserBasicInfoInput before sending, and the updated
     * profile comes back from updateBasicInfo.
     */
    override fun updateUserInfo(userBasicInfo: UserBasicInfo): Single<User> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
            .firstOrError()
            .flatMap {
                Rx2Apollo.from(
                    it.mutate(
                        UploadUserBasicInfoMutation.builder()
                            .input(userBasicInfo.toUserBasicInfoInput())
                            .build()
                    )
                ).singleOrError().flatMap {
                    if (it.hasErrors()) Single.error(Throwable(getApolloError(it.errors?.first())))
                    else {
                        val user =
                            it.data()?.updateBasicInfo()?.fragments()?.userProfile()?.asUser()
                        if (user != null) Single.just(user)
                        else Single.error(Throwable("result is null"))
                    }
                }
            }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    /**
     * Follows the same path as getUserInfo, mapping the profileImageUploadResource fragment to
     * UserAvatarRes.
     */
    override fun generateAvatarInfo(): Single<UserAvatarRes> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
            .firstOrError()
            .flatMap {
                Rx2Apollo.from(
                    it.query(
                        FetchProfileImageUploadResourceQuery.builder().build()
                    )
                ).flatMap {
                    if (it.hasErrors()) Single.error<UserAvatarRes>(Throwable(getApolloError(it.errors?.first()))).toObservable()
                    else {
                        val avatar = it.data()?.imageUploadResource()?.fragments()
                            ?.profileImageUploadResource()?.asUserAvatarRes()
                        if (avatar != null) Observable.just(avatar)
                        else Observable.error(Throwable("result is null"))
                    }
                }.firstOrError()
            }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    /**
     * Passes clientType unchanged to the Api; every call here passes TYPE_SUNRAY.
     */
    private fun checkTokenExpired(clientType: GraphqlApiImpl.ClientType): Observable<ApolloClient> {
        return api.checkTokenExpired(clientType)
    }

    private fun provideApolloClient(clientType: GraphqlApiImpl.ClientType): Observable<ApolloClient> {
        return api.provideApolloClient(clientType)
    }
}
