/*
 * Reply to a firmware query: a result code, a message and an optional firmware description.
 * success and hasUpdate only compare text, ignoring case, against fixed strings, so any other
 * wording counts as failure or no update.
 */
package com.solvino.sunray.ota;

public class FWQueryResponse {
    private static String RESULT_OK = "OK";
    private static String MESSAGE_FW_UPDATE_FOUND = "Firmware update found";

    public String result;
    public String message;
    public SunrayFirmware firmware;
    /**
     * A null result gives false, since equalsIgnoreCase returns false for null.
     */
    public boolean success() { return RESULT_OK.equalsIgnoreCase(result); }
    /**
     * Only this exact message, in any case, signals an update; a null message gives false.
     */
    public boolean hasUpdate() { return MESSAGE_FW_UPDATE_FOUND.equalsIgnoreCase(message); }

    /**
     * Inner, not static, class describing the offered firmware: where to download it, its version
     * and resource version codes, release note, channel and series id.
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

        @Override
        public String toString() {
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
                    '}';
        }
    }
}
