package com.solvino.sunray.service.pojo.map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the calls that take or change the free map: the device triple of DefaultRequest and the
 * product asked for.
 */
public class ProductConsumeRequest extends DefaultRequest {
    public ProductConsumeRequest(String solvinoUUID, String phoneId, String userId, String product) {
        super(solvinoUUID, phoneId, userId);
        this.product = product;
    }

    @SerializedName(Params.KEY_PRODUCT)
    @Expose
    private String product;
}
