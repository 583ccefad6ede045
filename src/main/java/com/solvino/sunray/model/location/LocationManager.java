/*
 * Sets out the location service contract. Callers first get the last known fix asynchronously,
 * then register listeners for continuous updates. The contract also covers recording a location
 * trace, reading the heading and testing a location against a named area. The constants hold
 * update timing in milliseconds and distance and accuracy limits in meters.
 */
package com.solvino.sunray.model.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.HashMap;

public interface LocationManager {
  long UPDATE_INTERVAL = 500;     // unit: ms
  /**
   * Equal to UPDATE_INTERVAL, so the fastest allowed rate matches the normal 500 ms rate.
   */
  long FASTEST_UPDATE_INTERVAL = 500;
  int MIN_ACC = 10;         // unit is meters
  int MAX_WIN_LOCATION_CNT = 10;
  int MIN_MOVEMENT = 10;      // unit is meters
  int MIN_LOCATION_ACCURACY = 30;
  int TIME_INTERVAL = 2000;
  enum SpecificAreaType {
    KOREA,
  }
  /**
   * Each area is an outline built from a list of rectangles, since one box cannot fit an irregular
   * border. Double-brace initialization fills the map and the list once when the interface loads.
   */
  HashMap<SpecificAreaType, ArrayList<BoundingBox>> BOUNDING_BOXES = new HashMap<SpecificAreaType,
      ArrayList<BoundingBox>>() {{
    put(SpecificAreaType.KOREA, new ArrayList<BoundingBox>() {{
      // Example: this box spans latitude 34.75254 to 37.72893 and longitude 125.57938 to 130.9971.
      // The other boxes share edges with it or overlap it to cover the rest of the outline.
      add(new BoundingBox(34.752540, 125.579380, 37.728930, 130.997100));
      add(new BoundingBox(33.056040, 124.408480, 34.776550, 128.728940));
      add(new BoundingBox(37.276150, 127.111360, 38.295630, 130.997100));
      add(new BoundingBox(38.142040, 128.315450, 38.594220, 130.997100));
      add(new BoundingBox(37.635760, 124.586110, 38.006200, 124.807390));
      add(new BoundingBox(37.677700, 126.192670, 37.835040, 126.456340));
      add(new BoundingBox(37.670370, 126.456250, 37.806080, 126.513130));
      add(new BoundingBox(37.711260, 126.509750, 37.769440, 126.676490));
      add(new BoundingBox(37.667660, 126.671890, 37.829820, 127.218700));
      add(new BoundingBox(37.822310, 126.692470, 37.953500, 127.218700));
      add(new BoundingBox(37.950000, 126.832440, 38.022090, 127.218700));
      add(new BoundingBox(38.000000, 126.878010, 38.090820, 127.218700));
      add(new BoundingBox(38.071840, 126.967840, 38.168150, 127.218700));
      add(new BoundingBox(38.160000, 127.034870, 38.247940, 127.218700));
      add(new BoundingBox(38.271570, 127.203250, 38.316730, 127.460450));
      add(new BoundingBox(38.285980, 128.105260, 38.330660, 128.169830));
    }});
  }};

  /**
   * Receives new fixes, changes in accuracy, and a signal when the location request fails.
   */
  interface OnLocationUpdateListener {
    void onLocationChanged(final Location location);

    void onAccuracyChanged(int accuracy);

    void onLocationRequestFailed();
  }

  interface AsyncLocationCallback {
    void onAsyncLocation(final Location location);
  }


  // start to record location history
  void startRecordingTrace();

  void stopRecordingTrace();

  // 首先 run 這個
  void getLastKnownLocation(final AsyncLocationCallback callback);

  /**
   * Returns a value synchronously, unlike getLastKnownLocation, which answers through a callback.
   */
  Location getLastUpdatedCurrentLocation();

  // 接著 run 這個
  void startListenLocationChanges(final OnLocationUpdateListener listener);

  void stopListenLocationChanges(final OnLocationUpdateListener listener);

  /**
   * Checked per listener instance, matching the listener passed to start and stop.
   */
  boolean isListeningLocationChanges(OnLocationUpdateListener listener);

  double getCurrentHeading();

  boolean inSpecificArea(final SpecificAreaType areaType, Location location);
}
