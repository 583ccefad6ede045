/*
 * A no-op Tracker: every method ignores its arguments, so callers can record events without
 * sending them anywhere.
 */
package com.pelnetro.iv01.cmu.utils.tracker;

import org.json.JSONObject;

public class DummyTracker implements Tracker {

    @Override
    public void track(String event, JSONObject property) {

    }

    @Override
    public void flush() {

    }

    @Override
    public void identity(String id) {
    }

    @Override
    public void alias(String alias, String orgId) {

    }
}
