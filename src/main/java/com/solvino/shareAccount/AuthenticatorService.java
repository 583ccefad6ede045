/*
 * Bound service that hands the system an account authenticator's binder when it is bound with the
 * authenticator action. The instance created in onCreate is reused for every such bind.
 */
package com.solvino.shareAccount;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class AuthenticatorService extends Service {

    private AccountAuthenticator authenticator;

    private synchronized AccountAuthenticator getAuthenticator() {
        if (authenticator == null) {
            authenticator = new AccountAuthenticator(this);
        }

        return authenticator;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binds for any other action get null, so those clients get no binder.
        if ("android.accounts.AccountAuthenticator".equals(intent.getAction())) {
            return getAuthenticator().getIBinder();
        } else {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new AccountAuthenticator(this);
    }
}
