/*
 * Runs the auth repository against the local cloud, with a fresh CloudTestAccounts for each test.
 * One test has a signed-in account edit its profile and get an avatar URL on the cloud's base URL.
 * Another checks that a wrong password and an unknown master token are refused. A third sets the
 * access token's expiry in the past and expects it to be replaced before a user read. The last
 * sets a refresh token the cloud rejects and expects that read to fail with the cloud's message in
 * the cause.
 */
package com.solvino.sunray.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.solvino.sunray.data.api.model.account.UserAvatarRes;
import com.solvino.sunray.data.api.model.account.UserBasicInfo;
import com.solvino.sunray.data.api.model.account.UserPayload;
import com.solvino.sunray.model.basic.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Accounts and tokens through AuthRepositoryImpl and GraphqlApiImpl, against the local cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthRepositoryCloudTest {

    private CloudTestAccounts accounts;

    @Before
    public void setUp() {
        accounts = new CloudTestAccounts();
    }

    @Test
    public void registeredUserSignsInAndEditsTheProfile() {
        UserPayload payload = accounts.signIn("profile@example.com", "secret-1");
        // The returned expiry must lie in the future, so a freshly issued token is not already
        // stale.
        assertTrue(payload.getExpiredDate().getTime() > System.currentTimeMillis());

        // Only the name is checked. Reading the user back afterwards shows the cloud stored the
        // change rather than only echoing it in the reply.
        User user = accounts.auth.updateUserInfo(new UserBasicInfo("Rider", null, "0912", 86400000L, null)).blockingGet();
        assertEquals("Rider", user.getName());
        assertEquals("Rider", accounts.auth.getUserInfo().blockingGet().getName());

        UserAvatarRes avatar = accounts.auth.generateAvatarInfo().blockingGet();
        assertTrue(avatar.getAvatarUrl().startsWith(accounts.cloud.baseUrl()));
    }

    @Test
    public void aWrongPasswordAndAnUnknownMasterTokenAreRefused() {
        accounts.signIn("refused@example.com", "secret-1");
        try {
            accounts.auth.loginWithEmail("refused@example.com", "wrong").blockingGet();
            fail("signed in with a wrong password");
        } catch (RuntimeException e) {
            // The message must carry the cloud's wrong-password code. For the master token, any
            // RuntimeException counts as a refusal.
            assertTrue(e.getMessage().contains("auth/wrong-password"));
        }
        try {
            accounts.auth.loginWithMasterToken("not-a-token").blockingGet();
            fail("signed in with an unknown master token");
        } catch (RuntimeException expected) {
            // refused
        }
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedBeforeTheCall() {
        UserPayload first = accounts.signIn("expiry@example.com", "secret-1");
        // Moving the stored expiry one millisecond into the past makes the next call treat the
        // access token as expired. The assertNotEquals then shows that the settings received a new
        // token.
        accounts.settings.setServiceAccessTokenExpiredTime(System.currentTimeMillis() - 1);

        assertEquals("expiry@example.com", accounts.auth.getUserInfo().blockingGet().getEmail());
        assertNotEquals(first.getAccessToken(), accounts.settings.getServiceAccessToken());
    }

    @Test
    public void aRefusedRefreshReachesTheCallerWithItsError() {
        accounts.signIn("stale@example.com", "secret-1");
        accounts.settings.setServiceAccessTokenExpiredTime(System.currentTimeMillis() - 1);
        accounts.settings.setServiceRefreshToken("not-a-refresh-token");
        try {
            accounts.auth.getUserInfo().blockingGet();
            fail("read the user with a refused refresh");
        } catch (RuntimeException e) {
            // The refresh failure arrives wrapped, so the cloud's message is looked for in the
            // cause, which also serves as the assertion message.
            assertTrue(String.valueOf(e.getCause()), String.valueOf(e.getCause()).contains("Invalid refresh token"));
        }
    }
}
