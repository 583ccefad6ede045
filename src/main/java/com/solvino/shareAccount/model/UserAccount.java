/*
 * Mutable record of one login's name, time and app name. Fields stay 0 or null until their setters
 * run, and @Keep stops shrinking from renaming them.
 */
package com.solvino.shareAccount.model;

import androidx.annotation.Keep;

@Keep
public class UserAccount {

    private long loginTime;
    private String name;
    private String appName;

    public String getAppName() {
        return appName;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getName() {
        return name;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setName(String name) {
        this.name = name;
    }
}
