/*
 * The event-tracking contract implemented by both the Mixpanel-backed tracker and the no-op
 * tracker.
 */
package com.pelnetro.iv01.cmu.utils.tracker;

import org.json.JSONObject;

public interface Tracker {
    void track(String event, JSONObject property);
    void flush();
    void identity(String id);
    void alias(String alias, String orgId);
}
