/*
 * Keeps the widget's location list at three slots and edits one slot at a time through the
 * location picker. loadInitState pads the list with nulls, selectLocation remembers the slot and
 * opens the picker with that slot's current values, and savePickerResult writes the returned
 * location into the remembered slot and hands the list back to the widget. The view receives the
 * list only from onPropertyChanged.
 */
package com.solvino.sunray.editor.controls.discovery;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.databinding.Observable;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.property.HasLocationsProperty;
import com.solvino.sunray.model.data.Location;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DisplayExpertControlPresenter extends ControlPresenter<DisplayExpertControlView> {

    private static final int LOCATION_COUNT = 3;
    /**
     * Slot index shared by selectLocation and savePickerResult; it starts at 0, so a result that
     * arrives before any selection goes to the first slot.
     */
    private int selectLocationIdx = 0;

    public DisplayExpertControlPresenter(Context context) {
        super(context);
    }

    public void loadInitState() {
        List<Location> existingLocations = ((HasLocationsProperty)getWidget()).getLocations();
        // A list that already holds three or more entries is left unchanged; a shorter or missing
        // list is padded, so the later set calls on slots 0 to 2 stay in bounds.
        if(existingLocations == null || existingLocations.size() < LOCATION_COUNT) {
            List<Location> defaultList = genDefaultLocationList();
            ((HasLocationsProperty)getWidget()).setLocations(defaultList);
        }
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        super.onPropertyChanged(sender, propertyId);
        getView().updateLocations(((HasLocationsProperty)getWidget()).getLocations());
    }

    public void selectLocation(int idx) {
        selectLocationIdx = idx;
        Bundle bundle = resolvePickerArgumentsForLocation(selectLocationIdx);
        if(bundle != null) {
            getView().launchLocationPicker(bundle);
        }
    }

    public void savePickerResult(Bundle result) {
        Location location = new Location();
        location.lat = result.getDouble("extra_result_latitude", -1);
        location.lng = result.getDouble("extra_result_longitude", -1);
        location.name = result.getString("extra_result_custom_name", null);
        // An absent or empty custom name falls back to the default location name string.
        if(location.name == null || location.name.isEmpty()) {
            Resources res = getContext().getResources();
            location.name = res.getString(R.string.locations_default_name);
        }
        // A coordinate equal to -1 counts as missing, and the slot is then cleared to null. For
        // example, index 1 with lat 25.0 and lng 121.5 stores a location of type location2 in slot
        // 1, while lat -1 empties slot 1.
        boolean invalidLocation = (location.lat == -1 || location.lng == -1);
        location.address = result.getString("extra_result_address");
        // Edits the widget's own list and then passes it back through setLocations.
        List<Location> locations = ((HasLocationsProperty)getWidget()).getLocations();
        switch (selectLocationIdx) {
            case 0:
                location.setType("location1");
                locations.set(0, invalidLocation? null: location);
                ((HasLocationsProperty)getWidget()).setLocations(locations);
                break;
            case 1:
                location.setType("location2");
                locations.set(1, invalidLocation? null: location);
                ((HasLocationsProperty)getWidget()).setLocations(locations);
                break;
            case 2:
                location.setType("location3");
                locations.set(2, invalidLocation? null: location);
                ((HasLocationsProperty)getWidget()).setLocations(locations);
                break;
            default:
                Timber.e("DisplayExpertControlPresenter", "savePickerResult : invalid idx");
        }
    }

    private Bundle resolvePickerArgumentsForLocation(int idx) {
        // An empty slot or an out-of-range index yields an empty bundle, so the picker opens with
        // nothing prefilled, and a null is never returned.
        Bundle bundle = new Bundle();
        Location location = null;
        List<Location> locations = ((HasLocationsProperty)getWidget()).getLocations();
        if(locations != null && locations.size() > idx) {
            location = locations.get(idx);
        }
        if(location != null) {
            bundle.putDouble("extra_latitude", location.lat);
            bundle.putDouble("extra_longitude", location.lng);
            bundle.putString("extra_custom_name", location.name);
        }
        return bundle;
    }

    /**
     * Pads the widget's own list in place and returns that same list, or a new padded list when
     * the widget has none.
     */
    private List<Location> genDefaultLocationList() {
        List<Location> locations = ((HasLocationsProperty)getWidget()).getLocations();
        if(locations == null) {
            locations = new ArrayList<>();
        }
        int size = locations.size();
        for(int i = size; i < LOCATION_COUNT; i++) {
            locations.add(null);
        }
        return locations;
    }
}
