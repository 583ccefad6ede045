/*
 * Request body for a firmware update query, holding the current version codes, the firmware and
 * resource series ids and a release channel. app_version is fixed at 1. The channel is chosen in
 * the constructor by testing a fixed build-variant string for keywords.
 */
package com.solvino.sunray.ota;

public class FWQueryRequest {
    private static final String BETA_CHANNEL = "beta";
    private static final String STABLE_CHANNEL = "stable";
    private static final String PREVIEW_CHANNEL = "preview";

    public final int app_version = 1;
    public int majorVersionCode;
    public int minorVersionCode;
    public int firmware_series_id;
    public int resource_series_id;
    public String channel;

    public FWQueryRequest(int majorVersionCode, int minorVersionCode, int firmwareSeriesId, final int resourceSeriesId) {
        this.majorVersionCode = majorVersionCode;
        this.minorVersionCode = minorVersionCode;
        this.firmware_series_id = firmwareSeriesId;
        this.resource_series_id = resourceSeriesId;

        // Set the channel from the build variant.
        if ("productionUniversal".toLowerCase().contains("production")) {
            // The literal contains "production", so this first test matches and channel is always
            // "stable".
            channel = STABLE_CHANNEL;
        } else if ("productionUniversal".toLowerCase().contains("beta")) {
            channel = PREVIEW_CHANNEL;
        } else if ("productionUniversal".toLowerCase().contains("dev_1_5")) {
            channel = PREVIEW_CHANNEL;
        } else {
            channel = BETA_CHANNEL;
        }
    }
}
