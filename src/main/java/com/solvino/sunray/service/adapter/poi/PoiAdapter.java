/*
 * Contract for pushing points of interest to a Bluetooth-connected device and for reopening or
 * resetting the send state.
 */
package com.solvino.sunray.service.adapter.poi;

import android.location.Location;

import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.service.pojo.Place;

import java.util.List;

public interface PoiAdapter {
    /**
     * Values matched against Place.type in PoiAdapterImpl; a type not listed here is ignored.
     */
    String TYPE_LOCATION_1 = "location_1";
    String TYPE_LOCATION_2 = "location_2";
    String TYPE_LOCATION_3 = "location_3";
    String TYPE_GAS_STATION = "gas_station";
    String TYPE_KYMCO = "kymco_station";
    String TYPE_CONVENIENCE_STORE = "convenience_store";
    String TYPE_HOME = "home";
    String TYPE_WORK = "work";
    String TYPE_FAVORITE = "favorite";

    void sendPoiData(final Location myLocation, final List<Place> places);
    void restartSending(BTServiceApiHandler btServiceApiHandler);

    void resetData();
}
