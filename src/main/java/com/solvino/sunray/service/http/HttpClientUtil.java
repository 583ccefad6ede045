/*
 * Builds an OkHttp client with a single logging interceptor that routes OkHttp log lines to Timber
 * under the tag "OkHttp>>".
 */
package com.solvino.sunray.service.http;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

public class HttpClientUtil {

    @Deprecated
    public static OkHttpClient createHttpClient() {

        // Log the headers and body, but not in a production build
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Timber.tag("OkHttp>>").d(message));
        // The tested string is a fixed literal containing "production", so the level always
        // resolves to NONE and nothing is logged.
        interceptor.setLevel("productionUniversal".toLowerCase().contains("production") ? HttpLoggingInterceptor.Level.NONE: HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
    }
}
