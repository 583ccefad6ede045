package com.solvino.sunray.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.cloudstub.CloudServer;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.data.api.GraphqlApiImpl;
import com.solvino.sunray.data.api.repository.AuthRepositoryImpl;
import com.solvino.sunray.data.usecase.login.SaveUserPayloadUseCase;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;
import com.solvino.sunray.ui.settings.NavigationInfoSettingsActivity;
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting;

import okhttp3.logging.HttpLoggingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

/**
 * The map settings with the app started, a scooter's map engine running (stand-in, no maps) and a
 * network: the old navigation-info screen shows its rows, and each row of the navigation settings
 * goes past the network check to the next step, the local cloud keeping the purchase notice the
 * rider agreed to.
 */
@RunWith(NavigationActivityTest.Phone.class)
public class NavigationInfoTest {

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = value.get();
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            result = value.get();
        }
        assertNotNull(result);
        return result;
    }

    private static View withText(View view, String text) {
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
    private static void tap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View view = withText(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the row with that text and returns the window of the dialog it opens, which shows expected. */
    private static View dialogOf(Activity activity, String row, String expected) throws InterruptedException {
        ShadowDialog.reset();
        tap(activity.getWindow().getDecorView(), row);
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && AppStart.texts(dialog.getWindow().getDecorView()).contains(expected)
                    ? dialog.getWindow().getDecorView() : null;
        });
    }

    @Test
    public void theNavigationInfoScreenShowsItsRows() throws Exception {
        NavigationActivityTest.startWithScooter();
        // as JourneyDetailActivity opens it when a trip's map is missing
        Activity activity = Robolectric.buildActivity(NavigationInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NavigationInfoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Navigation info", "Scooter maps", "Get 1 free map for scooter", "Personal maps", "Map store"),
                AppStart.texts(activity));
        // no scooter paired yet: the free map needs one
        dialogOf(activity, "Get 1 free map for scooter", activity.getString(R.string.action_connect_scooter_to_get_free_map));
    }

    @Test
    public void eachMapRowLeadsToItsNextStep() throws Exception {
        NavigationActivityTest.startWithScooter();
        Application app = RuntimeEnvironment.getApplication();
        // the rider's login, as LoginViewModel stores it
        AppSettings settings = new AppSettings(new PersistentSettings(PreferenceManager.getDefaultSharedPreferences(app), app));
        AuthRepositoryImpl auth = new AuthRepositoryImpl(new GraphqlApiImpl(settings, new HttpLoggingInterceptor()));
        auth.register("maps@example.com", "secret-1").blockingGet();
        new SaveUserPayloadUseCase(settings).buildUseCaseSingle(auth.loginWithEmail("maps@example.com", "secret-1").blockingGet()).blockingGet();
        // as the NavigationInfoSettings row opens it
        Intent intent = NavigationInfoSettingsActivity.getIntent(app, R.string.navigation_info, Arrays.asList(NavigationInfoSetting.values()));
        Activity activity = Robolectric.buildActivity(NavigationInfoSettingsActivity.class, intent).setup().get();
        await(() -> AppStart.texts(activity).containsAll(Arrays.asList("Get 1 free map for scooter", "Map store")) ? true : null);

        // online, but no scooter paired: both rows ask for one
        for (String row : Arrays.asList("Get 1 free map for scooter", "Map store")) {
            dialogOf(activity, row, app.getString(R.string.action_connect_scooter_to_get_free_map));
        }

        // the paired scooter, as MainPageViewModel stores it: each row asks once for the purchase
        // notice, then opens the map store in its mode
        settings.setDashboardId("DB0000001");
        settings.setVinNumber("RFBSA1234AB123456");
        String userId = CloudServer.local().state().userByEmail("maps@example.com").id;
        String[][] rows = {{"Get 1 free map for scooter", "0", "default"}, {"Map store", "2", "scooter_purchased"}};
        for (String[] row : rows) {
            View notice = dialogOf(activity, row[0], app.getString(R.string.title_map_purchase_notice));
            assertNull(CloudServer.local().state().purchaseNotices.get(userId + "/RFBSA1234AB123456/" + row[2]));
            tap(notice, app.getString(R.string.button_agree));
            Intent store = await(() -> shadowOf(activity).getNextStartedActivity());
            assertEquals(NavigationProductActivity.class.getName(), store.getComponent().getClassName());
            assertEquals(Integer.parseInt(row[1]), store.getIntExtra("MODE", -1));
            assertNotNull(CloudServer.local().state().purchaseNotices.get(userId + "/RFBSA1234AB123456/" + row[2]));
        }
    }
}
