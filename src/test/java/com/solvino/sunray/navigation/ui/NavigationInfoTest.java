package com.solvino.sunray.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.cloudstub.CloudServer;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;
import com.solvino.sunray.ui.settings.NavigationInfoSettingsActivity;
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * The navigation settings of a signed-in rider, a scooter's map engine running (stand-in, no maps)
 * and a network: each map row goes past the network check to its next step, the local cloud
 * keeping the purchase notice the rider agreed to. Its helpers serve the navigation-info screen's
 * test too.
 */
@RunWith(NavigationActivityTest.Phone.class)
public class NavigationInfoTest {

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text (the row or button holding it takes the tap), a moment after the last tap. */
    static void tap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View view = withText(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the row with that text and returns the window of the dialog it opens, which shows expected. */
    static View dialogOf(Activity activity, String row, String expected) {
        ShadowDialog.reset();
        tap(activity.getWindow().getDecorView(), row);
        assertTrue(expected, Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(expected), 15_000));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void eachMapRowLeadsToItsNextStep() throws Exception {
        NavigationActivityTest.startWithScooter("maps@example.com");
        Application app = RuntimeEnvironment.getApplication();
        // as the NavigationInfoSettings row opens it
        Intent intent = NavigationInfoSettingsActivity.getIntent(app, R.string.navigation_info, Arrays.asList(NavigationInfoSetting.values()));
        Activity activity = Robolectric.buildActivity(NavigationInfoSettingsActivity.class, intent).setup().get();
        assertTrue(Await.until(() -> AppStart.texts(activity).containsAll(Arrays.asList("Get 1 free map for scooter", "Map store")), 15_000));

        // online, but no scooter paired: both rows ask for one
        for (String row : Arrays.asList("Get 1 free map for scooter", "Map store")) {
            dialogOf(activity, row, app.getString(R.string.action_connect_scooter_to_get_free_map));
        }

        // the paired scooter, as MainPageViewModel stores it: each row asks once for the purchase
        // notice, then opens the map store in its mode
        AppSettings settings = new AppSettings(new PersistentSettings(PreferenceManager.getDefaultSharedPreferences(app), app));
        settings.setDashboardId("DB0000001");
        settings.setVinNumber("RFBSA1234AB123456");
        String userId = CloudServer.local().state().userByEmail("maps@example.com").id;
        String[][] rows = {{"Get 1 free map for scooter", "0", "default"}, {"Map store", "2", "scooter_purchased"}};
        for (String[] row : rows) {
            View notice = dialogOf(activity, row[0], app.getString(R.string.title_map_purchase_notice));
            assertNull(CloudServer.local().state().purchaseNotices.get(userId + "/RFBSA1234AB123456/" + row[2]));
            tap(notice, app.getString(R.string.button_agree));
            Intent[] store = new Intent[1];
            assertTrue(Await.until(() -> (store[0] = shadowOf(activity).getNextStartedActivity()) != null, 15_000));
            assertEquals(NavigationProductActivity.class.getName(), store[0].getComponent().getClassName());
            assertEquals(Integer.parseInt(row[1]), store[0].getIntExtra("MODE", -1));
            assertNotNull(CloudServer.local().state().purchaseNotices.get(userId + "/RFBSA1234AB123456/" + row[2]));
        }
    }
}
