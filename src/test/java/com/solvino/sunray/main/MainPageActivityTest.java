package com.solvino.sunray.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solvino.cloudstub.CloudServer;
import com.solvino.cloudstub.CloudState;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.home.ScooterActivity;
import com.solvino.sunray.home.VehicleFunctionFragment;
import com.solvino.sunray.messagedialog.AddGroupFragment;
import com.solvino.sunray.profiles.profile.ProfilesFragment;
import com.solvino.sunray.data.api.model.pairing.VehicleDao;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.ui.pairing.PairingConfigActivity;
import com.solvino.sunray.views.BottomNavTabView;
import com.solvino.sunray.views.SunrayTabBar;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The main page after signing in: its tab bar (the VEHICLE tab's function tiles, then the MINE
 * tab and its groups page's add tile), and the vehicle menu of its connect-status bar for a
 * paired scooter.
 */
@RunWith(AppStart.class)
public class MainPageActivityTest {

    private static Fragment shownFragment(MainPageActivity main) {
        return main.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).findFirst().orElse(null);
    }

    private static View dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new View(RuntimeEnvironment.getApplication()) : dialog.getWindow().getDecorView();
    }

    /** The screen's texts after a frame is drawn, as on a phone (the MINE tab's pages slide as drawn). */
    private static List<String> drawn(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        return AppStart.texts(screen);
    }

    @Test
    public void theVehicleTabShowsItsTilesThenTheMineTab() throws Exception {
        CloudServer.local().state().register("eve@example.com", "secret12");
        MainPageActivity main = (MainPageActivity) AppStart.signIn("eve@example.com", "secret12");
        assertTrue(main.findViewById(R.id.vehicleTab).isSelected());
        VehicleFunctionFragment vehicle = (VehicleFunctionFragment) shownFragment(main);
        RecyclerView tiles = (RecyclerView) vehicle.requireView();
        assertEquals(List.of("Ionex app", "Solvino Dashboard"), AppStart.texts(tiles));
        tiles.getChildAt(1).findViewById(R.id.vehicleControlLayout).performClick();
        assertTrue(AppStart.next() instanceof ScooterActivity);

        main.findViewById(R.id.mineTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(main) instanceof ProfilesFragment);
        assertFalse(vehicle.isVisible());
        assertTrue(main.findViewById(R.id.mineTab).isSelected());

        // its groups page: the add tile, sized and worded, opens the ways to add a group
        Fragment profiles = shownFragment(main);
        AppStart.tapItem(((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0), main.getString(R.string.tab_groups));
        RecyclerView groups = main.findViewById(R.id.groupList);
        assertTrue(Await.until(() -> drawn(main).contains(main.getString(R.string.add_group)), 5_000));
        assertTrue(groups.getChildAt(0).getHeight() > 0);
        AppStart.tapItem(groups, main.getString(R.string.add_group));
        DialogFragment add = (DialogFragment) profiles.getChildFragmentManager().findFragmentByTag("add_group_dialog_fragment");
        assertTrue(add instanceof AddGroupFragment && add.getDialog().isShowing());
    }

    @Test
    public void aTabChosenWithItsNotifierShowsIt() throws Exception {
        MainPageActivity main = (MainPageActivity) AppStart.signIn("ann@example.com", "secret12");
        ((SunrayTabBar) main.findViewById(R.id.tabBar)).setCurrentTab(SunrayTabBar.TabState.MINE, true);
        BottomNavTabView mine = main.findViewById(R.id.mineTab);
        assertTrue(mine.isSelected());
        assertTrue(mine.getNotifierVisible());
    }

    @Test
    public void theVehicleMenuShowsItsActionsHelpsAndRemovesTheScooter() throws Exception {
        CloudState cloud = CloudServer.local().state();
        String userId = cloud.register("fay@example.com", "secret12").id;
        CloudState.Vehicle scooter = new CloudState.Vehicle();
        scooter.vin = "RFGSD2000PA000002";
        scooter.engineNumber = "SD20E000002";
        scooter.dashboardId = "DB000002";
        scooter.modelNumber = "SD20";
        CloudState.Component dashboard = new CloudState.Component();
        dashboard.kind = "SolvinoComponent";
        dashboard.name = "SOLVINO";
        dashboard.vendor = "stand-in";
        dashboard.minimumVersion = "2.0.0";
        scooter.components.add(dashboard);
        cloud.vehicles.put(scooter.vin, scooter);
        MainPageActivity main = (MainPageActivity) AppStart.signIn("fay@example.com", "secret12");
        // paired by its engine number, as the pairing's VIN page hands it on; then back on the main page
        Robolectric.buildActivity(PairingConfigActivity.class, PairingConfigActivity.Companion.getIntent(main, scooter.engineNumber)).setup();
        VehicleDao vehicles = TrackerDatabase.Companion.getDatabase(main).vehicleDao();
        // the pairing stores the scooter, then marks it as the rider's target
        assertTrue(Await.until(() -> vehicles.getTargetVehicle(userId).map(target -> true).onErrorReturnItem(false)
                .subscribeOn(Schedulers.io()).blockingGet(), 15_000));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // the bar shows before the app has loaded the scooter, and a tap does nothing until then:
        // the rider taps again
        assertTrue(Await.until(() -> {
            AppStart.pause(350);
            main.findViewById(R.id.tvConnectStatus).performClick();
            return AppStart.texts(dialog()).contains(main.getString(R.string.text_remove_scooter));
        }, 15_000));
        assertEquals(List.of("SD20", main.getString(R.string.title_edit_scooter_name), main.getString(R.string.text_remove_scooter),
                main.getString(R.string.text_pairing_scooter), main.getString(R.string.text_connection_problem),
                main.getString(R.string.button_cancel)), AppStart.texts(dialog()));
        AppStart.tap(dialog(), main.getString(R.string.text_connection_problem));
        Activity help = AppStart.next();
        assertTrue(help instanceof ConnectionProblemActivity);
        assertTrue(String.join("\n", AppStart.texts(help)).contains(main.getString(R.string.text_connect_problem2)));

        // back on the main page: the status bar takes no second tap within 300 ms
        AppStart.pause(350);
        main.findViewById(R.id.tvConnectStatus).performClick();
        AppStart.tap(dialog(), main.getString(R.string.text_remove_scooter));
        AppStart.tap(dialog(), main.getString(R.string.action_remove_vehicle));
        assertTrue(Await.until(() -> vehicles.getVehicles(userId).subscribeOn(Schedulers.io()).blockingGet().isEmpty(), 10_000));
        assertTrue(Await.until(() -> AppStart.texts(main).contains(main.getString(R.string.activity_mainpage_snackbar_title)), 15_000));
    }

    @Test
    public void aMapLinkSouthOfTheEquatorIsCheckedForNavigation() throws Exception {
        MainPageActivity main = (MainPageActivity) AppStart.signIn("gus@example.com", "secret12");
        // a map app's link to a place in Sydney, handed by Android to the running main page: the
        // app checks it for navigation, and here, with no map resource installed, says so
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
                new Intent(Intent.ACTION_VIEW, Uri.parse("geo:-33.8568,151.2153?q=-33.8568,151.2153(Opera House)")));
        assertTrue(Await.until(() -> AppStart.texts(dialog()).contains(main.getString(R.string.title_require_map_resource)), 15_000));
    }
}
