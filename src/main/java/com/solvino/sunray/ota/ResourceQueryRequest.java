/*
 * Body of the v3 resource query. The first three fields describe the wanted target package and the
 * original_ fields describe the device's current one. OTAClient fills them from
 * targetDeviceVersion and deviceInfo respectively.
 */
package com.solvino.sunray.ota;

public class ResourceQueryRequest {
    public int resource_series_id;
    public int resourceMajorVersionCode;
    public int resourceMinorVersionCode;
    public int original_resource_series_id;
    public int original_resourceMajorVersionCode;
    public int original_resourceMinorVersionCode;

    public ResourceQueryRequest(int resource_series_id, int resourceMajorVersionCode, int resourceMinorVersionCode, int original_resource_series_id, int original_resourceMajorVersionCode, int original_resourceMinorVersionCode) {
        this.resource_series_id = resource_series_id;
        this.resourceMajorVersionCode = resourceMajorVersionCode;
        this.resourceMinorVersionCode = resourceMinorVersionCode;
        this.original_resource_series_id = original_resource_series_id;
        this.original_resourceMajorVersionCode = original_resourceMajorVersionCode;
        this.original_resourceMinorVersionCode = original_resourceMinorVersionCode;
    }
}
