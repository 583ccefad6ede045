/*
 * Models a store purchase receipt as eight values under camelCase JSON keys that match the receipt
 * constants in map Params. Builder collects values in any order, and build() copies all eight into
 * a new receipt that exposes getters only. ProductPurchaseRequest then carries the receipt as a
 * nested object. Gson can also fill a receipt directly from JSON by writing its private fields.
 */
package com.solvino.sunray.service.pojo.map;

import com.google.gson.annotations.SerializedName;

public class PurchaseReceipt {

    @SerializedName("orderId")
    private String OrderId;
    @SerializedName("packageName")
    private String PackageName;
    @SerializedName("productId")
    private String ProductId;
    /**
     * These fields are boxed, so a receipt missing purchaseTime or purchaseState holds null, and a
     * caller that unboxes these getters without a check gets a NullPointerException.
     */
    @SerializedName("purchaseTime")
    private Long PurchaseTime;
    @SerializedName("purchaseState")
    private Integer PurchaseState;
    @SerializedName("developerPayload")
    private String DeveloperPayload;
    /**
     * purchaseToken and signature are held as opaque strings, and nothing in this class parses or
     * compares them.
     */
    @SerializedName("purchaseToken")
    private String PurchaseToken;
    @SerializedName("signature")
    private String Signature;

    public String getDeveloperPayload() {
        return DeveloperPayload;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getProductId() {
        return ProductId;
    }

    public Integer getPurchaseState() {
        return PurchaseState;
    }

    public Long getPurchaseTime() {
        return PurchaseTime;
    }

    public String getPurchaseToken() {
        return PurchaseToken;
    }

    public String getSignature() {
        return Signature;
    }

    /**
     * The builder lists its fields in a different order from the receipt's; this has no effect,
     * because build() assigns each field by name.
     */
    public static class Builder {
        private String DeveloperPayload;
        private String OrderId;
        private String PackageName;
        private String ProductId;
        private Integer PurchaseState;
        private Long PurchaseTime;
        private String PurchaseToken;
        private String Signature;

        public Builder withDeveloperPayload(String developerPayload) {
            this.DeveloperPayload = developerPayload;
            return this;
        }

        public Builder withOrderId(String orderId) {
            this.OrderId = orderId;
            return this;
        }

        public Builder withPackageName(String packageName) {
            this.PackageName = packageName;
            return this;
        }

        public Builder withProductId(String productId) {
            this.ProductId = productId;
            return this;
        }

        public Builder withPurchaseState(Integer purchaseState) {
            this.PurchaseState = purchaseState;
            return this;
        }

        public Builder withPurchaseTime(Long purchaseTime) {
            this.PurchaseTime = purchaseTime;
            return this;
        }

        public Builder withPurchaseToken(String purchaseToken) {
            this.PurchaseToken = purchaseToken;
            return this;
        }

        public Builder withSignature(String signature) {
            this.Signature = signature;
            return this;
        }

        /**
         * No field is required or validated, so a receipt built with only an order id serializes
         * under Gson defaults to a single orderId key. Each call returns a new receipt and leaves
         * earlier ones unchanged.
         */
        public PurchaseReceipt build() {
            PurchaseReceipt purchaseReceipt = new PurchaseReceipt();
            purchaseReceipt.DeveloperPayload = this.DeveloperPayload;
            purchaseReceipt.OrderId = this.OrderId;
            purchaseReceipt.PackageName = this.PackageName;
            purchaseReceipt.ProductId = this.ProductId;
            purchaseReceipt.PurchaseState = this.PurchaseState;
            purchaseReceipt.PurchaseTime = this.PurchaseTime;
            purchaseReceipt.PurchaseToken = this.PurchaseToken;
            purchaseReceipt.Signature = this.Signature;
            return purchaseReceipt;
        }
    }
}
