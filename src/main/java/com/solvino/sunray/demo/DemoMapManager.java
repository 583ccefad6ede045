package com.solvino.sunray.demo;

import com.solvino.sunray.model.MapManager;

/**
 * The map manager that AppModule hands out in demo mode: its own instance rather than the shared
 * one, with the same maps and the same licence rules as MapManager.
 */
public class DemoMapManager extends MapManager {

    public DemoMapManager() {
        super();
    }
}
