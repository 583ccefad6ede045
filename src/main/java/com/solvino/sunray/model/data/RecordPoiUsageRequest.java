/*
 * Gson-serializable body describing one POI usage event, with public fields for the dashboard,
 * user, model, country and time.
 */
package com.solvino.sunray.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecordPoiUsageRequest {

    @Expose
    @SerializedName("dashboardMAC")
    public String dashboardMAC;

    @Expose
    @SerializedName("dashboardId")
    public String dashboardId;

    @Expose
    @SerializedName("userId")
    public String userId;

    @Expose
    @SerializedName("timestamp")
    public long timestamp;

    @Expose
    @SerializedName("modelId")
    public String modelId;

    @Expose
    @SerializedName("dashboardModel")
    public String dashboardModel;

    @Expose
    @SerializedName("country")
    public String country;

    /**
     * Sets every field except dashboardMAC, which stays null unless assigned directly; Gson by
     * default leaves null fields out of the JSON.
     */
    public RecordPoiUsageRequest(String dashboardId, String userId, long timestamp, String modelId, String dashboardModel, String country){
        this.dashboardId = dashboardId;
        this.userId = userId;
        this.timestamp = timestamp;
        this.modelId = modelId;
        this.dashboardModel = dashboardModel;
        this.country = country;
    }
}
