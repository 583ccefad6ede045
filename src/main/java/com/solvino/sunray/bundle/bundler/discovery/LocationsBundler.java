/*
 * Turns a locations widget into a bundle with three parts: the names of the enabled POI types, a
 * fixed list of three custom locations, and POI colours in a fixed type order. Each custom slot,
 * LOCATION1 to LOCATION3, takes the first widget location whose type matches, narrowed to float
 * and stored as raw bits. If no location matches, the slot gets NaN bits, so the list always holds
 * three entries in slot order. Colours are looked up from the widget's display items for each type
 * in TPYE_ORDER, and types without a colour are skipped.
 */
package com.solvino.sunray.bundle.bundler.discovery;

import android.content.Context;
import android.text.TextUtils;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.discovery.LocationsBundle;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;
import com.solvino.sunray.model.data.Location;

import timber.log.Timber;

public class LocationsBundler extends BaseBundler<LocationsBundle, LocationsWidget> {

    /**
     * The loop maps index 0, 1 and 2 to LOCATION1, LOCATION2 and LOCATION3.
     */
    private static final int CUSTOM_LOCATION_COUNT = 3;

    /**
     * Sets the order of colours in the bundle. A type with no display colour is left out, so later
     * colours move forward; for example, if "home" has none, the colour for "work" takes its
     * index.
     */
    private static String[] TPYE_ORDER = new String[]{
            "kymco_station",
            "convenience_store",
            "gas_station",
            "home",
            "work",
            "favorite",
            "location1",
            "location2",
            "location3"};

    public LocationsBundler(final Context context, final LocationsWidget src, final String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public LocationsBundle bundle() {
        LocationsBundle locationsBundle = new LocationsBundle();

        for (LocationsWidget.PoiType poiType : getSrc().getEnabledPoiTypes()) {
            locationsBundle.getPoiTypes().add(poiType.toString());
        }

        // Cleared so that the list ends up holding exactly the three entries appended below.
        locationsBundle.getCustomLocations().clear();
        for (int i = 0; i < CUSTOM_LOCATION_COUNT; i++) {
            String customLocation = "";
            switch (i) {
                case 0:
                    customLocation = LocationsWidget.PoiType.LOCATION1.toString();
                    break;

                case 1:
                    customLocation = LocationsWidget.PoiType.LOCATION2.toString();
                    break;

                case 2:
                    customLocation = LocationsWidget.PoiType.LOCATION3.toString();
                    break;

                default:
                    Timber.e("invalid custom location idx " + i);
                    break;
            }

            if (!TextUtils.isEmpty(customLocation)) {
                boolean isExisting = false;

                // Null entries are skipped and the first match wins, so later locations of the
                // same type are ignored.
                for (Location location : getSrc().getLocations()) {
                    if (location == null) continue;

                    if (customLocation.equals(location.getType())) {
                        locationsBundle.getCustomLocations().add(new com.solvino.sunray.bundle.discovery.Location(Float.floatToRawIntBits((float) location.lat), Float.floatToRawIntBits((float) location.lng)));
                        isExisting = true;
                        break;
                    }
                }

                // Example: if only a LOCATION2 location exists, the list becomes NaN, location2,
                // NaN.
                if (!isExisting) {
                    locationsBundle.getCustomLocations().add(new com.solvino.sunray.bundle.discovery.Location(Float.floatToRawIntBits(Float.NaN), Float.floatToRawIntBits(Float.NaN)));
                }
            }
        }

        for (String poiType : TPYE_ORDER) {
            String color = findTypeColor(poiType);
            if (!TextUtils.isEmpty(color)) {
                locationsBundle.getPoiColors().add(color);
            }
        }


        return locationsBundle;
    }

    /**
     * Returns the colour of the first display item whose type equals poiType, or "" when none
     * matches; bundle() treats "" as skip.
     */
    private String findTypeColor(final String poiType) {
        for (LocationsWidget.DisplayItem item : getSrc().getDisplays()) {
            if (item.getType().equals(poiType)) {
                return item.getColor();
            }
        }

        return "";
    }
}
