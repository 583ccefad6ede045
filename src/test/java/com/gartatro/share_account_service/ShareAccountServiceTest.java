/*
 * Checks one sign-in and sign-out cycle on the service singleton. Signing in adds exactly one
 * AccountManager account of the app's package type, named after the app name. It also lists the
 * login under that app name. Signing out then clears the email from the profile.
 */
package com.gartatro.share_account_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.gartatro.share_account_service.dao.UserProfileDAO;
import com.solvino.shareAccount.model.UserAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Signing in records the login on the app's account in AccountManager; signing out clears the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareAccountServiceTest {

    @Test
    public void signInThenSignOut() {
        Application app = RuntimeEnvironment.getApplication();
        ShareAccountService service = ShareAccountService.getInstance();
        // The context and app name are set before signIn, because the account's name and the
        // signed entry's app name both come from the name set here.
        service.setAppContext(app);
        service.setAppName("Sunray");

        UserProfileDAO profile = service.getUserProfileDAO();
        profile.setEmail("mia@example.com");
        service.signIn(profile);

        // Accounts are looked up by the application's package name as the account type.
        Account[] accounts = AccountManager.get(app).getAccountsByType(app.getPackageName());
        assertEquals(1, accounts.length);
        assertEquals("Sunray", accounts[0].name);
        List<UserAccount> signed = service.getSignedAccounts();
        assertEquals("mia@example.com", signed.get(0).getName());
        assertEquals("Sunray", signed.get(0).getAppName());

        service.signOut();
        // The profile is fetched again after signOut, and its email is gone.
        assertNull(service.getUserProfileDAO().getEmail());
    }
}
