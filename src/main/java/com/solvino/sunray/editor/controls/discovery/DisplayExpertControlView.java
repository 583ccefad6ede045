/*
 * Contract that the expert display fragment fulfils for its presenter: activity-held results and
 * arguments, a prefillable location picker, and the location list.
 */
package com.solvino.sunray.editor.controls.discovery;

import android.os.Bundle;

import com.solvino.sunray.editor.controls.ControlView;
import com.solvino.sunray.model.data.Location;

import java.util.List;

public interface DisplayExpertControlView extends ControlView {

    void putActivityResult(String key, Bundle data);

    Bundle getActivityResult(String key);

    Bundle getActivityArguments();

    void launchLocationPicker(Bundle args);

    void updateLocations(List<Location> locations);
}
