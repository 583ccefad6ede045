/*
 * Gson fills one product entry of the licence status answer into these fields. There are getters
 * only, so the values come from deserialization alone and nothing else in the app can change them.
 */
package com.solvino.sunray.service.pojo.map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One licence of AvnStatus. Dates are epoch milliseconds, -1 when unknown.
 */
public class ProductItem {

    @SerializedName(Params.KEY_PRODUCT)
    @Expose
    private String product;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * When the key is missing this stays false, so a licence counts as not valid unless the server
     * says it is.
     */
    @SerializedName("valid")
    @Expose
    private boolean valid;

    @SerializedName("old_product")
    @Expose
    private String oldProduct;

    @SerializedName(Params.KEY_USER_ID)
    @Expose
    private String userId;

    /**
     * Gson builds the object through the implicit no-argument constructor, so this initializer
     * runs and the value survives when the key is absent.
     */
    @SerializedName("first_used_date")
    @Expose
    private long firstUsedDate = -1L;

    @SerializedName("expired_date")
    @Expose
    private long expiredDate = -1L;

    public String getProduct() {
        return product;
    }

    public String getType() {
        return type;
    }

    public boolean isValid() {
        return valid;
    }

    public String getOldProduct() {
        return oldProduct;
    }

    public String getUserId() {
        return userId;
    }

    public long getFirstUsedDate() {
        return firstUsedDate;
    }

    public long getExpiredDate() {
        return expiredDate;
    }
}
