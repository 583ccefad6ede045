/*
 * Body of the v3 series query; Gson writes each field as a JSON key with the same name.
 */
package com.solvino.sunray.ota;

public class OTASeriesQueryRequest {
    public int language_packet;
    public int motor_series;
    public int resource_id;
    public int default_dashboard_id;

    public OTASeriesQueryRequest(int language_packet, int motor_series, int resource_id, int default_dashboard_id) {
        this.language_packet = language_packet;
        this.motor_series = motor_series;
        this.resource_id = resource_id;
        this.default_dashboard_id = default_dashboard_id;
    }
}
