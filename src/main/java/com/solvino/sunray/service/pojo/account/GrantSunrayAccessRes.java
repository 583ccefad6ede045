package com.solvino.sunray.service.pojo.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer of Ionex's grant call: the token that later battery uploads send.
 */
public class GrantSunrayAccessRes {

    @Expose
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
