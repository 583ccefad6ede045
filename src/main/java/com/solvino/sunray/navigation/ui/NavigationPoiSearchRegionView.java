/*
 * Calls the region presenter makes on its view: setRegions with the supported regions, and
 * finishActivity with the clicked region.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapSearchRegion;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

public interface NavigationPoiSearchRegionView extends BaseView {

    void setRegions(List<SolvinoMapSearchRegion> regions);

    void finishActivity(SolvinoMapSearchRegion region);

}
