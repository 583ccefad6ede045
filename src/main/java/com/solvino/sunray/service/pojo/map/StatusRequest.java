/*
 * Extends DefaultRequest with a connected_date value, so Gson writes four keys: the three
 * inherited identifiers plus this one.
 */
package com.solvino.sunray.service.pojo.map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusRequest extends DefaultRequest{
    public StatusRequest(String solvinoUUID, String phoneId, String userId, long connectedDate) {
        super(solvinoUUID, phoneId, userId);
        this.connectedDate = connectedDate;
    }

    public long getConnectedDate() {
        return connectedDate;
    }

    public void setConnectedDate(long connectedDate) {
        this.connectedDate = connectedDate;
    }

    /**
     * This is a primitive long, so an unset date is 0 and is still written, unlike the boxed
     * fields elsewhere.
     */
    @SerializedName("connected_date")
    @Expose
    private long connectedDate;
}
