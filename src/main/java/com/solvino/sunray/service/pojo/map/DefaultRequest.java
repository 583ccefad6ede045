/*
 * Carries the three identifiers sent in a request body, which Gson maps to the JSON keys
 * solvino_uuid, phone_id and user_id. Subclasses such as StatusRequest add fields, and Gson writes
 * these inherited ones alongside them.
 */
package com.solvino.sunray.service.pojo.map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DefaultRequest {
    public DefaultRequest(String solvinoUUID, String phoneId, String userId) {
        this.solvinoUUID = solvinoUUID;
        this.phoneId = phoneId;
        this.userId = userId;
    }

    public String getSolvinoUUID() {
        return solvinoUUID;
    }

    public void setSolvinoUUID(String solvinoUUID) {
        this.solvinoUUID = solvinoUUID;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @SerializedName("solvino_uuid")
    @Expose
    private String solvinoUUID;

    @SerializedName("phone_id")
    @Expose
    private String phoneId;

    @SerializedName("user_id")
    @Expose
    private String userId;
}
