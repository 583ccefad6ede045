package com.solvino.sunray;

/**
 * The app's version, as BuildConfig gives it.
 */
public final class BuildConfigHelper {
    public static final String VERSION_NAME = BuildConfig.VERSION_NAME;
    public static final int VERSION_CODE = BuildConfig.VERSION_CODE;

    private BuildConfigHelper() {
    }
}
