package com.solvino.sunray.navigation;

import android.content.Context;

import com.solvino.navigation.demo.RouteInfoSource;

import java.io.File;

/**
 * Whether the demo route for simulated navigation is installed on this device: its plan file in
 * the demo directory, which the mock generator plays.
 */
public final class SimulationConfig {

    private static final String ROUTE_PLAN = "route.cfg";

    private SimulationConfig() {
    }

    public static boolean isSimulationInstalled(Context context) {
        return new File(RouteInfoSource.DEMO_DIRECTORY, ROUTE_PLAN).isFile();
    }
}
