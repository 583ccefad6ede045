/*
 * Holds one product's three identifiers, read from or written to JSON under snake_case keys, with
 * plain accessors and a readable toString. Unlike DefaultRequest it has no @Expose, so a Gson
 * instance set to serialize only exposed fields would skip every field here.
 */
package com.solvino.sunray.service.pojo.map;

import com.google.gson.annotations.SerializedName;

public class Product {
    @SerializedName("original_product_id")
    private String originalProductId;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("product_name")
    private String productName;

    @Override
    public String toString() {
        // Unset fields print as null: ids a and b with no name give Product{original_product_id =
        // 'a',product_id = 'b',product_name = 'null'}.
        return "Product{" +
                "original_product_id = '" + originalProductId + '\'' +
                "," +
                "product_id = '" + productId + '\'' +
                "," +
                "product_name = '" + productName + '\'' +
                "}";
    }

    public String getOriginalProductId() {
        return originalProductId;
    }

    public void setOriginalProductId(String originalProductId) {
        this.originalProductId = originalProductId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
