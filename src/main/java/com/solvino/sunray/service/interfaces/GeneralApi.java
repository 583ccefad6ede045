/*
 * Retrofit declarations for POST endpoints that send a LocationRequest or SearchBody and return
 * weather, air quality, combined weather and air data, search results or point-of-interest data.
 * The paths have no leading slash, so they are appended to the base URL's path.
 */
package com.solvino.sunray.service.interfaces;

import com.solvino.sunray.service.pojo.AirQuality;
import com.solvino.sunray.service.pojo.FullWeatherData;
import com.solvino.sunray.service.pojo.LocationRequest;
import com.solvino.sunray.service.pojo.LocationResponse;
import com.solvino.sunray.service.pojo.search.Result;
import com.solvino.sunray.service.pojo.search.SearchBody;
import com.solvino.sunray.service.pojo.weather.Weather;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GeneralApi {
    @POST("weather")
    Observable<Weather> getWeatherByCoordinate(@Body LocationRequest locationRequest);

    @POST("air")
    Observable<AirQuality> getAirQualityByCoordinate(@Body LocationRequest locationRequest);

    /**
     * Returns the FullWeatherData shape that WeatherAdapterImpl.sendWeatherData consumes.
     */
    @POST("weather_air")
    Observable<FullWeatherData> getWeatherAndAirQuality(@Body LocationRequest locationRequest);

    @POST("search")
    Observable<Result> search(@Body SearchBody searchBody);

    /**
     * Returns a Call rather than an Observable, so the caller must execute or enqueue it.
     */
    @POST("location")
    Call<LocationResponse> getPOI(@Body LocationRequest request);
}
