/*
 * Holds the locations widget settings: a fixed name and three lists for custom locations,
 * point-of-interest types and their colors. The constructor starts each list empty, so the getters
 * return non-null lists until a setter replaces one. The setters keep the list they are given, so
 * later changes the caller makes to that list show up here.
 */
package com.solvino.sunray.bundle.discovery;

import com.solvino.sunray.bundle.BaseBundle;

import java.util.ArrayList;
import java.util.List;

public class LocationsBundle extends BaseBundle {
    private final String name = "LocationsWidget";
    private List<Location> customLocations;
    private List<String> poiTypes;
    private List<String> poiColors;

    public LocationsBundle() {
        super();

        customLocations = new ArrayList<>();
        poiTypes = new ArrayList<>();
        poiColors = new ArrayList<>();
    }

    public List<Location> getCustomLocations() {
        return customLocations;
    }

    public void setCustomLocations(List<Location> customLocations) {
        this.customLocations = customLocations;
    }

    public List<String> getPoiTypes() {
        return poiTypes;
    }

    public void setPoiTypes(List<String> poiTypes) {
        this.poiTypes = poiTypes;
    }

    public List<String> getPoiColors() {
        return poiColors;
    }

    public void setPoiColors(List<String> poiColors) {
        this.poiColors = poiColors;
    }
}
