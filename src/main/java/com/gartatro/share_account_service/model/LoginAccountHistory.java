/*
 * Holds a list of UserAccount entries in the shape that ShareAccountService converts to and from
 * JSON with Gson. create builds a history with exactly one entry.
 */
package com.gartatro.share_account_service.model;

import com.solvino.shareAccount.model.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class LoginAccountHistory {

    private List<UserAccount> loginAccounts;

    /**
     * Starting with an empty list keeps getLoginAccounts non-null for a newly built history.
     */
    public LoginAccountHistory() {
        this.loginAccounts = new ArrayList<>(0);
    }

    /**
     * Returns the live list, so a caller that adds to it changes this history.
     */
    public List<UserAccount> getLoginAccounts() {
        return loginAccounts;
    }

    public void setLoginAccounts(List<UserAccount> loginAccounts) {
        this.loginAccounts = loginAccounts;
    }

    public static LoginAccountHistory create(String accountName,
                                             long loginTime,
                                             String appName) {
        UserAccount shareAccount = new UserAccount();
        shareAccount.setName(accountName);
        shareAccount.setLoginTime(loginTime);
        shareAccount.setAppName(appName);

        LoginAccountHistory accountHistory = new LoginAccountHistory();
        accountHistory.setLoginAccounts(new ArrayList<>());
        accountHistory.getLoginAccounts().add(shareAccount);

        return accountHistory;
    }

}
