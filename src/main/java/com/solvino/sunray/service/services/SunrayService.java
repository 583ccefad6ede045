/*
 * Wraps a Retrofit client for one backend so callers get RxJava2 Observables for points of
 * interest, content searches, air quality and weather. The constructor builds the only GeneralApi
 * proxy, and every method sends its request through it. Each search variant fills a SearchBody
 * with a request type, an optional comma-joined creation-type list, a keyword or location, and
 * paging values, then returns the API's Observable directly. Only the location lookup uses an
 * enqueued Call, which it bridges into an Observable by hand.
 */
package com.solvino.sunray.service.services;

import android.text.TextUtils;

import com.solvino.sunray.service.http.HttpClientUtil;
import com.solvino.sunray.service.interfaces.GeneralApi;
import com.solvino.sunray.service.pojo.AirQuality;
import com.solvino.sunray.service.pojo.FullWeatherData;
import com.solvino.sunray.service.pojo.LocationRequest;
import com.solvino.sunray.service.pojo.LocationResponse;
import com.solvino.sunray.service.pojo.Place;
import com.solvino.sunray.service.pojo.search.Params.RequestCreationType;
import com.solvino.sunray.service.pojo.search.Params.RequestType;
import com.solvino.sunray.service.pojo.search.Result;
import com.solvino.sunray.service.pojo.search.SearchBody;
import com.solvino.sunray.service.pojo.weather.Weather;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SunrayService {
    /**
     * Format string for error messages: %1$s takes the method name and %2$s the parameter dump.
     */
    private String failedMessage = "Failed requesting %1$s with parameter: %2$s";
    private GeneralApi generalApi;


    /**
     * Retrofit rejects a base URL that has path segments but does not end in "/", so rootUrl must
     * be a valid HTTP(S) URL in that form. Gson maps JSON bodies, and the RxJava2 adapter lets
     * GeneralApi methods return Observables.
     */
    public SunrayService(final String rootUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(rootUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(HttpClientUtil.createHttpClient())
                .build();

        // The proxy is built once here and shared by all methods.
        generalApi = retrofit.create(GeneralApi.class);
    }

    /**
     * Emits the places list once and then completes, or emits a single error. Nothing is sent
     * until someone subscribes.
     */
    public Observable<List<Place>> getLocationInformation(final float lat, final float lng, final int radius, final String language, final List<String> types, final int limitOnEachType) {
        return Observable.create(new ObservableOnSubscribe<List<Place>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<Place>> subscriber) throws Exception {
                // Built inside subscribe, so each new subscription sends a fresh request.
                LocationRequest locationRequest = new LocationRequest(lat, lng, radius, language, types, limitOnEachType);
                generalApi.getPOI(locationRequest).enqueue(new Callback<LocationResponse>() {
                    @Override
                    public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
                        try{
                            // Retrofit gives a null body for non-2xx responses, so the resulting
                            // NullPointerException lands in the catch and becomes an error that
                            // carries response.code().
                            List<Place> data =  response.body().results;
                            subscriber.onNext(data);
                            subscriber.onComplete();
                        }
                        catch(Exception e) {
                            // The new Throwable carries e itself as its cause, and the message
                            // includes the HTTP status.
                            subscriber.onError(new Throwable(String.format(failedMessage, "getLocationInformation()", "lat=" + lat + "lng=" + lng + "radius=" + radius + "language=" + language + "types=" + TextUtils.join(",", types) + "limits=" + limitOnEachType) + " status=" + response.code(), e));
                        }
                    }

                    @Override
                    public void onFailure(Call<LocationResponse> call, Throwable t) {
                        // Transport failures such as no connection or a timeout are forwarded
                        // unchanged, without the formatted message.
                        subscriber.onError(t);
                    }
                });
            }
        });
    }


    /**
     * The creation-type filter is added only when types contains the Creation type string;
     * otherwise creationTypes is ignored. No paging values are set here.
     */
    public Observable<Result> search(List<String> types, List<RequestCreationType> creationTypes, String query) {
        SearchBody searchBody = new SearchBody();
        searchBody.setTypes(types);
        // types must be non-null whenever creationTypes is non-null, because contains is called on
        // it.
        if (creationTypes != null && types.contains(RequestType.Creation.getTypeString())) {
            StringBuffer tmp = new StringBuffer();
            for (RequestCreationType creationType : creationTypes) {
                // Codes are joined with commas and no trailing separator, so two types with codes
                // A and B give "A,B". An empty list still sets an empty string.
                tmp.append((tmp.length() > 0 ? "," : "") + creationType.code());
            }
            searchBody.setCreationTypes(tmp.toString());
        }
        searchBody.setKeyword(query);

        return generalApi.search(searchBody);
    }

    /**
     * Same body as the three-argument search, plus from and size for paging.
     */
    public Observable<Result> search(List<String> types, List<RequestCreationType> creationTypes, String query, int from, int size) {
        SearchBody searchBody = new SearchBody();
        searchBody.setTypes(types);
        if (creationTypes != null && types.contains(RequestType.Creation.getTypeString())) {
            StringBuffer tmp = new StringBuffer();
            for (RequestCreationType creationType : creationTypes) {
                tmp.append((tmp.length() > 0 ? "," : "") + creationType.code());
            }
            searchBody.setCreationTypes(tmp.toString());
        }
        searchBody.setKeyword(query);

        searchBody.setFrom(from);
        searchBody.setSize(size);

        return generalApi.search(searchBody);
    }


    /**
     * The feed query always uses the Feed type, and the following value is sent as the keyword.
     * Here creation types apply whenever the list is non-null, with no type check.
     */
    public Observable<Result> searchFeed(List<RequestCreationType> creationTypes, String following, int from, int size) {
        SearchBody searchBody = new SearchBody();
        searchBody.setTypes(Arrays.asList(RequestType.Feed.getTypeString()));
        if (creationTypes != null) {
            StringBuffer tmp = new StringBuffer();
            for (RequestCreationType creationType : creationTypes) {
                tmp.append((tmp.length() > 0 ? "," : "") + creationType.code());
            }
            searchBody.setCreationTypes(tmp.toString());
        }
        searchBody.setKeyword(following);

        searchBody.setFrom(from);
        searchBody.setSize(size);

        return generalApi.search(searchBody);
    }

    /**
     * Newest content is queried through the Creation type, with no keyword.
     */
    public Observable<Result> searchLatest(List<RequestCreationType> creationTypes, int from, int size) {
        SearchBody searchBody = new SearchBody();
        searchBody.setTypes(Arrays.asList(RequestType.Creation.getTypeString()));
        if (creationTypes != null) {
            StringBuffer tmp = new StringBuffer();
            for (RequestCreationType creationType : creationTypes) {
                tmp.append((tmp.length() > 0 ? "," : "") + creationType.code());
            }
            searchBody.setCreationTypes(tmp.toString());
        }

        searchBody.setFrom(from);
        searchBody.setSize(size);

        return generalApi.search(searchBody);
    }

    /**
     * Same shape as searchLatest, except that it uses the Popular type.
     */
    public Observable<Result> searchPopular(List<RequestCreationType> creationTypes, int from, int size) {
        SearchBody searchBody = new SearchBody();
        searchBody.setTypes(Arrays.asList(RequestType.Popular.getTypeString()));
        if (creationTypes != null) {
            StringBuffer tmp = new StringBuffer();
            for (RequestCreationType creationType : creationTypes) {
                tmp.append((tmp.length() > 0 ? "," : "") + creationType.code());
            }
            searchBody.setCreationTypes(tmp.toString());
        }

        searchBody.setFrom(from);
        searchBody.setSize(size);

        return generalApi.search(searchBody);
    }

    /**
     * Trips matching the given waypoint map identifiers, one page per call.
     */
    public Observable<Result> searchTrip (List <String> waypointMaps, int from, int size) {
        SearchBody searchBody = new SearchBody();
        searchBody.setTypes(Arrays.asList(RequestType.Trip.getTypeString()));
        // The creation-type filter is fixed to the single Trip code, so callers cannot widen it.
        searchBody.setCreationTypes(RequestCreationType.Trip.code());
        searchBody.setWaypointMaps(waypointMaps);

        searchBody.setFrom(from);
        searchBody.setSize(size);

        return generalApi.search(searchBody);
    }

    /**
     * Trips near a coordinate. distance is passed through as a string, so its unit and format are
     * whatever the backend accepts.
     */
    public Observable<Result> searchTrip (double lat, double lng, String distance, int from, int size) {
        SearchBody searchBody = new SearchBody();
        searchBody.setTypes(Arrays.asList(RequestType.Trip.getTypeString()));
        searchBody.setCreationTypes(RequestCreationType.Trip.code());
        searchBody.setLat(lat);
        searchBody.setLng(lng);
        searchBody.setDistance(distance);

        searchBody.setFrom(from);
        searchBody.setSize(size);

        return generalApi.search(searchBody);
    }

    /**
     * This and the next two methods pass the request straight to the API, with no error wrapping.
     */
    public Observable<AirQuality> getAirQuality(LocationRequest LocationRequest) {
        return generalApi.getAirQualityByCoordinate(LocationRequest);
    }

    public Observable<Weather> getWeather(LocationRequest LocationRequest) {
        return generalApi.getWeatherByCoordinate(LocationRequest);
    }

    public Observable<FullWeatherData> getFullWeatherData(LocationRequest LocationRequest) {
        return generalApi.getWeatherAndAirQuality(LocationRequest);
    }
}
