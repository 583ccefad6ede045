/*
 * Maps four dashboard slots to the ids 0 to 3 and back, and steps forward through them, wrapping
 * from the last slot to the default.
 */
package com.solvino.sunray.dashboards;

import timber.log.Timber;

public enum DashboardPosition {
    DEFAULT_DASHBOARD(0),
    FIRST_DASHBOARD(1),
    SECOND_DASHBOARD(2),
    THIRD_DASHBOARD(3);

    private final int value;

    public int value() {
        return value;
    }

    DashboardPosition(final int value) {
        this.value = value;
    }

    public static DashboardPosition valueOf(final int id) {
        for (DashboardPosition position : values()) {
            if (position.value == id) {
                return position;
            }
        }
        // Unknown ids are logged with an exception for its stack trace but not thrown, so
        // valueOf(7) quietly returns DEFAULT_DASHBOARD.
        Timber.e("unknown dashboard id:" + id, new IllegalArgumentException("Invalid id:" + id));

        return DEFAULT_DASHBOARD;
    }

    public DashboardPosition nextPosition() {
        int id = value;
        // Pre-increment passes the following id. From THIRD (3) the test fails and the result
        // wraps to DEFAULT (0).
        return (id < THIRD_DASHBOARD.value()) ? valueOf(++id) : DEFAULT_DASHBOARD;
    }
}
