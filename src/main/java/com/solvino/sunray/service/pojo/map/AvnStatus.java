package com.solvino.sunray.service.pojo.map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of the licence status call: one item per product the scooter holds.
 */
public class AvnStatus {

    @SerializedName("products")
    @Expose
    private List<ProductItem> productItems;

    public List<ProductItem> getProductItems() {
        return productItems;
    }
}
