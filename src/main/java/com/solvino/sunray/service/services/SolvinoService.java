/*
 * Gives one shared client for three Retrofit API interfaces, which share a single Retrofit
 * instance, Gson configuration and OkHttp client. getInstance must be used to obtain it, and the
 * base URL passed on the first call fixes the instance. Map calls return Retrofit's Rx Observables
 * directly. The privacy-policy update and the two purchase-notice calls wrap callback-based Calls
 * in Observable.create and report HTTP success as a Boolean.
 */
package com.solvino.sunray.service.services;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.solvino.sunray.service.http.HttpClientUtil;
import com.solvino.sunray.service.interfaces.MapApi;
import com.solvino.sunray.service.interfaces.MapPurchaseNoticeApi;
import com.solvino.sunray.service.interfaces.PrivacyPolicyApi;
import com.solvino.sunray.service.pojo.account.PrivacyPolicyStatus;
import com.solvino.sunray.service.pojo.account.UserSignedPolicyVersion;
import com.solvino.sunray.service.pojo.map.AvnStatus;
import com.solvino.sunray.service.pojo.map.DefaultRequest;
import com.solvino.sunray.service.pojo.map.Product;
import com.solvino.sunray.service.pojo.map.ProductConsumeRequest;
import com.solvino.sunray.service.pojo.map.ProductPurchaseRequest;
import com.solvino.sunray.service.pojo.map.PurchaseNotice;
import com.solvino.sunray.service.pojo.map.PurchaseReceipt;
import com.solvino.sunray.service.pojo.map.Result;
import com.solvino.sunray.service.pojo.map.StatusRequest;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class SolvinoService {

  /**
   * Set only by getInstance while it holds the class lock.
   */
  private static SolvinoService solvinoService;
  /**
   * Static and created lazily by getOkHttpClient, so it is built at most once.
   */
  private static okhttp3.OkHttpClient okHttpClient;

  private MapApi mapApi;
  private PrivacyPolicyApi privacyPolicyApi;
  private MapPurchaseNoticeApi mapPurchaseNoticeApi;

  /**
   * Returns a single instance of this class, creating it if necessary.
   *
   * @param baseUrl The service domain url
   */
  public static synchronized SolvinoService getInstance(String baseUrl) {
    // Example: getInstance("a") then getInstance("b") both return the instance built for "a"; the
    // second URL is ignored.
    if (solvinoService == null)
      solvinoService = new SolvinoService(baseUrl);
    return solvinoService;
  }

  private SolvinoService(final String baseUrl) {
    // The guard throws if an instance already exists, so a second construction through reflection
    // fails; taking the lock again does not block because getInstance already holds it and Java
    // locks are reentrant.
    synchronized (SolvinoService.class) {
      if (solvinoService != null) {
        throw new RuntimeException("Please use getInstance() method to get the single instance of SolvinoService.");
      }
    }

    // The anonymous TypeToken subclass keeps the generic HashMap<String, String> type at runtime,
    // so MapCodeDeserializer applies only to values of exactly that type, not to other maps.
    Gson gson = new GsonBuilder()
            .registerTypeAdapter(new TypeToken<HashMap<String, String>>() {

            }.getType(), new MapCodeDeserializer())
            .create();

    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(getOkHttpClient())
            .build();

    // All three interfaces share this Retrofit, so they use the same base URL, Gson converter and
    // HTTP client.
    mapApi = retrofit.create(MapApi.class);
    privacyPolicyApi = retrofit.create(PrivacyPolicyApi.class);
    mapPurchaseNoticeApi = retrofit.create(MapPurchaseNoticeApi.class);
  }

  /**
   * Not synchronized itself; its only caller, the constructor, runs inside the synchronized
   * getInstance.
   */
  private static okhttp3.OkHttpClient getOkHttpClient() {
    if (okHttpClient == null) {
      okHttpClient = HttpClientUtil.createHttpClient();
    }
    return okHttpClient;
  }

  /**
   * The map methods only build a request object and return the API's Observable, so nothing is
   * sent until it is subscribed.
   */
  public Observable<Result> register(String uuid, String mobilePhone, String loginName) {
    DefaultRequest request = new DefaultRequest(uuid, mobilePhone, loginName);
    return mapApi.doRegister(request);
  }

  public Observable<AvnStatus> getLicenses(String uuid, String mobilePhone, String acsIgo, long lastConnection) {
    StatusRequest request = new StatusRequest(uuid, mobilePhone, acsIgo, lastConnection);
    return mapApi.getStatus(request);
  }

  public Observable<Result> consumeFirstMap(String uuid, String mobilePhone, String loginName, String product) {
    ProductConsumeRequest request = new ProductConsumeRequest(uuid, mobilePhone, loginName, product);
    return mapApi.consumeFirstProduct(request);
  }

  public Observable<Result> changeConsumedMap(String uuid, String mobilePhone, String loginName, String product) {
    ProductConsumeRequest request = new ProductConsumeRequest(uuid, mobilePhone, loginName, product);
    return mapApi.changeProduct(request);
  }

  /**
   * googlePlay is passed as the OS type and productName as the map type.
   */
  public Observable<Result> purchaseMap(String uuid,  String mobilePhone, String loginName,
                                        String product, String googlePlay, PurchaseReceipt purchaseReceipt,
                                        String productName) {
    ProductPurchaseRequest request = new ProductPurchaseRequest.Builder()
            .withSolvinoUuid(uuid)
            .withPhoneId(mobilePhone)
            .withUserId(loginName)
            .withProduct(product)
            .withOsType(googlePlay)
            .withPurchaseReceipt(purchaseReceipt)
            .withMapType(productName)
            .build();
    return mapApi.purchaseProduct(request);
  }

  public Observable<List<Product>> getProductList(final String origin) {
    return mapApi.getProductList(origin);
  }


  public Observable<PrivacyPolicyStatus> getPrivacyPolicyStatus(String userToken,
                                                                String userId,
                                                                String lang,
                                                                String region) {
    // Reassigning the parameter prefixes the token with Bearer for the Authorization value.
    userToken = "Bearer " + userToken;
    return privacyPolicyApi.getPrivacyPolicyStatus(userToken, userId, lang, region);
  }

  public Observable<Boolean> updatePrivacyPolicyStatus(String userToken,
                                                                         String userId,
                                                                         String version) {
    // Each subscription enqueues a fresh asynchronous call. Any HTTP response, even an error
    // status, emits isSuccessful() and completes, so a rejected update arrives as false and only a
    // transport failure reaches onError.
    return Observable.create(subscriber -> privacyPolicyApi.updatePrivacyPolicyStatus("Bearer " + userToken, new UserSignedPolicyVersion(userId, version)).enqueue(new Callback<Object>() {

      @Override
      public void onResponse(Call<Object> call, Response<Object> response) {
        subscriber.onNext(response.isSuccessful());
        subscriber.onComplete();
      }

      @Override
      public void onFailure(Call<Object> call, Throwable t) {
        Timber.e(t, t.getMessage());
        subscriber.onError(t);
      }
    }));
  }

  public Observable<Boolean> seenMapPurchaseNotice(String userToken,
                                                                       Integer version,
                                                                       String vinNumber,
                                                                       String mapType) {

    // The checks run on each subscription before any request, and each one ends the stream with
    // onError; when several fields are empty, the missing token is reported first.
    return Observable.create(subscriber -> {
      if (TextUtils.isEmpty(userToken)) {
        subscriber.onError(new Throwable("userToken can't be empty"));
        return;
      }
      if (version == null) {
        subscriber.onError(new Throwable("version can't be empty"));
        return;
      }
      if (TextUtils.isEmpty(vinNumber)) {
        subscriber.onError(new Throwable("vinNumber can't be empty"));
        return;
      }
      if (TextUtils.isEmpty(mapType)) {
        subscriber.onError(new Throwable("mapType can't be empty"));
        return;
      }

      mapPurchaseNoticeApi.seenMapPurchaseNotice("Bearer " + userToken, vinNumber, mapType, version).enqueue(new Callback<List<PurchaseNotice>>() {

        @Override
        public void onResponse(Call<List<PurchaseNotice>> call, Response<List<PurchaseNotice>> response) {
          // True only for a successful response whose body is a non-empty list; an empty list, a
          // null body or an error status all yield false. Example: a 200 response with [] gives
          // false.
          boolean hasNotices = response != null && response.isSuccessful() && response.body() != null ? !response.body().isEmpty() : false;
          subscriber.onNext(hasNotices);
          subscriber.onComplete();
        }

        @Override
        public void onFailure(Call<List<PurchaseNotice>> call, Throwable t) {
          subscriber.onError(t);
        }
      });
    });
  }

  public Observable<Boolean> updateMapPurchaseNotice(String userToken,
                                                                 Integer version,
                                                                 String vinNumber,
                                                                 String mapType,
                                                                 long timestamp) {
    // Validates in the same order as seenMapPurchaseNotice, then sends the four values plus the
    // timestamp as one PurchaseNotice body.
    return Observable.create(subscriber -> {
      if (TextUtils.isEmpty(userToken)) {
        subscriber.onError(new Throwable("userToken can't be empty"));
        return;
      }
      if (version == null) {
        subscriber.onError(new Throwable("version can't be empty"));
        return;
      }
      if (TextUtils.isEmpty(vinNumber)) {
        subscriber.onError(new Throwable("vinNumber can't be empty"));
        return;
      }
      if (TextUtils.isEmpty(mapType)) {
        subscriber.onError(new Throwable("mapType can't be empty"));
        return;
      }

      mapPurchaseNoticeApi.updateMapPurchaseNotice("Bearer " + userToken, new PurchaseNotice.Builder().withVersion(version).withVinNumber(vinNumber).withMapType(mapType).withTimestamp(timestamp).build()).enqueue(new Callback<Object>() {
        @Override
        public void onResponse(Call<Object> call, Response<Object> response) {
          // As in updatePrivacyPolicyStatus, an error status becomes false rather than an error.
          subscriber.onNext(response.isSuccessful());
          subscriber.onComplete();
        }

        @Override
        public void onFailure(Call<Object> call, Throwable t) {
          subscriber.onError(t);
        }
      });
    });
  }

  /**
   * An inner, non-static class, so it needs an enclosing instance; it is created inside the
   * constructor, where one exists.
   */
  private final class MapCodeDeserializer implements JsonDeserializer<HashMap<String, String>> {

    @Override
    public HashMap<String, String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      final HashMap<String, String> myMap = new HashMap<>();

      // Copies each top-level member into a new map. A JSON number 5 becomes "5", while an object
      // or null value makes getAsString throw, and a root that is not an object makes
      // getAsJsonObject throw IllegalStateException.
      for (Map.Entry<String,JsonElement> jObject : json.getAsJsonObject().entrySet()) {
        String key = jObject.getKey();
        String mapCode = jObject.getValue().getAsString();
        myMap.put(key, mapCode);
      }
      return myMap;
    }
  }
}
