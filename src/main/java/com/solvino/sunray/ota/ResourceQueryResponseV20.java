/*
 * Reply of the v4 resource query, holding a single package description per request. OTAClient
 * proceeds only when resource.resource.downloadUrl is non-empty, and otherwise fails with an
 * IOException. The nested classes are static and have no original package, unlike the v3 reply.
 * success() compares result with "OK" ignoring case, and toString shows only the resource part.
 */
package com.solvino.sunray.ota;

public class ResourceQueryResponseV20 {
    private final static String RESULT_OK = "OK";

    public String message;
    public SunrayResourcesV20 resource;
    public String result;

    public boolean success() {
        return RESULT_OK.equalsIgnoreCase(result);
    }

    @Override
    public String toString() {
        return "ResourceQueryResponseV20{" +
                ", resource=" + (resource == null ? "null" : resource.toString()) +
                '}';
    }

    public static class SunrayResourcesV20 {
        public SunrayResourceV20 resource;

        @Override
        public String toString() {
            return "SunrayResourcesV20{" +
                    "resource=" + (resource == null ? "null" : resource.toString()) +
                    '}';
        }
    }

    /**
     * OTAClient reads only downloadUrl; the other fields are logged through toString.
     */
    public static class SunrayResourceV20 {
        public String downloadUrl;
        public String versionName;
        public int majorVersionCode;
        public int minorVersionCode;
        public String releaseNote;
        public int resource_series_id;

        @Override
        public String toString() {
            return "SunrayResourceV20{" +
                    "downloadUrl='" + downloadUrl + '\'' +
                    ", versionName='" + versionName + '\'' +
                    ", majorVersionCode=" + majorVersionCode +
                    ", minorVersionCode=" + minorVersionCode +
                    ", releaseNote='" + releaseNote + '\'' +
                    ", resource_series_id=" + resource_series_id +
                    '}';
        }
    }
}
