/*
 * Wraps another Archiver and, after a creation is unarchived, copies values from a Creation.Extra
 * into matching widgets: POI types and custom locations into location widgets, a group id into
 * member widgets, and a coordinate pair into distance widgets. Archiving by Uri passes straight
 * through, and the listener forms throw UnsupportedOperationException.
 */
package com.solvino.sunray.archive;

import android.net.Uri;
import android.text.TextUtils;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;
import com.solvino.sunray.model.creation.discovery.MembersWidget;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Location;

import java.util.ArrayList;
import java.util.List;

public class ExtraWrapper implements Archiver {
    private final Archiver archiver;
    private final Creation.Extra extra;

    public ExtraWrapper(Archiver archiver, Creation.Extra extra) {
        this.archiver = archiver;
        this.extra = extra;
    }

    @Override
    public void archive(SunrayCreation creation, Uri uriZipFile) {
        this.archiver.archive(creation, uriZipFile);
    }

    @Override
    public void archive(SunrayCreation creation, OnArchivedListener callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SunrayCreation unarchive(Uri archive) {
        SunrayCreation creation = this.archiver.unarchive(archive);
        // A null creation from the wrapped archiver is returned as it is, and the extra is never
        // touched.
        if (creation != null) {
            injectExtraData(creation, this.extra);
        }
        return creation;
    }

    @Override
    public void unarchive(Uri archive, OnUnarchivedListener callback) {
        throw new UnsupportedOperationException();
    }

    private void injectExtraData(SunrayCreation sc, Creation.Extra extra) {
        // The type checks are separate ifs rather than else-ifs, so a widget of more than one of
        // these types gets every matching update. Extra must be non-null as soon as any such
        // widget is present.
        for (SunrayWidget w: sc.getWidgets()) {
            if (w instanceof LocationsWidget) {
                List<LocationsWidget.PoiType> enabledPoiTypes = new ArrayList<>();
                if (extra.aroundMe != null && extra.aroundMe.size() > 0) {
                    for (String s: extra.aroundMe)
                        enabledPoiTypes.add(LocationsWidget.PoiType.newFromString(s));
                }
                // An absent or empty aroundMe list leaves the widget's existing POI types
                // untouched instead of clearing them.
                if (enabledPoiTypes.size() > 0)
                    ((LocationsWidget)w).setEnabledPoiTypes(enabledPoiTypes);


                List<Location> locations = new ArrayList<Location>();
                if (extra.customPOIs != null && extra.customPOIs.size() > 0) {
                    // The extra's own list object is passed on. A null or empty customPOIs leaves
                    // the widget's locations as they were.
                    locations = extra.customPOIs;
                }
                if (locations.size() > 0) {
                    ((LocationsWidget)w).setLocations(locations);
                }
            }

            if (w instanceof MembersWidget) {
                // TextUtils.isEmpty treats null and the empty string alike, so either one keeps
                // the current group id.
                if (!TextUtils.isEmpty(extra.groupId))
                    ((MembersWidget)w).setGroupId(extra.groupId);
            }

            if (w instanceof DistanceWidget) {
                // Only a list of exactly two entries is used, read as latitude then longitude. For
                // example, [a, b] gives lat a and lng b, while a list of one or three values is
                // ignored.
                if (extra.interestedLocations != null && extra.interestedLocations.size() == 2) {
                    Location location = new Location();
                    location.setLat(extra.interestedLocations.get(0));
                    location.setLng(extra.interestedLocations.get(1));
                    ((DistanceWidget)w).setLocation(location);
                }
            }
        }
    }
}
