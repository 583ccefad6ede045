/*
 * Contract the map storage presenter calls to hand a loaded list of map resources to the screen.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

public interface MapStorageView extends BaseView {
    void refresh(List<MapManager.MapResource> mapResources);
}
