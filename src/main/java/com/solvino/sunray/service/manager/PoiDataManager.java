/*
 * Contract for looking up places matching keywords near a latitude and longitude.
 */
package com.solvino.sunray.service.manager;

import com.solvino.sunray.service.pojo.Place;

import java.util.List;

public interface PoiDataManager {

    List<Place> getPlaceList(List<String> queryKeywordList, float latitude, float longitude);

}
