package com.solvino.sunray.service.pojo.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of the "search" call. result is Params.STRING_OK on success; items are the hits.
 */
public class Result {

    @Expose
    @SerializedName(Params.KEY_RESULT)
    private String result;

    @Expose
    @SerializedName(Params.KEY_RESULT_ITEMS)
    private List<Item> items;

    public String getResult() {
        return result;
    }

    public List<Item> getItems() {
        return items;
    }
}
