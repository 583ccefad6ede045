/*
 * Contract that the basic display fragment fulfils for its presenter: results and arguments held
 * by the activity, opening the location picker, and redrawing the checkboxes.
 */
package com.solvino.sunray.editor.controls.discovery;

import android.os.Bundle;

import com.solvino.sunray.editor.controls.ControlView;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;

import java.util.List;

public interface DisplayControlView extends ControlView {

    void putActivityResult(String key, Bundle bundle);

    Bundle getActivityResult(String key);

    Bundle getActivityArguments();

    void launchLocationPicker();

    void updatePoiView(List<PoiViewParams> params);

    /**
     * State of one checkbox: enabled becomes checked and configured becomes activated.
     */
    class PoiViewParams {

        LocationsWidget.PoiType type;

        boolean enabled;

        boolean configured;

        PoiViewParams(LocationsWidget.PoiType type, boolean enabled, boolean configured) {
            this.type = type;
            this.enabled = enabled;
            this.configured = configured;
        }
    }
}
