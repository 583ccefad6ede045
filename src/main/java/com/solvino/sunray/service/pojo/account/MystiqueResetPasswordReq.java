/*
 * Plain request holding asp and email. Neither field is annotated, so Gson uses the field names as
 * keys.
 */
package com.solvino.sunray.service.pojo.account;

public class MystiqueResetPasswordReq {

    private String asp;

    private String email;

    public String getAsp() {
        return asp;
    }

    public void setAsp(String asp) {
        this.asp = asp;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
