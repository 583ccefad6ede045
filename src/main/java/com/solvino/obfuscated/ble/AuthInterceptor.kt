/*
 * Adds a bearer authorization header to outgoing OkHttp requests while a token is cached. The
 * cache is seeded from the token store at construction and kept current by a preference listener
 * registered at the same time. The token field is volatile and is read once into a local, so a
 * request keeps one value even if the listener swaps it during the call.
 */
package com.solvino.obfuscated.ble

import android.content.SharedPreferences
import android.text.TextUtils
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.Koin

class AuthInterceptor : Interceptor, AppComponent {

    override fun getKoin(): Koin = CcuHelper.getPrimaryKoin()

    private val sharedPrefStorage: VehicleCertificationStore by getKoin().inject()
    /**
     * Reloads the token only when the changed key is "access_token"; other preference changes
     * leave the cache as it is.
     */
    private val prefListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (TextUtils.equals(
                "access_token",
                key
            )
        ) {
            accessToken = sharedPrefStorage.authToken
        }
    }

    @Volatile
    private var accessToken: String?

    init {
        // Seeding here means requests sent before any preference change still carry the stored
        // token.
        accessToken = sharedPrefStorage.authToken
        sharedPrefStorage.registerPrefListener(prefListener)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val currentAccessToken = accessToken
        if (currentAccessToken != null) {
            val request = chain.request()
            val builder = request.newBuilder().method(request.method(), request.body())
            builder.header("authorization", "Bearer $currentAccessToken")

            chain.proceed(builder.build())?.let {
                return it
            }
        }

        // When no token is cached, the request is sent unchanged.
        return chain.proceed(chain.request())
    }
}
