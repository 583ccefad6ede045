/*
 * Holds a recorded location history as a list of MyLocation points and rebuilds it from a JSON
 * file with Gson.
 */
package com.solvino.sunray.model.location;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvino.sunray.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LocationTrace {
  public List<MyLocation> myLocationsList = new ArrayList<MyLocation>();

  public static LocationTrace loadFromFile(String filePath) {
    Timber.d("load trace from " + filePath);
    LocationTrace oriTrace = null;
    String oriString = null;

    // A read failure is logged and leaves the string null, so the method then returns null.
    try {
      oriString = FileUtils.getStringFromFile(filePath);
    } catch (Exception e) {

      e.printStackTrace();
      Timber.e("read file fail");
    }
    Gson gson = new Gson();
    // Missing or empty file content skips parsing and returns null. Malformed JSON makes Gson
    // throw, and that exception is not caught here.
    if (!TextUtils.isEmpty(oriString)) {
      Timber.d("parsing from oriString");
      oriTrace = gson.fromJson(oriString, LocationTrace.class);
      LocationTrace finalOriTrace = oriTrace;
      // Guards against a null trace or a null list parsed from the JSON, logging 0 in either case.
      Timber.d("oriTrace length = "
          + (finalOriTrace == null || finalOriTrace.myLocationsList == null
              ? "0" : finalOriTrace.myLocationsList.size()));
    }

    return oriTrace;
  }
}
