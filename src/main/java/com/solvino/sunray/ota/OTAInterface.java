/*
 * Declares the Retrofit endpoints for the OTA server. Each query has a v3 form and a v4 form, and
 * Java picks between them by the request type passed, so OTAClient selects the version by which
 * request class it builds. The two downloads return a plain Call that is run with enqueue, and
 * @Url replaces the base URL with the full address given.
 */
package com.solvino.sunray.ota;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface OTAInterface {

    @POST("v3/querySeries")
    Observable<OTASeriesQueryResponse> querySeries(@Body OTASeriesQueryRequest request);

    @POST("v4/querySeries")
    Observable<OTASeriesQueryResponseV20> querySeries(@Body OTASeriesQueryRequestV20 request);

    @POST("v3/queryFirmware")
    Observable<FWQueryResponse> queryFirmware(@Body FWQueryRequest request);

    @POST("v4/queryFirmware")
    Observable<FWQueryResponseV20> queryFirmware(@Body FWQueryRequestV20 request);

    @POST("v3/queryResource")
    Observable<ResourceQueryResponse> queryResource(@Body ResourceQueryRequest request);

    @POST("v4/queryResource")
    Observable<ResourceQueryResponseV20> queryResource(@Body ResourceQueryRequestV20 request);

    @GET
    Call<ResponseBody> downloadFW(@Url String url);

    @GET
    Call<ResponseBody> downloadResource(@Url String url);

}
