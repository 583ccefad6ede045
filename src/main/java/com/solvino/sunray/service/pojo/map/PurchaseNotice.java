/*
 * Describes a purchase notice as version, vinNumber, mapType and timestamp, which Gson serializes
 * under those same camelCase keys. The class has no setters, so values are set only through
 * Builder.build(), which copies the four builder values into a new notice.
 */
package com.solvino.sunray.service.pojo.map;

import com.google.gson.annotations.SerializedName;

public class PurchaseNotice {
    @SerializedName("version")
    private Integer version;

    @SerializedName("vinNumber")
    private String vinNumber;

    @SerializedName("mapType")
    private String mapType;

    /**
     * Boxed Long and Integer let an unset timestamp or version stay null, so Gson's defaults omit
     * the key rather than writing 0.
     */
    @SerializedName("timestamp")
    private Long timestamp;

    public Integer getVersion() {
        return version;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public String getMapType() {
        return mapType;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public static class Builder {
        private Integer version;
        private String vinNumber;
        private String mapType;
        private Long timestamp;

        public Builder withVersion(Integer version) {
            this.version = version;
            return this;
        }

        public Builder withVinNumber(String vinNumber) {
            this.vinNumber = vinNumber;
            return this;
        }

        public Builder withMapType(String mapType) {
            this.mapType = mapType;
            return this;
        }

        public Builder withTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Nothing is checked: a builder with no with... calls yields a notice whose four fields
         * are all null.
         */
        public PurchaseNotice build() {
            PurchaseNotice purchaseNotice = new PurchaseNotice();
            purchaseNotice.version = this.version;
            purchaseNotice.vinNumber = this.vinNumber;
            purchaseNotice.mapType = this.mapType;
            purchaseNotice.timestamp = this.timestamp;

            return purchaseNotice;
        }
    }
}
