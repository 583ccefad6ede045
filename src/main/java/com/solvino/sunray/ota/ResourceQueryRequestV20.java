/*
 * Body of the v4 resource query: one resource series and its major and minor version, taken from a
 * single SunrayVersion.
 */
package com.solvino.sunray.ota;

public class ResourceQueryRequestV20 {
    public int resource_series_id;
    public int resourceMajorVersionCode;
    public int resourceMinorVersionCode;

    public ResourceQueryRequestV20(int resource_series_id, int resourceMajorVersionCode, int resourceMinorVersionCode) {
        this.resource_series_id = resource_series_id;
        this.resourceMajorVersionCode = resourceMajorVersionCode;
        this.resourceMinorVersionCode = resourceMinorVersionCode;
    }
}
