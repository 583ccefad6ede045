/*
 * Declares how weather snapshots are pushed to a Bluetooth service handler and how sending is
 * restarted.
 */
package com.solvino.sunray.service.adapter.weather;

import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.service.pojo.FullWeatherData;

public interface WeatherAdapter {
    void sendWeatherData(FullWeatherData fullWeatherData);

    void restartSending(BTServiceApiHandler btServiceApiHandler);
}
