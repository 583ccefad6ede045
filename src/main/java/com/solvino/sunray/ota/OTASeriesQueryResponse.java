/*
 * Result of a series query for every device type, since OTAClient maps v4 replies onto this class.
 * success() compares result with "OK" ignoring case and gives false for null.
 */
package com.solvino.sunray.ota;

public class OTASeriesQueryResponse {
    private final static String RESULT_OK = "OK";

    public String result;
    public int firmware_series_id;
    public int resource_series_id;
    /**
     * For v4 replies OTAClient sets this to the same value as resource_series_id.
     */
    public int original_resource_series_id;

    public boolean success() {
        return RESULT_OK.equalsIgnoreCase(result);
    }

    @Override
    public String toString() {
        return "OTASeriesQueryResponse{" +
                "result='" + result + '\'' +
                ", firmware_series_id=" + firmware_series_id +
                ", resource_series_id=" + resource_series_id +
                ", original_resource_series_id=" + original_resource_series_id +
                '}';
    }
}
