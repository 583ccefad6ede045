/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.solvino.sunray;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solvino.sunray";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionUniversal";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
