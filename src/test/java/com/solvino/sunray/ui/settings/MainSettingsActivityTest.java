/*
 * Runs the settings screens for a newly registered rider. Every test starts from the settings
 * helper, which registers the email in the local cloud with the name "Gus Rider", signs in, taps
 * the main page's right item and waits until the email and the preferences label show.
 * AppStart.next returns the screens the app starts one at a time, so after logout or login the
 * first of two calls takes a screen opened on the way and the second is checked. The row, type and
 * checked helpers open a list row's screen, fill a dialog field and search a view tree for a chip.
 */
package com.solvino.sunray.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.auth.FirebaseAuth;
import com.solvino.cloudstub.CloudServer;
import com.solvino.cloudstub.CloudState;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.landings.splash.SplashActivity;
import com.solvino.sunray.main.MainPageActivity;
import com.solvino.sunray.settings.accounts.AccountSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Settings behind the main page's gear: the rider shown, logging out, changing the password on
 * the account screen, and the preferences' unit chips.
 */
@RunWith(AppStart.class)
public class MainSettingsActivityTest {

    private static MainSettingsActivity settings(String email) throws Exception {
        CloudServer.local().state().register(email, "secret12").name = "Gus Rider";
        AppStart.signIn(email, "secret12").findViewById(R.id.mainPageRightItem).performClick();
        MainSettingsActivity settings = (MainSettingsActivity) AppStart.next();
        Await.until(() -> AppStart.texts(settings).containsAll(List.of(email, settings.getString(R.string.preferences))), 5_000);
        return settings;
    }

    /**
     * Pauses, clicks the view holder at the given adapter position and returns the screen that the
     * click starts.
     */
    private static Activity row(Activity activity, int list, int position) throws Exception {
        AppStart.pause(350);
        ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        return AppStart.next();
    }

