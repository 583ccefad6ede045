/*
 * Reply to the V20 firmware query, with the same result, message and firmware fields as
 * FWQueryResponse. success is true only when result equals "OK" ignoring case. hasUpdate needs the
 * exact "Firmware update found" message, and null in either field gives false.
 */
package com.solvino.sunray.ota;

public class FWQueryResponseV20 {
    private static String RESULT_OK = "OK";
    private static String MESSAGE_FW_UPDATE_FOUND = "Firmware update found";

    public String result;
    public String message;
    /**
     * Typed with FWQueryResponse's firmware class, which has no resource_series_id field.
     */
    public FWQueryResponse.SunrayFirmware firmware;
    public boolean success() { return RESULT_OK.equalsIgnoreCase(result); }
    public boolean hasUpdate() { return MESSAGE_FW_UPDATE_FOUND.equalsIgnoreCase(message); }

    /**
     * Inner firmware description that also carries a resource series id next to the firmware
     * series id.
     */
    public class SunrayFirmware {
        public String downloadUrl;
        public String versionName;
        public int majorVersionCode;
        public int minorVersionCode;
        public int resourceMajorVersionCode;
        public int resourceMinorVersionCode;
        public String releaseNote;
        public String channel;
        public int firmware_series_id;
        public int resource_series_id;

        @Override
        public String toString() {
            // Lists every field, including resource_series_id, in one line for logging.
            return "SunrayFirmware{" +
                    "downloadUrl='" + downloadUrl + '\'' +
                    ", versionName='" + versionName + '\'' +
                    ", majorVersionCode=" + majorVersionCode +
                    ", minorVersionCode=" + minorVersionCode +
                    ", resourceMajorVersionCode=" + resourceMajorVersionCode +
                    ", resourceMinorVersionCode=" + resourceMinorVersionCode +
                    ", releaseNote='" + releaseNote + '\'' +
                    ", channel='" + channel + '\'' +
                    ", firmware_series_id='" + firmware_series_id + '\'' +
                    ", resource_series_id='" + resource_series_id + '\'' +
                    '}';
        }
    }
}
