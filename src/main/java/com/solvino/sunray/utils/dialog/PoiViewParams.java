/*
 * Mutable per-type state for the dialog grid: the POI type, whether it is checked, and whether it
 * is configured and therefore editable; the fields are package-private so the dialog reads and
 * writes them directly.
 */
package com.solvino.sunray.utils.dialog;

import com.solvino.sunray.model.creation.discovery.LocationsWidget;

public class PoiViewParams {

    public PoiViewParams(LocationsWidget.PoiType type, boolean enabled, boolean configured) {
        this.type = type;
        this.enabled = enabled;
        this.configured = configured;
    }

    LocationsWidget.PoiType type;
    boolean enabled;
    boolean configured;
}
