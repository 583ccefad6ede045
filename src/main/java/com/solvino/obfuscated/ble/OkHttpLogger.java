/*
 * OkHttp logging sink that writes every HTTP log message to Timber at debug level under the tag
 * OKHttp>>>, through one shared INSTANCE.
 */
package com.solvino.obfuscated.ble;

import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

public final class OkHttpLogger implements HttpLoggingInterceptor.Logger {
    public static final OkHttpLogger INSTANCE = new OkHttpLogger();

    @Override
    public final void log(String message) {
        Timber.tag("OKHttp>>>").d(message);
    }
}
