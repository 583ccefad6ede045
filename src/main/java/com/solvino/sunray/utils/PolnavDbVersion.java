/*
 * Gson-mapped holder for a JSON object with a "message" string and a "version" integer, exposed
 * through plain getters and setters.
 */
package com.solvino.sunray.utils;

import com.google.gson.annotations.SerializedName;

public class PolnavDbVersion {
    @SerializedName("message")
    private String Message;
    @SerializedName("version")
    private int Version;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }
}
