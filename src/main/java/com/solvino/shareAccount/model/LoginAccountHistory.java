/*
 * Holds a list of UserAccount login records. create builds a history with a single entry from a
 * name, login time and app name.
 */
package com.solvino.shareAccount.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LoginAccountHistory {

    private List<UserAccount> loginAccounts;

    public static LoginAccountHistory create(String name, long loginTime, String appName) {
        UserAccount userAccount = new UserAccount();
        userAccount.setName(name);
        userAccount.setLoginTime(loginTime);
        userAccount.setAppName(appName);

        LoginAccountHistory history = new LoginAccountHistory();
        history.setLoginAccounts(new ArrayList<>());
        history.getLoginAccounts().add(userAccount);
        return history;
    }

    public LoginAccountHistory(){
        this.loginAccounts = new ArrayList<>(0);
    }

    public List<UserAccount> getLoginAccounts() {
        return loginAccounts;
    }

    /**
     * The list is kept by reference, so later changes by the caller show up here, and passing null
     * makes getLoginAccounts return null.
     */
    public void setLoginAccounts(List<UserAccount> loginAccounts) {
        this.loginAccounts = loginAccounts;
    }
}
