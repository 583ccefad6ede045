/*
 * Abstract factory base; each subclass decides which Tracker implementation getTracker returns.
 */
package com.pelnetro.iv01.cmu.utils.tracker;

public abstract class TrackerFactory {
    public abstract Tracker getTracker();
}
