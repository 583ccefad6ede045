/*
 * Declares the Retrofit call that asks for an AWS key for a uid, used by TVMClient.requestAWSKey.
 */
package com.solvino.sunray.ffileprovider.tvm;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CloudService {

    @GET("/getAWSKey")
    Call<ResponseBody> getAWSKey(@Query("uid") String uid);
}
