/*
 * Assembles the request body for a product purchase. Callers chain Builder.with... calls, then
 * build() copies every builder field into a new instance, whose private fields have getters only.
 * Gson writes the fields under the snake_case keys listed in map Params and nests the
 * PurchaseReceipt as a JSON object under purchase_receipt. Any field never set stays null, and
 * Gson's default settings leave it out of the output.
 */
package com.solvino.sunray.service.pojo.map;

import com.google.gson.annotations.SerializedName;

public class ProductPurchaseRequest {
    @SerializedName("solvino_uuid")
    private String SolvinoUuid;
    @SerializedName("os_type")
    private String OsType;
    @SerializedName("phone_id")
    private String PhoneId;
    @SerializedName("product")
    private String Product;
    @SerializedName("map_type")
    private String MapType;
    @SerializedName("purchase_receipt")
    private PurchaseReceipt PurchaseReceipt;
    @SerializedName("user_id")
    private String UserId;

    public String getSolvinoUuid() {
        return SolvinoUuid;
    }

    public String getOsType() {
        return OsType;
    }

    public String getPhoneId() {
        return PhoneId;
    }

    public String getProduct() {
        return Product;
    }

    public String getMapType() {
        return MapType;
    }

    public PurchaseReceipt getPurchaseReceipt() {
        return PurchaseReceipt;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * One Builder can be reused: each build() makes a fresh request from the values held at that
     * moment, and later with... calls leave requests already built unchanged, though the receipt
     * object itself is shared by reference.
     */
    public static class Builder {
        private String SolvinoUuid;
        private String OsType;
        private String PhoneId;
        private String Product;
        private String MapType;
        private PurchaseReceipt PurchaseReceipt;
        private String UserId;

        public Builder withSolvinoUuid(String solvinoUuid) {
            this.SolvinoUuid = solvinoUuid;
            return this;
        }

        public Builder withOsType(String osType) {
            this.OsType = osType;
            return this;
        }

        public Builder withPhoneId(String phoneId) {
            this.PhoneId = phoneId;
            return this;
        }

        public Builder withProduct(String product) {
            this.Product = product;
            return this;
        }

        public Builder withMapType(String mapType) {
            this.MapType = mapType;
            return this;
        }

        public Builder withPurchaseReceipt(com.solvino.sunray.service.pojo.map.PurchaseReceipt purchaseReceipt) {
            // No this. is needed here, because the lowercase parameter differs from the
            // capitalized builder field, so the bare name resolves to the field.
            PurchaseReceipt = purchaseReceipt;
            return this;
        }

        public Builder withUserId(String userId) {
            this.UserId = userId;
            return this;
        }

        public ProductPurchaseRequest build() {
            ProductPurchaseRequest productPurchaseRequest = new ProductPurchaseRequest();
            productPurchaseRequest.SolvinoUuid = this.SolvinoUuid;
            productPurchaseRequest.OsType = this.OsType;
            productPurchaseRequest.PhoneId = this.PhoneId;
            productPurchaseRequest.Product = this.Product;
            productPurchaseRequest.MapType = this.MapType;
            productPurchaseRequest.PurchaseReceipt = this.PurchaseReceipt;
            productPurchaseRequest.UserId = this.UserId;
            return productPurchaseRequest;
        }

    }
}
