/*
 * Holds one map's display name and local display name together with an ordered list of product
 * display names, where each name is stored only once.
 */
package com.solvino.sunray.data.map;

import java.util.ArrayList;
import java.util.List;

public class MergeMapInfoData {
    private final List<String> productDisplayNameList = new ArrayList<>();
    private String mapDisplayName;
    private String mapDisplayLocalName;

    public MergeMapInfoData(String mapDisplayName, String mapDisplayLocalName) {
        this.mapDisplayName = mapDisplayName;
        this.mapDisplayLocalName = mapDisplayLocalName;
    }

    public List<String> getProductDisplayNameList() {
        return productDisplayNameList;
    }

    /**
     * Skips a name already present, compared with equals, so adding "A", "B", "A" leaves [A, B]; a
     * null is also kept only once, like any other value.
     */
    public void addProductDisplayName(String _displayName) {
        if (!productDisplayNameList.contains(_displayName))
            productDisplayNameList.add(_displayName);
    }

    public void setMapDisplayName(String _mapDisplayName) {
        this.mapDisplayName = _mapDisplayName;
    }

    public void setMapDisplayLocalName(String _mapDisplayLocalName) {
        this.mapDisplayLocalName = _mapDisplayLocalName;
    }

    public String getMapDisplayName() {
        return mapDisplayName;
    }

    public String getMapDisplayLocalName() {
        return mapDisplayLocalName;
    }
}
