package com.solvino.sunray;

/**
 * The app's version, read from BuildConfig, for code that reports it (e.g. a creation's app
 * version).
 */
public final class BuildConfigHelper {

    public static final String VERSION_NAME = BuildConfig.VERSION_NAME;

    public static final int VERSION_CODE = BuildConfig.VERSION_CODE;

    private BuildConfigHelper() {
    }
}
