/*
 * Reply of the v3 resource query, holding two package descriptions. OTAClient needs a non-empty
 * downloadUrl in both resource and original_resource before it downloads anything; otherwise it
 * fails with an IOException. The package in resource is saved to downloadPath and the one in
 * original_resource to path. success() compares result with "OK" ignoring case. toString shows
 * only the resource part, not result or message.
 */
package com.solvino.sunray.ota;

public class ResourceQueryResponse {
    private final static String RESULT_OK = "OK";
    private static String MESSAGE_RESOURCE_UPDATE_FOUND = "Resource found";

    public String message;
    public SunrayResources resource;
    public String result;

    public boolean success() {
        return RESULT_OK.equalsIgnoreCase(result);
    }

    @Override
    public String toString() {
        return "ResourceQueryResponse{" +
                ", resource=" + (resource == null ? "null" : resource.toString()) +
                '}';
    }

    /**
     * resource is the package for the requested target version. original_resource is the package
     * for the version named by the original_ fields of the request.
     */
    public class SunrayResources {
        public SunrayResource resource;
        public SunrayResource original_resource;

        @Override
        public String toString() {
            return "SunrayResources{" +
                    "resource=" + (resource == null ? "null" : resource.toString()) +
                    ", original_resource=" + (original_resource == null ? "null" : original_resource.toString()) +
                    '}';
        }
    }

    /**
     * Only downloadUrl is read by OTAClient; the remaining fields appear only in toString output.
     */
    public class SunrayResource {
        public String downloadUrl;
        public String versionName;
        public int majorVersionCode;
        public int minorVersionCode;
        public String releaseNote;
        public int resource_series_id;

        @Override
        public String toString() {
            return "SunrayResource{" +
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
