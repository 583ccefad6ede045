/*
 * Holds the two required app version numbers read from the server config response, with Gson
 * binding each field to the exact key named in its annotation.
 */
package com.solvino.sunray.restapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Server configuration
 *
 */

public class ServerConfiguration {
    @SerializedName("requirediOSVersion")
    @Expose
    public int requirediOSVersion;
    @SerializedName("requiredAndroidVersion")
    @Expose
    public int requiredAndroidVersion;
}
