/*
 * Lists the screen operations ScooterMapPresenter calls: note, address, time and distance texts,
 * scooter markers, compass and direction rotation, map animation, dialogs and the sensor warning.
 */
package com.solvino.sunray.findscooter;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.solvino.sunray.mvp.BaseView;

import java.util.Map;

public interface ScooterMapView extends BaseView {
    void showNoteText(String note);

    void setLocationUpdateTimeText(String timeText);

    void setAddress(String address);

    void showCompassMode();

    void showMapMode();

    /**
     * As filled by the presenter, key 0 is the phone position and key 1 the scooter; either key
     * may be missing.
     */
    void showScooterMarker(Map<Integer, LatLng> locationMap);
    void showNoScooterMarker();

    /**
     * Receives the negative azimuth plus 90 degrees, as computed in onSensorChanged.
     */
    void rotateCompassTo(double heading);

    void rotateDirectionTo(float heading);

    void showNoteDialog(String note);

    void finishActivity();

    void animateToLocation(LatLng location, boolean is_forced_move);

    void showCompassWithError(String character, String title, String titleContent);

    /**
     * Receives View.VISIBLE or View.GONE from the presenter's accuracy counters.
     */
    void showSensorFailed(int sensorStatus);

    void showLocationSettingsCheckResult(Status status);

    void setDistanceAndETA(StraightDistanceMatrix distanceETA);
}
