/*
 * Wraps a Retrofit-generated client for one remote API in two Rx calls, each turning a raw token
 * into a Bearer authorization header before delegating.
 */
package com.solvino.sunray.service.services;

import com.solvino.sunray.service.http.HttpClientUtil;
import com.solvino.sunray.service.http.ToStringConverterFactory;
import com.solvino.sunray.service.interfaces.IonexApi;
import com.solvino.sunray.service.pojo.BatteryUpdateReq;
import com.solvino.sunray.service.pojo.account.GrantSunrayAccessRes;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class IonexService {

  private IonexApi ionexApi;

  private static final String AUTHORIZATION_PREFIX = "Bearer ";

  /**
   * Retrofit asks converter factories in the order they were added, so ToStringConverterFactory
   * gets first refusal and Gson handles what it declines; the client is built once here and reused
   * by both methods.
   */
  public IonexService(final String rootUrl) {
    ionexApi = new Retrofit.Builder()
        .baseUrl(rootUrl)
        .addConverterFactory(new ToStringConverterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(HttpClientUtil.createHttpClient())
        .build()
        .create(IonexApi.class);
  }
  public Observable<GrantSunrayAccessRes> grantSunrayAccess(String token) {
    return ionexApi.grantSunrayAccess(AUTHORIZATION_PREFIX + token);
  }

  /**
   * The returned Observable is cold, so the request is sent only when something subscribes.
   */
  public Observable<String> updateBatteryInfo(String token, BatteryUpdateReq updateReq) {
    return ionexApi.updateBatteryStatus(AUTHORIZATION_PREFIX + token, updateReq);
  }
}
