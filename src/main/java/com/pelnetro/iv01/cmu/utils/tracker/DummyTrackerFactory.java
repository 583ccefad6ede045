/*
 * Factory that hands out a new no-op DummyTracker on each getTracker call.
 */
package com.pelnetro.iv01.cmu.utils.tracker;

public class DummyTrackerFactory extends TrackerFactory {
    @Override
    public Tracker getTracker() {
        return new DummyTracker();
    }
}
