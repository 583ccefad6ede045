/*
 * Raw reply of the v4 series query, which has no original series id. OTAClient copies it into
 * OTASeriesQueryResponse. success() compares result with "OK" ignoring case and gives false when
 * result is null.
 */
package com.solvino.sunray.ota;

public class OTASeriesQueryResponseV20 {
    private final static String RESULT_OK = "OK";

    public String result;
    public int firmware_series_id;
    public int resource_series_id;

    public boolean success() {
        return RESULT_OK.equalsIgnoreCase(result);
    }

    @Override
    public String toString() {
        return "OTASeriesQueryResponseV20{" +
                "result='" + result + '\'' +
                ", firmware_series_id=" + firmware_series_id +
                ", resource_series_id=" + resource_series_id +
                '}';
    }
}
