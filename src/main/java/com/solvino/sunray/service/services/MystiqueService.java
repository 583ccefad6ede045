/*
 * Exposes account operations against one remote API as Rx Observables. Sign-in and sign-up send
 * the API key stored at construction with a request body carrying the fixed SCOPE and
 * PROVIDER_EMAIL_PASSWORD values. Calls for an already signed-in user send the caller's token with
 * a Bearer prefix instead, and the password reset call sends neither.
 */
package com.solvino.sunray.service.services;

import com.solvino.sunray.service.http.HttpClientUtil;
import com.solvino.sunray.service.http.ToStringConverterFactory;
import com.solvino.sunray.service.interfaces.MystiqueApi;
import com.solvino.sunray.service.pojo.account.MystiqueAvatarRes;
import com.solvino.sunray.service.pojo.account.MystiqueResetPasswordReq;
import com.solvino.sunray.service.pojo.account.MystiqueUserAuthReq;
import com.solvino.sunray.service.pojo.account.MystiqueUserInfoRes;
import com.solvino.sunray.service.pojo.account.MystiqueUserUpdateReq;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MystiqueService {

  /**
   * Fixed values copied into every auth request; resetUserPassword uses only
   * PROVIDER_EMAIL_PASSWORD.
   */
  private static final String SCOPE = "sr";
  private static final String PROVIDER_EMAIL_PASSWORD = "ep";

  private MystiqueApi mystiqueApi;
  private String apiKey;

  private static final String AUTHORIZATION_PREFIX = "Bearer ";

  /**
   * ToStringConverterFactory is consulted before Gson for each request and response type, so this
   * order decides which converter handles a body.
   */
  public MystiqueService(final String rootUrl, String apiKey) {
    this.apiKey = apiKey;
    mystiqueApi = new Retrofit.Builder()
        .baseUrl(rootUrl)
        .addConverterFactory(new ToStringConverterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(HttpClientUtil.createHttpClient())
        .build()
        .create(MystiqueApi.class);
  }

  public Observable<MystiqueUserInfoRes> authUserWithEmailPassword(String email, String password, boolean useLegacy) {
    MystiqueUserAuthReq req = new MystiqueUserAuthReq();
    req.setSc(SCOPE);
    req.setAsp(PROVIDER_EMAIL_PASSWORD);
    req.setEmail(email);
    req.setPassword(password);
    req.setLegacy(useLegacy);
    return mystiqueApi.authUserWithEmailPassword(apiKey, req);
  }

  /**
   * Builds exactly the same body as authUserWithEmailPassword and differs only in the endpoint, so
   * a change to the body belongs in both.
   */
  public Observable<MystiqueUserInfoRes> createUserWithEmailPassword(String email, String password, boolean useLegacy) {
    MystiqueUserAuthReq req = new MystiqueUserAuthReq();
    req.setSc(SCOPE);
    req.setAsp(PROVIDER_EMAIL_PASSWORD);
    req.setEmail(email);
    req.setPassword(password);
    req.setLegacy(useLegacy);
    return mystiqueApi.createUserWithEmailPassword(apiKey, req);
  }

  public Observable<MystiqueAvatarRes> generateAvatarInfo(String token) {
    return mystiqueApi.generateAvatarInfo(AUTHORIZATION_PREFIX + token);
  }

  public Observable<MystiqueUserInfoRes> getUserInfo(String token) {
    return mystiqueApi.getUserInfo(AUTHORIZATION_PREFIX + token);
  }

  public Observable<Void> updateUserInfo(String token, MystiqueUserUpdateReq updateReq) {
    // The update is sent as the parameter map from MystiqueUserUpdateReq rather than as a
    // serialized object. The API's result is converted to an Observable<Void>, which in RxJava 2
    // can only signal completion or error.
    return mystiqueApi.updateUserInfo(AUTHORIZATION_PREFIX + token, updateReq.getParameterMap()).toObservable();
  }

  public Observable<String> resetUserPassword(String email) {
    MystiqueResetPasswordReq req = new MystiqueResetPasswordReq();
    req.setAsp(PROVIDER_EMAIL_PASSWORD);
    req.setEmail(email);
    return mystiqueApi.requestResetPassword(req);
  }

}
