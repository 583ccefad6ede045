package com.solvino.sunray.model.location;

/**
 * Plain holder filled by Gson; field names are the JSON keys.
 */
public class MyLocation {
  public double lat;
  public double lng;
  public float acc;
  // timestamp when got this location (ms)
  public long time;
}
