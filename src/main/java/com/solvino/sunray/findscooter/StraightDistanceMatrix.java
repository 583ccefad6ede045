/*
 * Holds a straight-line distance in whole meters and a walking ETA in whole seconds; the presenter
 * fills it and passes it to setDistanceAndETA.
 */
package com.solvino.sunray.findscooter;

public class StraightDistanceMatrix {
    private int distanceInMeters;
    private int etaInSeconds;

    public StraightDistanceMatrix() {
    }

    public int getDistanceInMeters() {
        return this.distanceInMeters;
    }

    public int getEtaInSeconds() {
        return this.etaInSeconds;
    }

    public void setEtaInSeconds(int etaInSeconds) {
        this.etaInSeconds = etaInSeconds;
    }

    public void setDistanceInMeters(int distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }
}
