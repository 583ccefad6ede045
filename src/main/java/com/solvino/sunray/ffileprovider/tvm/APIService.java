/*
 * Declares the Retrofit call for the token endpoint. TVMClient.getToken uses it to send the device
 * id, timestamp and signature as query parameters.
 */
package com.solvino.sunray.ffileprovider.tvm;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService {
    @GET("/getToken")
    Call<ResponseBody>
    getAccessToken(@Query("device_id") String device_id,
                   @Query("timestamp") String timestamp,
                   @Query("signature") String signature);
}
