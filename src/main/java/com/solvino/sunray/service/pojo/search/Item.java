package com.solvino.sunray.service.pojo.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One search hit: the id of a creation, user or group, by the request's type. verified marks the
 * creations admitted to a competition.
 */
public class Item {

    @Expose
    @SerializedName(Params.KEY_RESULT_ITEM_ID)
    private String id;

    @Expose
    @SerializedName("verified")
    private boolean verified;

    public String getId() {
        return id;
    }

    public boolean isVerified() {
        return verified;
    }
}
