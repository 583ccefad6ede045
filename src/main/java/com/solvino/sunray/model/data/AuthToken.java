/*
 * Holds a custom sign-in token, its uid and an expires value.
 */
package com.solvino.sunray.model.data;

public class AuthToken {
    public String custom_token;
    public String uid;
    public long expires;
}
