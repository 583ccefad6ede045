/*
 * Request body for POI usage, serialized by Gson under the names given in the SerializedName
 * annotations. The class has no setters, so values are filled through the nested Builder, which
 * collects each one and copies them all into a new request in build. Equality and hashing look at
 * just four identifying fields, so requests that differ only in timestamp or dashboard details
 * count as the same.
 */
package com.solvino.sunray.model.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class PoiUsageRequest {
    @SerializedName ("country")
    private String country;

    @SerializedName("dashboardId")
    private String dashboardId;

    @SerializedName("dashboardMAC")
    private String dashboardMAC;

    @SerializedName("dashboardModel")
    private String dashboardModel;

    @SerializedName("modelId")
    private String modelId;

    @SerializedName("polstarUUID")
    private String polstarUUID;

    @SerializedName("timestamp")
    private Long timestamp;

    @SerializedName("userId")
    private String userId;

    @SerializedName("vinNumber")
    private String vinNumber;

    public String getCountry() {
        return country;
    }

    public String getDashboardId() {
        return dashboardId;
    }

    public String getDashboardMAC() {
        return dashboardMAC;
    }

    public String getDashboardModel() {
        return dashboardModel;
    }

    public String getModelId() {
        return modelId;
    }

    public String getPolstarUUID() {
        return polstarUUID;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    @Override
    public boolean equals(Object o) {
        // Compares userId, vinNumber, dashboardMAC and country with TextUtils.equals, which treats
        // two nulls as equal; for example two requests with the same user, VIN, MAC and country
        // but timestamps 1000 and 2000 are equal. Any other type, including null, gives false.
        if (o instanceof PoiUsageRequest) {
            return TextUtils.equals(getUserId(), ((PoiUsageRequest) o).getUserId())
                    && TextUtils.equals(getVinNumber(), ((PoiUsageRequest) o).getVinNumber())
                    && TextUtils.equals(getDashboardMAC(), ((PoiUsageRequest) o).getDashboardMAC())
                    && TextUtils.equals(getCountry(), ((PoiUsageRequest) o).getCountry());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, so equal requests get equal hash codes;
        // Objects.hash accepts nulls.
        return Objects.hash(userId, vinNumber, dashboardMAC, country);
    }

    @Override
    public String toString() {
        // Lists all nine fields, including those ignored by equals; null fields print as the text
        // null.
        return "PoiUsageRequest{" +
                "country='" + country + '\'' +
                ", dashboardId='" + dashboardId + '\'' +
                ", dashboardMAC='" + dashboardMAC + '\'' +
                ", dashboardModel='" + dashboardModel + '\'' +
                ", modelId='" + modelId + '\'' +
                ", polstarUUID='" + polstarUUID + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", userId='" + userId + '\'' +
                ", vinNumber='" + vinNumber + '\'' +
                '}';
    }

    /**
     * Every field starts null; each setter returns the builder so calls chain in any order, and a
     * later call for the same field overwrites the earlier value.
     */
    public static class Builder {
        private String country;
        private String dashboardId;
        private String dashboardMAC;
        private String dashboardModel;
        private String modelId;
        private String polstarUUID;
        private Long timestamp;
        private String userId;
        private String vinNumber;

        public Builder withCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder withDashboardId(String dashboardId) {
            this.dashboardId = dashboardId;
            return this;
        }

        public Builder withDashboardMAC(String dashboardMAC) {
            this.dashboardMAC = dashboardMAC;
            return this;
        }

        public Builder withDashboardModel(String dashboardModel) {
            this.dashboardModel = dashboardModel;
            return this;
        }

        public Builder withModelId(String modelId) {
            this.modelId = modelId;
            return this;
        }

        public Builder withPolstarUUID(String polstarUUID) {
            this.polstarUUID = polstarUUID;
            return this;
        }

        /**
         * Takes a primitive long that is boxed into timestamp, so the built request has a null
         * timestamp only when this method was never called.
         */
        public Builder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder withVinNumber(String vinNumber) {
            this.vinNumber = vinNumber;
            return this;
        }

        /**
         * Creates a fresh request on each call and leaves the builder unchanged, so one builder
         * can produce several requests with the same values.
         */
        public PoiUsageRequest build() {
            PoiUsageRequest request = new PoiUsageRequest();

            request.country = this.country;
            request.dashboardId = this.dashboardId;
            request.dashboardMAC = this.dashboardMAC;
            request.dashboardModel = this.dashboardModel;
            request.modelId = this.modelId;
            request.polstarUUID = this.polstarUUID;
            request.timestamp = this.timestamp;
            request.userId = this.userId;
            request.vinNumber = this.vinNumber;

            return request;
        }

    }
}
