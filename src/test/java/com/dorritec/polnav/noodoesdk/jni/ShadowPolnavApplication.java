package com.dorritec.polnav.noodoesdk.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native navigation engine (the JavaCPP library jniPolnav6, which has no binary
 * here) on the test host: an engine that starts with no maps. Robolectric turns every native
 * method of Polnav6's peer classes into a no-op answering 0, false or null
 * (instrumentedPackages in robolectric.properties); this shadow answers only what the wrapper
 * needs to start an empty map: init reports the start code 109, and the application hands out
 * its panels and engines, one of each. Nothing routes, draws, searches or grants a licence.
 */
@Implements(Polnav6.PolnavApplication.class)
public class ShadowPolnavApplication {

    /** The start code of an engine that started. */
    private static final int STARTED = 109;

    private final Polnav6.CMapViewPanel mapViewPanel = new Polnav6.CMapViewPanel();
    private final Polnav6.CNaviEngine naviEngine = new Polnav6.CNaviEngine();
    private final Polnav6.CRoutePlanner routePlanner = new Polnav6.CRoutePlanner();
    private final Polnav6.CConfigManager configManager = new Polnav6.CConfigManager();
    private final Polnav6.CDbFinder dbFinder = new Polnav6.CDbFinder();
    private final Polnav6.CNavigationViewCacheManager viewCacheManager = new Polnav6.CNavigationViewCacheManager();

    @Implementation
    protected int init(int width, int height) {
        return STARTED;
    }

    @Implementation
    protected Polnav6.CMapViewPanel getMapViewPanel() {
        return mapViewPanel;
    }

    @Implementation
    protected Polnav6.CNaviEngine getNaviEngine() {
        return naviEngine;
    }

    @Implementation
    protected Polnav6.CRoutePlanner getRoutePlanner() {
        return routePlanner;
    }

    @Implementation
    protected Polnav6.CConfigManager getConfigManager() {
        return configManager;
    }

    @Implementation
    protected Polnav6.CDbFinder getDbFinder() {
        return dbFinder;
    }

    @Implementation
    protected Polnav6.CNavigationViewCacheManager getNavigationViewCacheManager() {
        return viewCacheManager;
    }
}
