/*
 * Keeps one account per app in Android's AccountManager and stores sign-in and profile data on it
 * as string user data. The singleton must be given a Context and an app name first. signIn,
 * signOut and getUserProfileDAO all go through getAppAccount. It resolves the account whose type
 * is the package name and whose name is appName, creating it if absent and removing other accounts
 * of that type. signIn writes a JSON login history, and getSignedAccounts reads it back from every
 * account whose type has the shared prefix, giving one entry per account.
 */
package com.gartatro.share_account_service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.gartatro.share_account_service.dao.UserProfileDAO;
import com.gartatro.share_account_service.exception.ShareAccountRuntimeException;
import com.gartatro.share_account_service.model.LoginAccountHistory;
import com.solvino.shareAccount.model.UserAccount;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

public class ShareAccountService {
    public static final String KEY_DATA_LOGIN_ACCOUNT_HISTORY = "com.solvino.shareAccount.KEY_DATA_LOGIN_ACCOUNT_HISTORY";
    public static final String KEY_ACCOUNT_REMOVEABLE= "com.solvino.shareAccount.KEY_ACCOUNT_REMOVEABLE";
    public static String ACCOUNT_CAN_REMOVE = "TRUE";
    public static String ACCOUNT_CANNOT_REMOVE = "FALSE";
    public static int ERROR_CODE_ADD_ACCOUNT_NOT_ALLOWED = 100;
    private Gson gson = new Gson();
    private Context appContext;
    private String appName;

    /**
     * Returns the instance held by LazyHolder, which the JVM creates once, on the first call,
     * under class-initialisation locking.
     */
    public static ShareAccountService getInstance() {
        return LazyHolder.holder;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * This must be set before any account method runs, because getAppAccount dereferences
     * appContext to read the package name.
     */
    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Takes only the email from the given DAO, plus the current time in milliseconds and appName.
     * It replaces any history already stored on the account rather than appending to it.
     */
    public void signIn(UserProfileDAO userProfileDAO) {
        AccountManager accountManager = AccountManager.get(appContext);
        Account acc = getAppAccount(accountManager);
        LoginAccountHistory accountHistory = LoginAccountHistory.create(
                userProfileDAO.getEmail(),
                Calendar.getInstance().getTimeInMillis(),
                appName);

        String accountData = this.gson.toJson(accountHistory);
        Timber.d("updateAppAccount => accountHistory: %s", accountData);
        accountManager.setUserData(acc,
                KEY_DATA_LOGIN_ACCOUNT_HISTORY,
                accountData);
    }

    /**
     * addAccountExplicitly returns false when the account cannot be added, for example when one
     * with the same name and type already exists. That case surfaces as
     * ShareAccountRuntimeException, not as a return value.
     */
    private Account createAppAccount(AccountManager accountManager, String accName, String accType) {
        Timber.i("addAppAccount for type %s ",
                this.appContext.getApplicationInfo().packageName);

        Account newAcc = new Account(accName, accType);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACCOUNT_REMOVEABLE, ACCOUNT_CANNOT_REMOVE);
        boolean result = accountManager.addAccountExplicitly(newAcc, "null", bundle);

        Timber.d("addAppAccount result: %s", result);
        if (!result)
            throw new ShareAccountRuntimeException("Cannot create app account!!!");

        return newAcc;
    }

    public List<UserAccount> getSignedAccounts() {
        final List<UserAccount> shareAccounts = new ArrayList<>();

        AccountManager acctManager = AccountManager.get(appContext);
        Account[] accounts = acctManager.getAccounts();
        Timber.d("accounts.length: %d", accounts.length);
        for (Account shareAcc : accounts) {
            Timber.d("accountName: %s, accountType: %s", shareAcc.name, shareAcc.type);
            // Only types starting with com.solvino are read. Accounts with no history, or an empty
            // list, are skipped. Only the first entry is returned, which is the single entry
            // signIn writes.
            if (shareAcc.type.startsWith("com.solvino")) {
                String accHistory = acctManager.getUserData(shareAcc, KEY_DATA_LOGIN_ACCOUNT_HISTORY);
                Timber.d("accHistory: %s", accHistory);
                LoginAccountHistory accountHistory = accHistory != null ? this.gson.fromJson(accHistory, LoginAccountHistory.class) : null;

                if (accountHistory != null && accountHistory.getLoginAccounts().size() > 0) {
                    shareAccounts.add(accountHistory.getLoginAccounts().get(0));
                }
            }
        }
        return shareAccounts;
    }

    /**
     * Clears only the profile fields; the login history written by signIn stays on the account, so
     * getSignedAccounts still returns it.
     */
    public void signOut() {
        UserProfileDAO userProfileDAO = this.getUserProfileDAO();
        userProfileDAO.clear();
    }

    /*ACCOUNT MANAGER*/
    private Account getAppAccount(AccountManager accountManager) {
        // Accounts of the package-name type are matched by name against appName. With existing
        // accounts A and B and appName B, A has its flag set to TRUE and its removal requested,
        // and B is returned; with no match, a new account is created.
        String accType = this.appContext.getApplicationInfo().packageName;
        Account[] existingAcc = accountManager.getAccountsByType(accType);

        if (existingAcc.length > 0) {
            Account appAcc = null;
            for (final Account acc : existingAcc) {
                if (acc.name.equals(this.appName)) {
                    appAcc = acc;
                } else {
                    accountManager.setUserData(acc, KEY_ACCOUNT_REMOVEABLE, ACCOUNT_CAN_REMOVE);
                    // Removal is asynchronous and the callback only logs the outcome; a null
                    // handler makes it run on the main thread.
                    accountManager.removeAccount(acc, new AccountManagerCallback<Boolean>() {
                        @Override
                        public void run(AccountManagerFuture<Boolean> future) {
                            try {
                                final Boolean result = future.getResult();
                                Timber.i("remove account: %s, result: %s", acc.name, result.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, null);
                }
            }

            if (appAcc != null) {
                return appAcc;
            } else {
                return this.createAppAccount(accountManager, this.appName, accType);
            }
        } else {
            return this.createAppAccount(accountManager, this.appName, accType);
        }
    }

    /**
     * Each call re-resolves the account, so it can also create that account or remove others of
     * the same type. The returned DAO is bound to that one account.
     */
    public UserProfileDAO getUserProfileDAO() {
        AccountManager accountManager = AccountManager.get(appContext);
        Account acc = getAppAccount(accountManager);
        return new UserProfileDAO(accountManager, acc);
    }

    /* Holder */
    private static class LazyHolder {
        /**
         * Built when getInstance first touches LazyHolder; appContext and appName start null.
         */
        private static ShareAccountService holder = new ShareAccountService();
    }
}
