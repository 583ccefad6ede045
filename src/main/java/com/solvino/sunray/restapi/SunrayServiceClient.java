package com.solvino.sunray.restapi;

import com.solvino.sunray.service.http.HttpClientUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the app's REST service (configuration, reports, POI usage),
 * built on first use.
 */
public class SunrayServiceClient {

    /**
     * The same host SunrayService talks to. Retrofit needs the trailing "/".
     */
    private static final String BASE_URL = "http://api.example/";

    private static SunrayServiceInterface client;

    public static synchronized SunrayServiceInterface getClient() {
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(com.solvino.cloudstub.CloudSetting.url(BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(HttpClientUtil.createHttpClient())
                    .build()
                    .create(SunrayServiceInterface.class);
        }
        return client;
    }
}
