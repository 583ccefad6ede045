/*
 * Jackson-mapped holder for a single dashboard id, ignoring any other properties found in the
 * input.
 */
package com.solvino.sunray.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Scooter {
    String dashboardId;

    public String getDashboardId() {
        return dashboardId;
    }

    public void setDashboardId(String dashboardId) {
        this.dashboardId = dashboardId;
    }
}
