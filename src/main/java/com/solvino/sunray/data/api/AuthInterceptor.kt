/*
 * Adds fixed client-identification headers to every outgoing OkHttp request and, when a service
 * access token is stored, a bearer authorization header.
 */
package com.solvino.sunray.data.api

import android.os.Build
import com.solvino.sunray.preference.AppSettings
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class AuthInterceptor(
    private val appSettings: AppSettings
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read on every call, so a token saved or cleared in AppSettings applies to
        // the next request without rebuilding the client.
        appSettings.getServiceAccessToken().let {
            val builder = chain.request().newBuilder().apply {
                header("apollographql-client-name", "Android")
                header("apollographql-client-version", Build.VERSION.SDK_INT.toString() + "_2.1.13_578")
                header("x-api-env", "production".lowercase(Locale.ROOT))
            }
            return if (it.isNotEmpty()) {
                chain.proceed(builder.header("authorization", "Bearer $it").build())
            } else {
                chain.proceed(builder.build())
            }
        }
    }
}
