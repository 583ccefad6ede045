/*
 * Declares what the navigation screen must offer its controlling code: turn and waypoint lists,
 * widget visibility, map camera moves, route drawing, dialogs and snackbars. Widgets are chosen
 * with a bit mask passed to showWidgets, while the screen's mode is a single value read through
 * getMode.
 */
package com.solvino.sunray.navigation.ui;

import android.location.Location;

import com.solvino.map.SolvinoMapTurnInfo;
import com.solvino.map.SolvinoMapView;
import com.solvino.map.SolvinoMapWaypoint;
import com.solvino.map.model.GenericPOI;
import com.solvino.sunray.model.data.Waypoint;
import com.solvino.sunray.mvp.BaseView;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.List;

public interface NavigationView extends BaseView {
    /**
     * Each WIDGET flag is one bit, so flags combine with OR: WIDGET_WAYPOINTS | WIDGET_TURNS is
     * 0x5 and shows both.
     */
    int WIDGET_NONE = 0x00000000;
    int WIDGET_WAYPOINTS = 0x00000001;
    int WIDGET_SPOTS = 0x00000002;
    int WIDGET_TURNS = 0x00000004;
    int WIDGET_CREATE = 0x00000008;
    /**
     * The shifts continue the bit sequence: UPDATE is 0x10, INSTALL 0x20, UNINSTALL 0x40 and
     * REORDER_WAYPOINTS 0x80.
     */
    int WIDGET_UPDATE = WIDGET_CREATE << 1;
    int WIDGET_INSTALL = WIDGET_UPDATE << 1;
    int WIDGET_UNINSTALL = WIDGET_INSTALL << 1;
    int WIDGET_REORDER_WAYPOINTS = WIDGET_UNINSTALL << 1;

    /**
     * Modes are consecutive numbers, not bits. MODE_TRIP_EDIT (3) equals MODE_NAVIGATION_EDIT |
     * MODE_TRIP_VIEW, so a mask test for bit 1 matches both edit modes.
     */
    int MODE_NAVIGATION_VIEW = 0x00000000;
    int MODE_NAVIGATION_EDIT = 0x00000001;
    int MODE_TRIP_VIEW = 0x00000002;
    int MODE_TRIP_EDIT = 0x00000003;

    /**
     * The route's overall distance and duration arrive as ready-made strings alongside the turn
     * list.
     */
    void setTurns(List<SolvinoMapTurnInfo> turns, String distance, String duration) ;

    void setWaypoints(List<SolvinoMapWaypoint> waypoints);

    void showReorderWaypointsLayout(boolean visible);

    void showWidgets(int widgets);

    SolvinoMapView getSolvinoMapView();

    void showNavigationPreviewActivity(String token, List<Waypoint> waypoints);
    void showNavigationPoiActivity(int requestCode, String title);
    void showNavigationReorderActivity(List<Waypoint> waypoints);

    void showPoiMenu(GenericPOI poi);

    void showNavigationPoiDialog(GenericPOI poi);

    void drawRoute();

    void cancelDrawRoute();

    void showBestFitViewIfNeeded();

    void showBestFitView();

    boolean isEditable();

    void setEditable(boolean editable);

    void showNoInternetHint(boolean onBackPressed);

    void showMessageDialog(String title, String message, String confirmText);

    void showSaveTripDialog(String message, String dialogAction) ;

    /**
     * Removes a waypoint by its list position; the overload further down removes it by the map
     * waypoint object instead.
     */
    void removeWaypoint(int position);

    void showSnackbar(String message);

    void hideSnackbar();

    void moveToCurrentLocation();
    void moveToLocation(Location location);

    void showDisclaimerOfWarrantyDialog(DialogFactory.DialogActionListener dialogActionListener);

    void finishActivity(String result);

    int getWaypointCount();

    int getMode();

    void removeWaypoint(SolvinoMapWaypoint waypointToRemove);

    void hidePoiMenu();

    void showNegativeButtonDialog(String title, String message, String positiveText);
}
