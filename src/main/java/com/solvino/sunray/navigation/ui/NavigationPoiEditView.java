/*
 * Display side of the POI edit screen: receives the merged POI list on each rebuild.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

public interface NavigationPoiEditView extends BaseView {
    void setPois(List<PoiManager.PoiInfo> pois);
}
