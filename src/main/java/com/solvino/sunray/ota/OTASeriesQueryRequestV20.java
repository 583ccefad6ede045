/*
 * Body of the v4 series query: the v3 fields plus hardware_id, which the constructor takes first
 * as hardwareCode.
 */
package com.solvino.sunray.ota;

public class OTASeriesQueryRequestV20 {
    public int hardware_id;
    public int language_packet;
    public int motor_series;
    public int resource_id;
    public int default_dashboard_id;

    public OTASeriesQueryRequestV20(int hardwareCode,int language_packet, int motor_series, int resource_id, int default_dashboard_id) {
        this.hardware_id = hardwareCode;
        this.language_packet = language_packet;
        this.motor_series = motor_series;
        this.resource_id = resource_id;
        this.default_dashboard_id = default_dashboard_id;
    }
}
