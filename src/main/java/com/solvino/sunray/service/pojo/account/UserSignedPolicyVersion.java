/*
 * Pairs a user id with a version, both set only in the constructor and without getters. Gson
 * serializes them under the keys userId and version.
 */
package com.solvino.sunray.service.pojo.account;

public class UserSignedPolicyVersion {

    private String userId;

    private String version;


    public UserSignedPolicyVersion(String userId, String version) {
        this.userId = userId;
        this.version = version;
    }
}
