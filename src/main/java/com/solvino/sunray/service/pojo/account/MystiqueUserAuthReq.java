package com.solvino.sunray.service.pojo.account;

/**
 * The body of the account service's sign-in and sign-up calls. Fields are sent under their Java
 * names; sc is the scope and asp the auth provider.
 */
public class MystiqueUserAuthReq {

    private String sc;

    private String asp;

    private String email;

    private String password;

    private boolean legacy;

    public void setSc(String sc) {
        this.sc = sc;
    }

    public void setAsp(String asp) {
        this.asp = asp;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLegacy(boolean legacy) {
        this.legacy = legacy;
    }
}
