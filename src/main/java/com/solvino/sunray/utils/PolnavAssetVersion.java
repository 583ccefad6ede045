/*
 * Gson-mapped holder for one integer read from the JSON field "version".
 */
package com.solvino.sunray.utils;

import com.google.gson.annotations.SerializedName;

public class PolnavAssetVersion {
    @SerializedName("version")
    private int Version;

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }
}
