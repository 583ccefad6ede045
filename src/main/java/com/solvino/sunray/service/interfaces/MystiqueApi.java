/*
 * Retrofit declarations for user accounts: login and sign-up keyed by an API key, fetching and
 * patching the current user, avatar upload info, and a password-reset request. Calls after login
 * take an Authorization header value instead of the API key.
 */
package com.solvino.sunray.service.interfaces;

import com.solvino.sunray.service.pojo.account.MystiqueAvatarRes;
import com.solvino.sunray.service.pojo.account.MystiqueResetPasswordReq;
import com.solvino.sunray.service.pojo.account.MystiqueUserAuthReq;
import com.solvino.sunray.service.pojo.account.MystiqueUserInfoRes;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

public interface MystiqueApi {

    /**
     * Login and account creation send the x-api-key header rather than a user token, and both
     * return the same user-info type as getUserInfo.
     */
    @POST("api/v1/user/auth")
    Observable<MystiqueUserInfoRes> authUserWithEmailPassword(
            @Header("x-api-key") String apiKey,
            @Body MystiqueUserAuthReq req);


    @POST("api/v1/users")
    Observable<MystiqueUserInfoRes> createUserWithEmailPassword(
            @Header("x-api-key") String apiKey,
            @Body MystiqueUserAuthReq req);

    @GET("api/v1/users/me")
    Observable<MystiqueUserInfoRes> getUserInfo(
            @Header("Authorization") String authHeader);

    /**
     * PATCH sends only the entries in fieldsToUpdate; the Completable signals success or error
     * without a response body.
     */
    @PATCH("api/v1/users/me")
    Completable updateUserInfo(
            @Header("Authorization") String authHeader,
            @Body Map<String, Object> fieldsToUpdate);

    @GET("api/v1/users/avatar/upload")
    Observable<MystiqueAvatarRes> generateAvatarInfo(
            @Header("Authorization") String authHeader
    );

    /**
     * Unlike the other calls, this path starts with "/" and lacks the api prefix, so it resolves
     * from the host root, and it sends no auth header.
     */
    @POST("/v1/user/requestResetPassword")
    Observable<String> requestResetPassword(@Body MystiqueResetPasswordReq req);

}
