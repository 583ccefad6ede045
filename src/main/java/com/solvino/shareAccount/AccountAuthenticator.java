/*
 * Answers AccountManager's authenticator requests for the shared account. addAccount returns an
 * error bundle, getAccountRemovalAllowed decides from a flag stored in the account's user data,
 * and hasFeatures reports no feature as present. editProperties, getAuthToken and
 * updateCredentials throw UnsupportedOperationException, while confirmCredentials and
 * getAuthTokenLabel return null.
 */
package com.solvino.shareAccount;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.gartatro.share_account_service.ShareAccountService;

/**
 * The authenticator of the app's shared account. The account is made by the app itself
 * (ShareAccountService), so adding one from the system settings is refused, and an account can
 * be removed only once ShareAccountService has marked it removable. It holds no credentials.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Used only to obtain AccountManager when a removal is checked.
     */
    private final Context mContext;

    public AccountAuthenticator(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        Bundle result = new Bundle();
        // Returning an error code and message instead of an account or intent makes the add
        // request fail.
        result.putInt(AccountManager.KEY_ERROR_CODE, ShareAccountService.ERROR_CODE_ADD_ACCOUNT_NOT_ALLOWED);
        result.putString(AccountManager.KEY_ERROR_MESSAGE, "Accounts are added by the app");
        return result;
    }

    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account) {
        // getUserData gives null for a key that was never set. The constant-first equals then
        // yields false, so an unmarked account stays unremovable, as does one holding any other
        // value.
        String removable = AccountManager.get(mContext).getUserData(account, ShareAccountService.KEY_ACCOUNT_REMOVEABLE);
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, ShareAccountService.ACCOUNT_CAN_REMOVE.equals(removable));
        return result;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        // Every feature list, including an empty one, is answered false.
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
