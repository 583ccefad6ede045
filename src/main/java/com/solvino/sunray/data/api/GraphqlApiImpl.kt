/*
 * Talks to a GraphQL service through Apollo clients built on one shared OkHttp client, and keeps
 * the stored service tokens current. checkTokenExpired reads the stored access token and its
 * expiry time from AppSettings; if the token has expired, it refreshes first, then builds a client
 * that carries the token for subscriptions. Concurrent refreshes are merged: each caller queues a
 * weakly held callback, only the first starts the mutation, and when it ends every queued callback
 * gets the result. refreshTokenDisposableLock guards the in-flight refresh handle.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.apollographql.apollo.subscription.SubscriptionConnectionParams
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport
import com.solvino.sunray.data.api.adapter.DateCustomTypeAdapter
import com.solvino.sunray.data.api.model.account.UserPayload
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.sunrayservice.LegacyLoginMutation
import com.solvino.sunray.sunrayservice.RefreshAccessTokenMutation
import com.solvino.sunray.sunrayservice.type.CustomType
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/**
 * Implements both Api, keyed by ClientType, and GraphqlRepo; every request here goes through
 * okhttpClient.
 */
class GraphqlApiImpl(
    private val appSettings: AppSettings,
    private val httpLoggingInterceptor: HttpLoggingInterceptor
) : Api<ApolloClient, GraphqlApiImpl.ClientType>(), GraphqlRepo {

    companion object {
        private const val GRAPHQL_PATH = "graphql"
    }

    /**
     * TYPE_SUNRAY_API has an empty webSocketEndPoint, and provideApolloClient never adds
     * subscription settings for it.
     */
    enum class ClientType (override val endpoint: String, override val webSocketEndPoint: String) : Api.EndPoint {
        TYPE_SUNRAY(
            com.solvino.cloudstub.CloudSetting.url("https://service.example/graphql"),
            com.solvino.cloudstub.CloudSetting.url("https://service.example/".replace("https://", "wss://") + GRAPHQL_PATH)),
        TYPE_SUNRAY_API(
            com.solvino.cloudstub.CloudSetting.url("https://api.service.example/graphql"), "")
    }

    /**
     * Only TokenExpiredException is turned into a refresh by onErrorResumeNext; any other error
     * reaches the caller unchanged. If the token has not expired, no onComplete is sent, so that
     * path emits one client and stays open.
     */
    override fun checkTokenExpired(endPoint: ClientType): Observable<ApolloClient> =
        Observable.create<String> { emitter: ObservableEmitter<String> ->
            if (System.currentTimeMillis() >= appSettings.serviceAccessTokenExpiredTime) {
                // For example, with an expiry of 1000 and a clock of 1500, this branch runs and
                // the fresh token from the refresh is used instead.
                emitter.onError(Api.TokenExpiredException())
                return@create
            }

            val accessToken = appSettings.serviceAccessToken
            if (accessToken.isBlank()) {
                // A blank token is not refreshed; this error skips the refresh branch.
                emitter.onError(Throwable("Access token is empty, should not be refreshed."))
                return@create
            }

            emitter.onNext(accessToken)
        }.onErrorResumeNext(Function<Throwable, Observable<String>> { t ->
            when (t) {
                is Api.TokenExpiredException -> refreshAccessTokenInternal().flatMap { Single.just(it.accessToken) }.toObservable()
                else -> Observable.error(t)
            }
        }).flatMap { accessToken -> provideApolloClient(endPoint, accessToken) }

    /**
     * No token is passed, so the client gets no subscription authorization.
     */
    override fun provideApolloClient(endPoint: ClientType): Observable<ApolloClient> =
        provideApolloClient(endPoint, null)

    private fun provideApolloClient(endpoint: ClientType,
                                     token: String? = null): Observable<ApolloClient> =
        when (endpoint) {
            // The bearer token is sent only in the subscription connection params, and the socket
            // transport is added only when a token exists.
            ClientType.TYPE_SUNRAY -> ApolloClient.builder()
                .serverUrl(endpoint.endpoint)
                .okHttpClient(okhttpClient)
                .addCustomTypeAdapter(CustomType.DATETIME, DateCustomTypeAdapter())
                .let { builder ->
                    when (token) {
                        null -> builder.build()
                        else -> builder
                            .subscriptionConnectionParams(SubscriptionConnectionParams(mapOf("authorization" to "Bearer $token"))) //subscription auth
                            .subscriptionTransportFactory(WebSocketSubscriptionTransport.Factory(endpoint.endpoint, okhttpClient))
                            .build()
                    }
                }
            ClientType.TYPE_SUNRAY_API -> ApolloClient.builder()
                .serverUrl(endpoint.endpoint)
                .okHttpClient(okhttpClient)
                .addCustomTypeAdapter(CustomType.DATETIME, DateCustomTypeAdapter())
                .build()
        }.let { client -> Observable.just(client) }

    /**
     * This is built while the object is constructed, so it exists before any provideApolloClient
     * call.
     */
    private val okhttpClient: OkHttpClient = provideOkHttpClient(provideNetworkInterceptor())

    /**
     * Logging is an application interceptor and AuthInterceptor is a network interceptor. The 30 s
     * ping keeps socket connections alive.
     */
    private fun provideOkHttpClient(networkInterceptor: Interceptor) =
        OkHttpClient.Builder()
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .addInterceptor(httpLoggingInterceptor)
            .addNetworkInterceptor(networkInterceptor)
            .retryOnConnectionFailure(true)
            .build()

    private fun provideNetworkInterceptor(): Interceptor =
        AuthInterceptor(appSettings)

    /**
     * Non-null while a refresh mutation is running; refreshToken uses this to keep a second one
     * from starting.
     */
    private var _refreshTokenDisposable: Disposable? = null
    private fun getRefreshTokenDisposable(): Disposable? = synchronized(refreshTokenDisposableLock) { _refreshTokenDisposable }
    private fun setRefreshTokenDisposable(disposable: Disposable?) = synchronized(refreshTokenDisposableLock) { _refreshTokenDisposable = disposable }
    // Callbacks waiting for the result of the refresh currently in progress
    private val refreshTokenRequestQueue = ConcurrentLinkedQueue<WeakReference<(Result<UserPayload>) -> Unit>>()
    /**
     * Guards both the check-and-set in refreshToken and the reset after the refresh ends.
     */
    private val refreshTokenDisposableLock = Object()

    /**
     * The settings are written only when the returned Single is subscribed to, not when this
     * method is called. The write also marks the user init tasks as not done.
     */
    private fun saveUserPayload(userPayload: UserPayload) : Single<UserPayload> {
        Timber.d("GraphqlApiImpl, saveUserPayload")
        return Single.create<UserPayload> { emitter: SingleEmitter<UserPayload> ->
            Timber.d("Access Token expiredTime: ${userPayload.expiredDate.time}")

            appSettings.serviceAccessToken = userPayload.accessToken
            appSettings.serviceRefreshToken = userPayload.refreshToken
            appSettings.masterToken = userPayload.masterToken
            appSettings.firebaseToken = userPayload.token
            appSettings.serviceAccessTokenExpiredTime = userPayload.expiredDate.time
            appSettings.setUserInitTasksDone(false)

            emitter.onSuccess(userPayload)
        }
    }

    override fun legacyLogin(mystiqueUserToken: String): Single<UserPayload> =
        provideApolloClient(ClientType.TYPE_SUNRAY).firstOrError().flatMap { client ->
            val mutation = LegacyLoginMutation.builder().userToken(mystiqueUserToken).build()
            // A mutation yields one response, so singleOrError turns it into a Single.
            Rx2Apollo.from(client.mutate(mutation)).singleOrError().flatMap { response ->
                if (response.hasErrors()) {
                    Single.error<UserPayload>(
                        Throwable(getApolloError(response.errors?.first()))
                    )
                } else {
                    // A missing field anywhere along the data chain leaves result null, which
                    // becomes a "result is null" error.
                    var result: UserPayload? = null
                    response.data()?.legacyLogin()?.fragments()?.userPayload()?.let {
                        it.asUserPayload().let { userPayload -> result = userPayload }
                    }

                    result?.let {
                        Single.just(it)
                    } ?: Single.error<UserPayload>(Throwable("result is null"))
                }
            }
        }

    /**
     * If either argument is blank, both stored tokens are used instead; for example, ("abc", "")
     * refreshes with the saved pair.
     */
    override fun refreshAccessToken(serviceAccessToken: String, serviceRefreshToken: String): Single<UserPayload>
            = when {
        serviceAccessToken.isBlank() || serviceRefreshToken.isBlank() -> refreshAccessTokenInternal()
        else -> refreshAccessTokenInternal(serviceAccessToken, serviceRefreshToken)
    }

    private fun refreshAccessTokenInternal(
        serviceAccessToken: String? = null,
        serviceRefreshToken: String? = null) : Single<UserPayload> {
        // Null means the caller gave no token, so the value saved in AppSettings is used.
        val accessToken = serviceAccessToken ?: appSettings.serviceAccessToken
        val refreshToken = serviceRefreshToken ?: appSettings.serviceRefreshToken

        if (accessToken.isBlank())
            return Single.error(Throwable("Access token is empty, should not be refreshed."))
        if (refreshToken.isBlank())
            return Single.error(Throwable("Refresh token is empty, should not be refreshed."))

        // Emits a TimeoutException on the computation scheduler if neither a payload nor an error
        // arrives within 5000 ms.
        return Single.create { emitter: SingleEmitter<UserPayload> ->
            val onRefreshTokenFinished: (Result<UserPayload>) -> Unit = { result ->
                result.onSuccess { emitter.onSuccess(it) }.onFailure { emitter.tryOnError(it) }
            }
            // The emitter holds the callback, keeping it reachable while this caller waits.
            emitter.setCancellable { refreshTokenRequestQueue.removeAll { it.get() === onRefreshTokenFinished } }
            // The callback's own emitter is completed through this call, whether this caller
            // starts the refresh or joins one already running.
            refreshToken(accessToken, refreshToken, onRefreshTokenFinished)
        }.timeout(5000, TimeUnit.MILLISECONDS, Schedulers.computation())
            .doAfterTerminate {
                // Drops queue entries whose callbacks have been garbage collected, so entries from
                // callers that are gone do not pile up.
                refreshTokenRequestQueue.toList().forEach {
                    if (it.get() == null) {
                        refreshTokenRequestQueue.remove(it)
                    }
                }
            }
    }

    private fun refreshToken(accessToken: String, refreshToken: String, onRefreshTokenFinished: (Result<UserPayload>) -> Unit) {
        // The callback is queued before the in-flight check, so a caller that arrives during a
        // refresh still receives its result. That caller's own tokens are not used.
        refreshTokenRequestQueue.offer(WeakReference(onRefreshTokenFinished))

        synchronized(refreshTokenDisposableLock) {
        if (getRefreshTokenDisposable() != null) {
            return
        }

        // subscribeOn(io) runs the chain on another thread. Its doAfterTerminate has to take the
        // lock this thread holds, so the handle is cleared only after it has been stored.
        setRefreshTokenDisposable(
            provideApolloClient(ClientType.TYPE_SUNRAY).subscribeOn(Schedulers.io()).firstOrError().flatMap { client ->
                val mutation = RefreshAccessTokenMutation.builder()
                    .serviceAccessToken(accessToken)
                    .serviceRefreshToken(refreshToken)
                    .build()
                Rx2Apollo.from(client.mutate(mutation)).singleOrError().flatMap { response ->
                    if (response.hasErrors()) {
                        Single.error<UserPayload>(
                            Throwable(getApolloError(response.errors?.first()))
                        )
                    } else {
                        var result: UserPayload? = null
                        response.data()?.refreshAccessToken()?.fragments()?.userPayload()?.let {
                            it.asUserPayload().let { userPayload -> result = userPayload }
                        }

                        result?.let {
                            Single.just(it)
                        } ?: Single.error<UserPayload>(Throwable("result is null"))
                    }
                }
            }.flatMap {
                // Tokens are saved before the callbacks run, so every waiting caller sees the new
                // values already in AppSettings.
                saveUserPayload(it)
            }.doAfterTerminate {
                // Runs after the subscribe callbacks below, so the next refreshToken call starts a
                // new mutation.
                setRefreshTokenDisposable(null)
            }.subscribe({ userPayload ->
                refreshTokenRequestQueue.toList().forEach {
                    it.get()?.also { action -> action(Result.success(userPayload)) }
                    refreshTokenRequestQueue.remove(it)
                }
            }, { error ->
                Timber.e(error)
                // On failure every waiting caller gets the same error, and its Single fails
                // through tryOnError.
                refreshTokenRequestQueue.toList().forEach {
                    it.get()?.also { action -> action(Result.failure(error)) }
                    refreshTokenRequestQueue.remove(it)
                }
            })
        )
        }
    }
}
