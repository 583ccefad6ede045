/*
 * Declares one Retrofit call that posts a Scooter as the request body to the getVINNumber path and
 * returns the response body unparsed.
 */
package com.solvino.sunray.restapi;

import com.solvino.sunray.model.data.Scooter;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {
    @POST("/getVINNumber")
    Call<ResponseBody> getScooterInfo(@Body Scooter scooter);

}
