/*
 * Reads a user's privacy-policy status for a given language and region as an Observable, and posts
 * the signed policy version through a Call with an untyped response body.
 */
package com.solvino.sunray.service.interfaces;

import com.solvino.sunray.service.pojo.account.PrivacyPolicyStatus;
import com.solvino.sunray.service.pojo.account.UserSignedPolicyVersion;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PrivacyPolicyApi {
    @GET("api/v1/privacy/status")
    Observable<PrivacyPolicyStatus> getPrivacyPolicyStatus(
            @Header("Authorization") String authorization,
            @Query("userId") String userId,
            @Query("language") String language,
            @Query("region") String region
    );

    /**
     * Uses the same path as the GET; the returned Call sends nothing until the caller executes or
     * enqueues it.
     */
    @POST("api/v1/privacy/status")
    Call<Object> updatePrivacyPolicyStatus(
            @Header("Authorization") String authorization,
            @Body UserSignedPolicyVersion userSignedPolicyVersion
    );
}
