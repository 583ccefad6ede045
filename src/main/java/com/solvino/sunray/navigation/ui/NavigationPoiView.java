/*
 * Declares what the POI screen's view offers. It reports its int mode and its keyword, and takes a
 * sort order for its filter text. It shows lists of services, locations, bookmarks and histories,
 * as well as search results given whole with an address string or as a list to add. It switches
 * region selection on or off, sets the search region, and opens the edit, pick, region and
 * service-setting screens. It finishes with a chosen POI and a flag for enabling navigation.
 */
package com.solvino.sunray.navigation.ui;

import com.google.android.gms.maps.model.LatLng;
import com.solvino.map.SolvinoMapFtsResultData;
import com.solvino.map.model.GenericPOI;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface NavigationPoiView extends BaseView {

    int MODE_SEARCH = 0;
    int MODE_NEARBY = 1;

    String POI_SERVICE_SETTING_TYPE_HOME = "HOME";
    String POI_SERVICE_SETTING_TYPE_WORK = "WORK";
    String POI_SERVICE_SETTING_TYPE_FAVORITE = "FAVORITE";

    int getMode();

    String getKeyword();

    enum SortOrder {
        DEFAULT,
        DISTANCE
    }
    void setFilterText(SortOrder sortOrder);

    void setPois(List<PoiManager.PoiService> poiServices,
                 List<PoiManager.PoiLocation> poiLocations,
                 List<PoiManager.PoiBookmark> poiBookmarks,
                 List<PoiManager.PoiHistory> poiHistories);

    void setResults(List<SolvinoMapFtsResultData> results, String address);

    void addResults(List<SolvinoMapFtsResultData> results);

    void enableRegionSwitch(boolean enabled);

    void setSearchRegion(String searchRegion);

    void showNavigationPoiServiceEditActivity();

    void showNavigationPoiLocationEditActivity();

    void showNavigationPoiHistoryEditActivity();

    void showNavigationPoiPickActivity(String type, ArrayList<Integer> poiIds);

    void finishActivity(GenericPOI poi, boolean enableNavigation);

    void showNavigationPoiSearchRegionActivity();

    void showNavigationPoiServiceSettingFragment(String alias, LatLng location, boolean poiIdEnalbed);

    void updateNavigationPoiServiceSettingLocation(LatLng location);

}
