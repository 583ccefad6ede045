/*
 * Turns the widget's enabled POI types and the saved home, work and favorite locations into
 * per-checkbox view state, and writes user choices back. updatePoiStateOnView is the single redraw
 * path and runs on loadInitState, on every widget property change and after each picker result.
 * Toggles go straight to the widget through checkPoi. Configuring a type is split across two calls
 * that share selectPoiType: configPoi records the type and opens the picker, and savePickerResult
 * later reads it to store the picked location in PoiManager.
 */
package com.solvino.sunray.editor.controls.discovery;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.databinding.Observable;

import com.solvino.map.model.GenericPOI;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class DisplayControlPresenter extends ControlPresenter<DisplayControlView> {

    /**
     * Set during construction from the application component; it is not private, so the members
     * injector can assign it.
     */
    @Inject
    PoiManager poiManager;

    /**
     * Type chosen by the last configPoi call, which savePickerResult reads, so configPoi must run
     * before a picker result arrives.
     */
    private LocationsWidget.PoiType selectPoiType;

    private static final String RESULT_EXTRA_KEY_ENABLEDPOI = "result_extra_enabledpoi";

    public DisplayControlPresenter(Context context) {
        super(context);
        ((SunrayApplication)(context).getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        super.onPropertyChanged(sender, propertyId);
        updatePoiStateOnView();
    }

    /**
     * An unknown id keeps the previous selection, and the picker is opened in every case.
     */
    public void configPoi(int id) {
        switch(id) {
            case R.id.checkbox_home:
                selectPoiType = LocationsWidget.PoiType.HOME;
                break;
            case R.id.checkbox_work:
                selectPoiType = LocationsWidget.PoiType.WORK;
                break;
            case R.id.checkbox_favorite:
                selectPoiType = LocationsWidget.PoiType.FAVORITE;
                break;
            case R.id.checkbox_conv_store:
                selectPoiType = LocationsWidget.PoiType.CONVENIENCE_STORE;
                break;
            case R.id.checkbox_gas_station:
                selectPoiType = LocationsWidget.PoiType.GAS_STATION;
                break;
            case R.id.checkbox_kymco:
                selectPoiType = LocationsWidget.PoiType.KYMCO_STATION;
                break;
        }
        getView().launchLocationPicker();
    }

    public void loadInitState() {
        updatePoiStateOnView();
    }

    private void updatePoiStateOnView() {
        List<LocationsWidget.PoiType> poiTypes = ((LocationsWidget)getWidget()).getEnabledPoiTypes();
        List<DisplayControlView.PoiViewParams> paramsList = new ArrayList<>();
        for(LocationsWidget.PoiType type: LocationsWidget.PoiType.values()) {
            // Only HOME, WORK and FAVORITE need a stored location; every other type counts as
            // configured.
            boolean configured = LocationsWidget.PoiType.HOME.equals(type)? hasHomeSetting(): true;
            if(LocationsWidget.PoiType.WORK.equals(type)) {
                configured = hasWorkSetting();
            }
            if(LocationsWidget.PoiType.FAVORITE.equals(type)) {
                configured = hasFavoriteSetting();
            }
            // A type shows as enabled only if the widget lists it and it is configured. For
            // example, enabled types [HOME, GAS_STATION] with no home saved give HOME enabled
            // false and configured false, and GAS_STATION enabled true and configured true; a null
            // list leaves every type disabled.
            boolean enabled = (poiTypes != null)? poiTypes.contains(type) && configured: false;
            paramsList.add(new DisplayControlView.PoiViewParams(type, enabled, configured));
        }
        getView().updatePoiView(paramsList);
    }
    
    // PoiManager location types: 0 home, 1 work, 2 favorite.
    public void savePickerResult(Bundle result) {
        try {
            // -1 marks a missing coordinate; if either one is missing the location is stored with
            // no POI, and the has...Setting checks treat a null POI as not configured.
            double latitude = result.getDouble("extra_result_latitude", -1);
            double longitude = result.getDouble("extra_result_longitude", -1);
            String address = result.getString("extra_result_address");
            // The type starts at -1 and is set per case in the switch below.
            PoiManager.PoiLocation loc = new PoiManager.PoiLocation(-1, null);
            if(latitude != -1 && longitude != -1) {
                Location locEntity = new Location((String) null);
                locEntity.setLatitude(latitude);
                locEntity.setLongitude(longitude);
                loc.setPoi(new GenericPOI(address, locEntity));
            }
            // Only HOME, WORK and FAVORITE are persisted, and other types are left untouched. If
            // selectPoiType is null the switch throws, and that error, like any other here, is
            // only logged.
            switch(selectPoiType) {
                case HOME:
                    loc.setType(0);
                    poiManager.updateLocation(loc);
                    break;
                case WORK:
                    loc.setType(1);
                    poiManager.updateLocation(loc);
                    break;
                case FAVORITE:
                    loc.setType(2);
                    poiManager.updateLocation(loc);
                    break;
            }
        } catch(Exception e) {
            Timber.e(e, e.getMessage());
        }
        // Refreshes after a failed save as well, so the checkboxes follow the stored state.
        updatePoiStateOnView();
    }

    /**
     * Forwards a toggle to the widget; an unknown id passes a null type.
     */
    public void checkPoi(int id, boolean checked) {
        LocationsWidget.PoiType poiType = null;
        switch(id) {
            case R.id.checkbox_home:
                poiType = LocationsWidget.PoiType.HOME;
                break;
            case R.id.checkbox_work:
                poiType = LocationsWidget.PoiType.WORK;
                break;
            case R.id.checkbox_favorite:
                poiType = LocationsWidget.PoiType.FAVORITE;
                break;
            case R.id.checkbox_conv_store:
                poiType = LocationsWidget.PoiType.CONVENIENCE_STORE;
                break;
            case R.id.checkbox_gas_station:
                poiType = LocationsWidget.PoiType.GAS_STATION;
                break;
            case R.id.checkbox_kymco:
                poiType = LocationsWidget.PoiType.KYMCO_STATION;
                break;
        }
        ((LocationsWidget)getWidget()).checkPoi(poiType, checked);
    }


    /**
     * This and the two checks below look up a fixed type and need both the entry and its POI to be
     * present.
     */
    private boolean hasHomeSetting() {
        PoiManager.PoiLocation poiLoc = poiManager.getLocation(0);
        if(poiLoc != null && poiLoc.getPoi() != null) {
            return true;
        }
        return false;
    }

    private boolean hasWorkSetting() {
        PoiManager.PoiLocation poiLoc = poiManager.getLocation(1);
        if(poiLoc != null && poiLoc.getPoi() != null) {
            return true;
        }
        return false;
    }

    private boolean hasFavoriteSetting() {
        PoiManager.PoiLocation poiLoc = poiManager.getLocation(2);
        if(poiLoc != null && poiLoc.getPoi() != null) {
            return true;
        }
        return false;
    }
}
