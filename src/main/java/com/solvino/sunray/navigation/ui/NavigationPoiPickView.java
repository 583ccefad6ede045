/*
 * View contract for a POI-picking screen: callers hand it lists of map POI data, ask it for its
 * map view, and close it with a chosen waypoint.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapPolnavPoiData;
import com.solvino.map.SolvinoMapView;
import com.solvino.map.SolvinoMapWaypoint;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

public interface NavigationPoiPickView extends BaseView {
    void addPois(List<SolvinoMapPolnavPoiData> pois);
    void setPois(List<SolvinoMapPolnavPoiData> pois);
    SolvinoMapView getSolvinoMapView();
    void finishActivity(SolvinoMapWaypoint poi);
}
