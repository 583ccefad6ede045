/*
 * Builds Apollo GraphQL clients on a shared OkHttp client and registers a date adapter for the
 * DATETIME custom type. When an access token is known, it also sets up WebSocket subscriptions
 * that send the token as a Bearer Authorization connection parameter. The token is read from the
 * injected store once at construction. A preference-change listener then keeps it current, so each
 * buildClient call uses the token cached at that moment.
 */
package com.solvino.obfuscated.ble

import android.content.SharedPreferences
import android.text.TextUtils
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.subscription.SubscriptionConnectionParams
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport
import com.solvino.ccudev.graphql.type.CustomType
import okhttp3.OkHttpClient
import org.koin.core.inject

class ApolloClientProvider(
    private val okHttpClient: OkHttpClient,
    private val serverUrl: String,
    private val wssServerUrl: String
) : AppComponent {

    private val sharedPrefStorage: VehicleCertificationStore by inject()

    /**
     * This listener fires on any preference change but acts only on the "access_token" key. It
     * re-reads the token through the store rather than from the SharedPreferences it is given.
     */
    private val tokenListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(preference: SharedPreferences?, key: String?) {
            if (TextUtils.equals("access_token", key)) {
                accessToken = sharedPrefStorage.authToken
            }
        }
    }

    private var accessToken: String? = null

    /**
     * Property initializers run in declaration order, so accessToken has already been set to null
     * when this block loads the current token. The listener is registered only after that load.
     */
    init {
        accessToken = sharedPrefStorage.authToken
        sharedPrefStorage.registerPrefListener(tokenListener)
    }

    /**
     * Each call creates a new client. A token that changes later affects only clients built after
     * the change.
     */
    fun buildClient(): ApolloClient = ApolloClient.builder()
        .serverUrl(serverUrl)
        .okHttpClient(okHttpClient)
        .addCustomTypeAdapter(CustomType.DATETIME, DateLongTypeAdapter())
        .apply {
            // With no token, neither the connection params nor the subscription transport factory
            // is set on the builder.
            accessToken?.let { token ->
                subscriptionConnectionParams(
                    SubscriptionConnectionParams(mapOf("Authorization" to "Bearer $token"))
                )
                subscriptionTransportFactory(
                    WebSocketSubscriptionTransport.Factory(wssServerUrl, okHttpClient)
                )
            }
        }
        .build()
}
