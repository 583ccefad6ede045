/*
 * Declares the app's Retrofit calls to its backend: fetching the server config, creating a report,
 * getting an auth token from login data, and recording point-of-interest usage. Each call returns
 * an RxJava Observable, so a request is only made once the Observable is subscribed to.
 */
package com.solvino.sunray.restapi;

import com.solvino.sunray.model.data.AuthToken;
import com.solvino.sunray.model.data.PoiUsageRequest;
import com.solvino.sunray.model.data.PoiUsageResponse;
import com.solvino.sunray.model.data.Report;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * REST API Service.
 */

public interface SunrayServiceInterface {
    @GET("/getConfig")
    Observable<ServerConfiguration> getConfig();

    @POST("/reportByUid")
    Observable<Report> reportCreation(@Body Map<String, String> data);

    @POST("/createCustomTokenByWechat")
    Observable<AuthToken> createCustomTokenByWechat(@Body Map<String, Object> data);

    @POST("/createCustomTokenByQQ")
    Observable<AuthToken> createCustomTokenByQQ(@Body Map<String, Object> data);

    /**
     * This path has no leading slash, unlike the others, so Retrofit resolves it relative to the
     * base URL's path. The token is sent as the Authorization header exactly as given, so the
     * caller must add any scheme prefix.
     */
    @POST("api/v1/map/poi/usage")
    Observable<PoiUsageResponse> recordPoiUsage(@Header("Authorization") String accessToken,
                                                @Body PoiUsageRequest poiUsageRequest);
}
