/*
 * Logs navigation entries through Timber at debug level as a fixed prefix followed by the Gson
 * JSON of a NavLog; each entry takes the route id last passed to setRouteId.
 */
package com.solvino.logger;

import com.google.gson.Gson;

import timber.log.Timber;

public class NavTimber {

    private static String routeId;

    public static void d(String message) {
        NavLog log = new NavLog();
        log.setMessage(message);
        log.setRouteId(routeId);
        Gson gson = new Gson();
        String json = gson.toJson(log);
        Timber.d("NavLogPrefix" + json);
    }

    public static void image(String source, String targetName, String message) {
        NavLog log = new NavLog();
        log.setMessage(message);
        log.setRouteId(routeId);
        log.setSource(source);
        // The millisecond prefix keeps repeated target names apart, e.g. 12345_map.png.
        log.setTarget(System.currentTimeMillis() + "_" + targetName);
        Gson gson = new Gson();
        String json = gson.toJson(log);
        Timber.d("NavLogPrefix" + json);
    }

    public static void setRouteId(String routeId) {
        NavTimber.routeId = routeId;
    }
}
