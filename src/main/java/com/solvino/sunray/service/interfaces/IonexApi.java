/*
 * Retrofit declarations for two POST calls authenticated by a caller-supplied Authorization header
 * value. Both paths start with "/", so Retrofit resolves them from the host root and ignores any
 * path in the base URL.
 */
package com.solvino.sunray.service.interfaces;

import com.solvino.sunray.service.pojo.BatteryUpdateReq;
import com.solvino.sunray.service.pojo.account.GrantSunrayAccessRes;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface IonexApi {

    /**
     * Sends no request body; only the Authorization header identifies the user.
     */
    @POST("/api/v1/user/grantSunrayAccess")
    Observable<GrantSunrayAccessRes> grantSunrayAccess(@Header("Authorization") String authorization);

    @POST("/api/v1/sunray/updateStatus")
    Observable<String> updateBatteryStatus(@Header("Authorization") String authorization,
            @Body BatteryUpdateReq batteryUpdateReq);

}
