package com.solvino.sunray.service.http;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

public class HttpClientUtil {

    @Deprecated
    public static OkHttpClient createHttpClient() {

        // Log the headers and body
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Timber.tag("OkHttp>>").d(message));
        interceptor.setLevel("global".toLowerCase().contains("production") ? HttpLoggingInterceptor.Level.NONE: HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
    }
}
