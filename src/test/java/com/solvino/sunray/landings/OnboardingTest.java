/*
 * Walks a new or returning user from the splash screen through registration, login and password
 * reset, and through signing or declining the privacy policy. Each test acts on the shared local
 * cloud state, either through cloudWithPolicy, which adds a policy version the app must get
 * signed, or by registering users there. The helper type sets a field and then waits out the
 * button tap window. dialog gives the view of the latest dialog to search for text. After each
 * action the tests check both the screens and the cloud's records: policy signatures, user fields
 * and the mail outbox.
 */
package com.solvino.sunray.landings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.solvino.cloudstub.CloudServer;
import com.solvino.cloudstub.CloudState;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.landings.register.PrivacyPolicyActivity;
import com.solvino.sunray.landings.splash.SplashActivity;
import com.solvino.sunray.main.MainPageActivity;
import com.solvino.sunray.model.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * A new rider's way in: registering on the boarding's two pages, the privacy policy the cloud
 * asks to sign (agreed, or declined with a log-out), and the splash's policy and terms links.
 */
@RunWith(AppStart.class)
public class OnboardingTest {

    /** Types as a rider does: the app's buttons take no second tap within 300 ms. */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        // 350 ms passes the 300 ms window, so a tap right after typing counts.
        AppStart.pause(350);
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog yet, an empty view is returned, so polling finds no text there rather
        // than failing on null.
        return dialog == null ? new View(RuntimeEnvironment.getApplication()) : dialog.getWindow().getDecorView();
    }

    /** The cloud publishes privacy policy version 1.0. */
    private static CloudState cloudWithPolicy() {
        CloudState cloud = CloudServer.local().state();
        CloudState.PolicyVersion policy = new CloudState.PolicyVersion();
        policy.version = "1.0";
        policy.url = "https://portal.example/privacy.html";
        // Adding version 1.0 to the cloud's list is what makes the app ask for a signature after
        // login.
        cloud.policyVersions.add(policy);
        return cloud;
    }

    @Test
    public void aNewRiderRegistersSignsThePolicyAndReachesTheMainPage() throws Exception {
        CloudState cloud = cloudWithPolicy();
        // Registering the address in the cloud first makes the app's registration below be
        // refused.
        cloud.register("ann@example.com", "other123");
        AppStart.splash().findViewById(R.id.register).performClick();
        Activity boarding = AppStart.next();
        type(boarding, R.id.display_name_input, "Ann Rider");
        type(boarding, R.id.email_input, "ann@example.com");
        type(boarding, R.id.password_input, "secret12");
        boarding.findViewById(R.id.nextButton).performClick();
        // the address is taken: the cloud refuses and the page says so
        assertTrue(Await.until(() -> AppStart.texts(dialog()).contains("Ann Rider, this email is already registered"), 5_000));
        // its message stands above its OK, and the close icon beside the title closes it
        int[] message = new int[2], ok = new int[2];
        AppStart.find(dialog(), boarding.getString(R.string.text_register_user_exist)).getLocationInWindow(message);
        AppStart.find(dialog(), boarding.getString(R.string.ok)).getLocationInWindow(ok);
        // Index 1 of getLocationInWindow holds y, so the smaller value is the higher view.
        assertTrue(message[1] < ok[1]);
        AppStart.touch(AppStart.find(dialog(), boarding.getString(R.string.btn_close)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A different address goes through on the second try.
        type(boarding, R.id.email_input, "ann.rider@example.com");
        boarding.findViewById(R.id.nextButton).performClick();

        // the second page: phone, gender and birthday
        assertTrue(Await.until(() -> boarding.findViewById(R.id.more_info_save) != null, 5_000));
        type(boarding, R.id.phoneInput, "0912345678");
        ((CheckBox) boarding.findViewById(R.id.female)).setChecked(true);
        boarding.findViewById(R.id.birthday_input).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, hence Calendar.MAY rather than a number.
        picker.updateDate(1990, Calendar.MAY, 17);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppStart.pause(50);
        boarding.findViewById(R.id.more_info_save).performClick();

        // routed to the policy: agreeing needs the text read to its end
        Activity router = AppStart.next();
        // The router is started first, and the policy screen it opens comes next.
        PrivacyPolicyActivity policy = (PrivacyPolicyActivity) AppStart.next();
        CheckBox agree = policy.findViewById(R.id.agree_toggle);
        // The agree box starts disabled.
        assertFalse(agree.isEnabled());
        // Scrolling the text 1,000 pixels down reaches its end here, which lets the tick below
        // take effect.
        policy.findViewById(R.id.agreement_container).scrollTo(0, 1_000);
        agree.performClick();
        policy.findViewById(R.id.next_button).performClick();
        CloudState.User ann = cloud.userByEmail("ann.rider@example.com");
        assertTrue(Await.until(policy::isFinishing, 5_000));
        // The cloud records the signed version for the new user, and the fields below come from
        // both boarding pages.
        assertEquals("1.0", cloud.policySignatures.get(ann.id));
        assertEquals("Ann Rider", ann.name);
        assertEquals("0912345678", ann.phone);
        assertNotNull(ann.birthday);

        // Robolectric does not hand results between activities on its own, so the policy's result
        // code is delivered to the router against the intent it started for a result, and the
        // router then opens the main page.
        shadowOf(router).receiveResult(shadowOf(router).getNextStartedActivityForResult().intent,
                shadowOf(policy).getResultCode(), null);
        assertTrue(AppStart.next() instanceof MainPageActivity);
    }

    @Test
    public void aForgottenPasswordSendsAResetMail() throws Exception {
        CloudState cloud = CloudServer.local().state();
        cloud.register("fern@example.com", "secret12");
        AppStart.splash().findViewById(R.id.login).performClick();
        Activity login = AppStart.next();
        // The hints on both fields come from the app's string resources.
        assertEquals(login.getString(R.string.text_email), ((TextView) login.findViewById(R.id.email_input)).getHint().toString());
        assertEquals(login.getString(R.string.text_password), ((TextView) login.findViewById(R.id.password_input)).getHint().toString());
        login.findViewById(R.id.forget_pwd).performClick();
        Activity forgot = AppStart.next();
        assertEquals(forgot.getString(R.string.text_email), ((TextView) forgot.findViewById(R.id.email_input)).getHint().toString());
        // an address without its domain's end is refused before anything is sent
        type(forgot, R.id.email_input, "fern@example");
        // An address with nothing after its domain's dot keeps the reset button disabled.
        assertFalse(forgot.findViewById(R.id.reset_password).isEnabled());
        type(forgot, R.id.email_input, "fern@example.com");
        forgot.findViewById(R.id.reset_password).performClick();
        assertTrue(Await.until(forgot::isFinishing, 5_000));
        assertEquals(forgot.getString(R.string.check_email_hint), ShadowToast.getTextOfLatestToast());
        // A reset request is recorded as the first entry of the user's outbox in the cloud.
        assertEquals("resetPassword", cloud.userByEmail("fern@example.com").outbox.get(0).get("kind"));
    }

    @Test
    public void decliningThePolicyLogsOut() throws Exception {
        CloudState cloud = cloudWithPolicy();
        cloud.register("dee@example.com", "secret12");
        AppStart.logIn(AppStart.splash(), "dee@example.com", "secret12");
        // After login the router opens first and the policy screen second.
        AppStart.next();
        PrivacyPolicyActivity policy = (PrivacyPolicyActivity) AppStart.next();
        policy.findViewById(R.id.logout_button).performClick();
        assertTrue(Await.until(policy::isFinishing, 5_000));
        // Logging out finishes the policy screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(policy).getResultCode());
        // No signature is stored for a declined policy.
        assertNull(cloud.policySignatures.get(cloud.userByEmail("dee@example.com").id));
        // The log-out also clears FirebaseAuth's current user.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void thePolicyToSignShowsTheVersionTheCloudPublishes() throws Exception {
        // a new process, as on a phone: the token cache is static, and an earlier test's rider
        // never logged out
        UserManager.firebaseTokenData.clear();
        cloudWithPolicy().register("eli@example.com", "secret12");
        AppStart.logIn(AppStart.splash(), "eli@example.com", "secret12");
        AppStart.next();
        PrivacyPolicyActivity policy = (PrivacyPolicyActivity) AppStart.next();
        WebView text = policy.findViewById(R.id.agreement_container);
        // The WebView loads exactly the URL the cloud published with the policy version.
        assertEquals("https://portal.example/privacy.html", shadowOf(text).getLastLoadedUrl());
    }

    @Test
    public void theSplashLinksOpenThePrivacyPolicyAndTheTerms() throws Exception {
        SplashActivity splash = (SplashActivity) AppStart.splash();
        // Both links must be visible before they are tapped.
        assertTrue(splash.findViewById(R.id.privacy_policy).isShown() && splash.findViewById(R.id.term_of_use).isShown());
        splash.findViewById(R.id.privacy_policy).performClick();
        WebView page = AppStart.next().findViewById(R.id.webview);
        // The privacy link opens a web view on the portal's privacy page with an English locale
        // parameter.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://portal.example/Policies/privacy.aspx?locale=en"));
        splash.findViewById(R.id.term_of_use).performClick();
        page = AppStart.next().findViewById(R.id.webview);
        // The terms link opens the terms page in the same way.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://portal.example/Policies/terms.aspx?locale=en"));
    }
}
