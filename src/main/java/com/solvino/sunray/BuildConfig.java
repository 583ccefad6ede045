package com.solvino.sunray;

/**
 * The build's constants for the production flavour ("productionUniversal", release), version 2.1.13
 * (578). Written by hand: no Gradle build generates it here.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "productionUniversal";
    public static final int VERSION_CODE = 578;
    public static final String VERSION_NAME = "2.1.13";
}