    /**
     * Sets the text directly, with no key events, so only what the dialog reads on confirm is
     * exercised.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void settingsShowTheRiderAndLogOutToTheSplash() throws Exception {
        MainSettingsActivity settings = settings("gus@example.com");
        assertTrue(AppStart.texts(settings).containsAll(List.of("Gus Rider", "gus@example.com")));
        settings.findViewById(R.id.logout_btn).performClick();
        AppStart.next();
        // The second screen after logout is the splash, and the signed-out Firebase user below
        // confirms the session ended.
        assertTrue(AppStart.next() instanceof SplashActivity);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // the session is gone: the launcher routes to the splash again
        assertTrue(AppStart.launch() instanceof SplashActivity);
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        MainSettingsActivity settings = settings("hal@example.com");
        settings.findViewById(R.id.user_profile_layout).performClick();
        AccountSettingsActivity account = (AccountSettingsActivity) AppStart.next();
        // scrolled down to the password, a tap on its dots opens the change
        account.findViewById(R.id.settings_layout).scrollTo(0, 5_000);
        AppStart.touch(account.findViewById(R.id.password));
        // The change-password dialog is reached through the fragment that the touch added under
        // this tag.
        Dialog change = ((DialogFragment) account.getSupportFragmentManager().findFragmentByTag("change_password_fragment")).getDialog();
        assertTrue(AppStart.texts(change.getWindow().getDecorView()).contains(account.getString(R.string.title_changepassword)));
        for (int field : new int[] {R.id.old_password_input, R.id.password_input, R.id.repeat_password_input}) {
            // the passwords typed show as dots
            assertTrue(((EditText) change.findViewById(field)).getTransformationMethod() instanceof PasswordTransformationMethod);
        }
        type(change, R.id.old_password_input, "secret12");
        type(change, R.id.password_input, "secret34");
        // The repeat differs from the new password ("secret43" against "secret34"), so confirming
        // must set an error on the repeat field and leave the dialog open.
        type(change, R.id.repeat_password_input, "secret43");
        AppStart.tap(change.getWindow().getDecorView(), account.getString(R.string.button_confirm));
        assertEquals(account.getString(R.string.text_password_does_not_match), ((EditText) change.findViewById(R.id.repeat_password_input)).getError().toString());
        type(change, R.id.repeat_password_input, "secret34");
        AppStart.tap(change.getWindow().getDecorView(), account.getString(R.string.button_confirm));
        // With matching entries the dialog closes and a toast reports the change.
        assertTrue(Await.until(() -> !change.isShowing(), 5_000));
        assertEquals(account.getString(R.string.text_password_changed), ShadowToast.getTextOfLatestToast());

        // Finishing the account screen returns to the settings screen, whose logout button is used
        // next.
        account.finish();
        settings.findViewById(R.id.logout_btn).performClick();
        AppStart.next();
        Activity splash = AppStart.next();
        // Logging in with the old password must be refused with the account/password error dialog.
        Activity login = AppStart.logIn(splash, "hal@example.com", "secret12");
        String refused = login.getString(R.string.text_dialog_message_user_login_account_password_error);
        assertTrue(Await.until(() -> AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(refused), 5_000));
        // The refusal dialog is dismissed with OK before the new password is typed on the same
        // login screen.
        AppStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), login.getString(R.string.ok));
        ((EditText) login.findViewById(R.id.password_input)).setText("secret34");
        AppStart.pause(350);
        login.findViewById(R.id.login).performClick();
        AppStart.next();
        // Two screens follow the login click; the second must be the main page, which proves the
        // new password works.
        assertTrue(AppStart.next() instanceof MainPageActivity);
    }

    @Test
    public void aNameEditedToTheSameLengthAfterComingBackIsSaved() throws Exception {
        MainSettingsActivity settings = settings("jay@example.com");
        settings.findViewById(R.id.user_profile_layout).performClick();
        AccountSettingsActivity account = (AccountSettingsActivity) AppStart.next();
        EditText name = account.findViewById(R.id.profile_name);
        // The field first shows the helper's registered name, proving the profile has loaded.
        assertTrue(Await.until(() -> "Gus Rider".contentEquals(name.getText()), 5_000));
        // another screen covers the account screen for a moment, then the rider is back
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(account);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(account);
        // the screen reloads the rider's profile; a moment later the rider types the new name and
        // leaves by the toolbar's back arrow, which sends it
        Thread.sleep(1_000);
        AppStart.pause(350);
        // "Gus Ryder" has the same 9 characters as "Gus Rider", so the edit changes the text
        // without changing its length, the case the test is named for.
        name.setText("Gus Ryder");
        ViewGroup bar = account.findViewById(R.id.toolbar);
        // Touches every ImageButton in the toolbar; the back arrow is one of them, and leaving by
        // it sends the name.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                AppStart.touch(bar.getChildAt(i));
            }
        }
        // Success is read from the cloud's stored user, not from the screen.
        assertTrue(Await.until(() -> "Gus Ryder".equals(CloudServer.local().state().userByEmail("jay@example.com").name), 5_000));
    }

    @Test
    public void aUnitChipChangesTheDistanceUnit() throws Exception {
        MainSettingsActivity settings = settings("ida@example.com");
        // Chooses km first and then mi. Each round reopens the preferences, so the second round
        // also shows that the choice can change back.
        for (String unit : new String[] {"km", "mi"}) {
            Activity preferences = row(settings, R.id.rv_settings, 0);
            // The chip is tapped by its text inside the preferences list.
            AppStart.tap(preferences.findViewById(R.id.rv_settings), unit);
            // the chips report the last choice after 500 ms
            AppStart.pause(600);
            // The preferences screen is closed and opened again, so the check reads the saved unit
            // rather than the chip just tapped.
            preferences.finish();
            View chips = row(settings, R.id.rv_settings, 0).findViewById(R.id.rv_settings);
            assertTrue(checked(chips, unit));
        }
    }

    /** Whether the shown chip of this text is checked. */
    private static boolean checked(View view, String text) {
        // A CompoundButton whose text equals the given text gives its own checked state.
        if (view instanceof CompoundButton && text.contentEquals(((CompoundButton) view).getText())) {
            return ((CompoundButton) view).isChecked();
        }
        // Searches children depth-first and stops only on a checked match. An unchecked "km" chip
        // returns false there and the search goes on, so the result is true when any chip with
        // that text is checked.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (checked(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
