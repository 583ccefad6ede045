/*
 * Turns a FullWeatherData snapshot into a WeatherWidgetData payload and hands it to a Bluetooth
 * service handler, with at most one send awaiting its result at a time. restartSending installs
 * the handler and opens a send gate. sendWeatherData parses the location, a PM2.5 class, the first
 * current condition and every forecast entry, then closes the gate as it sends.
 * onOutputCommandResult, passed as the listener with each send, reopens the gate. Until
 * restartSending runs, sendWeatherData does nothing.
 */
package com.solvino.sunray.service.adapter.weather;

import android.text.TextUtils;

import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler.WeatherData;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler.WeatherWidgetData;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.service.pojo.FullWeatherData;
import com.solvino.sunray.service.pojo.weather.AccuWeatherConditionType;
import com.solvino.sunray.service.pojo.weather.Weather;
import com.solvino.sunray.service.pojo.weather.WeatherType;
import com.solvino.sunray.utils.DateTimeUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class WeatherAdapterImpl implements WeatherAdapter, IOutputCommandListener {

    private static final String EMPTY_STRING = "";
    /**
     * Task IDs passed to sendWeatherUpdate; they start at 0 and rise by one for each send actually
     * issued.
     */
    private AtomicInteger taskId = new AtomicInteger();
    private BTServiceApiHandler btServiceApiHandler;
    /**
     * Send gate: false until restartSending, cleared while a send awaits its result, and set again
     * by restartSending or onOutputCommandResult.
     */
    private AtomicBoolean canSendDataToBt = new AtomicBoolean();

    @Override
    public void restartSending(BTServiceApiHandler btServiceApiHandler) {
        this.btServiceApiHandler = btServiceApiHandler;
        // Reopens the gate unconditionally, so a restart unblocks sending even if the previous
        // send never reported a result.
        this.canSendDataToBt.set(true);
    }

    @Override
    public void sendWeatherData(FullWeatherData weatherData) {
        // A null handler means restartSending has not run yet; the call is dropped before any
        // logging.
        if (btServiceApiHandler == null) {
            return;
        }

        Timber.d(
                canSendDataToBt.get() ? "[Parsing weather data..]" : "[Stop sending weather data @ %s",
                weatherData == null || TextUtils.isEmpty(weatherData.getLocation()) ? EMPTY_STRING : weatherData.getLocation()
        );

        if (weatherData == null) return;
        // Early exit that skips parsing while a send is in flight; the compareAndSet just before
        // sending is what actually limits sending to one at a time.
        if (!canSendDataToBt.get()) return;

        WeatherData currentCondition = null;
        WeatherData widgetForecasts[] = null;

        // Integer.MIN_VALUE marks missing air quality and passes through the classification
        // unchanged.
        int pm2p5Value = Integer.MIN_VALUE;
        int pm2p5Classification = Integer.MIN_VALUE;
        // The reading must parse as an int, or Integer.parseInt throws out of this method. It is
        // bucketed to the highest threshold reached: 175 gives 150, 40 gives 50, 600 gives 500,
        // and negatives, including the sentinel, are kept as they are.
        if (weatherData.getAirQuality() != null) {
            // parse the air quality
            pm2p5Value = TextUtils.isEmpty(weatherData.getAirQuality().getAirQuality()) ?
                    Integer.MIN_VALUE : Integer.parseInt(weatherData.getAirQuality().getAirQuality());

            // calculate the respective class
            pm2p5Classification = 500 <= pm2p5Value ? 500
                    : 300 <= pm2p5Value ? 300
                    : 200 <= pm2p5Value ? 200
                    : 150 <= pm2p5Value ? 150
                    : 100 <= pm2p5Value ? 100
                    : 0 <= pm2p5Value ? 50
                    : pm2p5Value;
        }
        Timber.e("---> weather data with airQuality: %s", pm2p5Classification);

        // parse the location
        String location = TextUtils.isEmpty(weatherData.getLocation()) ? EMPTY_STRING : weatherData.getLocation();
        Timber.e("---> weather data with location: %s", location);

        // Only the first current-condition entry is used, and only when its imperial temperature
        // object exists; otherwise currentCondition stays null in the payload.
        if ((weatherData.getCurrentConditions() != null
                && weatherData.getCurrentConditions().size() > 0)
                && (weatherData.getCurrentConditions().get(0).getTemperature() != null
                && weatherData.getCurrentConditions().get(0).getTemperature().getImperial() != null)
        ) {
            // parse the weather condition
            WeatherType currentWeatherType = WeatherType.toWeatherType(
                    AccuWeatherConditionType.valueOf(weatherData.getCurrentConditions().get(0).getWeatherIcon().intValue())
            );
            // Uses the imperial value truncated to int, so 71.6 becomes 71; a null value becomes
            // Integer.MIN_VALUE.
            int currentCelsius = weatherData.getCurrentConditions().get(0).getTemperature().getImperial().getValue() != null ?
                    weatherData.getCurrentConditions().get(0).getTemperature().getImperial().getValue().intValue() : Integer.MIN_VALUE;
            currentCondition = new WeatherData(currentCelsius, currentWeatherType.getTypeInteger());

            Timber.e("---> weather data with condition: %s", currentCondition);
        }

        // With no forecast list, widgetForecasts stays null rather than becoming an empty array.
        if ((weatherData.getWeatherList() != null && weatherData.getWeatherList().size() > 0)) {
            int forecastSize = weatherData.getWeatherList().size();

            // new the array
            widgetForecasts = new WeatherData[forecastSize];

            // pack the widget data
            for (int i = 0; i < forecastSize; i++) {
                Weather forecast = weatherData.getWeatherList().get(i);

                WeatherType forecastWeatherType = WeatherType.toWeatherType(
                        AccuWeatherConditionType.valueOf(forecast.getWeatherIcon().intValue())
                );
                // Yields Fahrenheit: an "F" value passes through truncated, a "C" value is
                // truncated and then converted as value*9/5.0+32 (20 C gives 68), and any other
                // unit gives 0.
                int forecastCelsius = TextUtils.equals(forecast.getTemperature().getUnit(), "F") ?
                        forecast.getTemperature().getValue().intValue() : TextUtils.equals(forecast.getTemperature().getUnit(), "C") ?
                        (int) ((forecast.getTemperature().getValue().intValue()*9)/5.0 + 32) : 0;
                widgetForecasts[i] = new WeatherData(forecastCelsius, forecastWeatherType.getTypeInteger());
                Timber.d("---> weather data with temperature: %s", forecastCelsius);
            }
        }

        // pack the weather widget data
        WeatherWidgetData widData = new WeatherWidgetData(location, pm2p5Classification, currentCondition, widgetForecasts);

        // output main weather and air quality info
        Timber.d("---> Sending weather data @ %s", DateTimeUtils.getFormattedUpdateTime(System.currentTimeMillis()));
        // Atomically claims the gate; if another call claimed it after the earlier check, this
        // payload is discarded and no task ID is consumed.
        if (!canSendDataToBt.compareAndSet(true, false)) return;
        btServiceApiHandler.sendWeatherUpdate(taskId.getAndIncrement(), widData, this);
    }

    /**
     * BT Output listener
     *
     * @param id     task ID
     * @param result output command result
     */
    @Override
    public void onOutputCommandResult(int id, OUTPUT_RESULT result) {
        Timber.e("onOutputCommandResult" + result);
        // Reopens the gate for any result, success or failure, whatever the task id.
        canSendDataToBt.set(true);
    }
}
