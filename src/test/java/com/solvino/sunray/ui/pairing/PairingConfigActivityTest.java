/*
 * Drives PairingConfigActivity under Robolectric from its VIN entry. Each test signs a rider in,
 * builds the screen from the companion's intent and waits for the scanner page's link. The type
 * helper then clicks a link and submits a VIN. The first test reads the finished screen's result
 * code and the result intent's target class. The second adds an owner and a vehicle to the local
 * cloud state before building the screen, then checks the texts of the owner page.
 */
package com.solvino.sunray.ui.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solvino.cloudstub.CloudServer;
import com.solvino.cloudstub.CloudState;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * Pairing by the VIN the rider types: the scanner page's link opens the VIN page; a VIN the cloud
 * doesn't know shows the invalid-VIN page, the seeded scooter's VIN is found and ends the screen
 * with the vehicle's next pairing step; a CCU scooter bound to another rider shows its owner.
 */
@RunWith(AppStart.class)
public class PairingConfigActivityTest {

    /**
     * Clicks the link, waits up to 5 s for the VIN field that the opened page holds, then submits
     * the VIN. It serves both the scanner page's link and the invalid-VIN page's button, because
     * the field is looked up again after each click.
     */
    private static void type(FragmentActivity screen, int link, String vin) {
        screen.findViewById(link).performClick();
        Await.until(() -> screen.findViewById(R.id.clearable_edittext) != null, 5_000);
        TextView field = screen.findViewById(R.id.clearable_edittext);
        field.setText(vin);
        // Sends the Done action as the keyboard's Done key would, so the screen's editor-action
        // handling takes the VIN; setText alone submits nothing.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void aTypedVinIsFoundAndAWrongOneRefused() throws Exception {
        Activity main = AppStart.signIn("vin@example.com", "secret-1");
        // as PairingFlowActivity's "next" starts it
        FragmentActivity config = Robolectric.buildActivity(PairingConfigActivity.class,
                PairingConfigActivity.Companion.getIntent(main, null)).setup().get();
        // The wait's result is not asserted; the type call below needs the link to exist.
        Await.until(() -> config.findViewById(R.id.tv_qr_error) != null, 5_000);

        // An unknown VIN leads to the invalid-VIN page, and btn_enter_vin_no appears only there.
        // Waiting for it proves the refusal before the right VIN is typed through that page's
        // button.
        type(config, R.id.tv_qr_error, "RFGSD1000PA999999");
        assertTrue(Await.until(() -> config.findViewById(R.id.btn_enter_vin_no) != null, 10_000));
        type(config, R.id.btn_enter_vin_no, "RFGSD1000PA000001");

        // The result is read only after the screen is finishing, since the result code and intent
        // are set as it ends.
        assertTrue(Await.until(config::isFinishing, 10_000));
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(PairingConnectionActivity.class.getName(),
                shadowOf(config).getResultIntent().getComponent().getClassName());
    }

    @Test
    public void aScooterBoundToAnotherRiderShowsItsOwner() throws Exception {
        Activity main = AppStart.signIn("vin2@example.com", "secret-1");
        // The seeding happens before the screen is built, so the VIN lookup finds this vehicle.
        CloudState cloud = CloudServer.local().state();
        // Everything is added while holding the state object's monitor, so code that also
        // synchronizes on it sees the owner and the vehicle together.
        synchronized (cloud) {
            CloudState.User owner = cloud.register("olga@example.com", "secret-2");
            owner.name = "Olga Owner";
            CloudState.Component ccu = new CloudState.Component();
            ccu.kind = "CCUComponent";
            ccu.name = "CCU";
            CloudState.Vehicle scooter = new CloudState.Vehicle();
            scooter.vin = "RFGSD1000PA000003";
            // The chained assignment gives the engine number and the scanner code the same value.
            scooter.engineNumber = scooter.scannerCode = "SD10E000003";
            scooter.modelNumber = "SD10";
            scooter.components.add(ccu);
            // The owner is the newly registered user, not the signed-in rider, which makes the
            // scooter bound to another rider.
            scooter.ownerId = owner.id;
            cloud.vehicles.put(scooter.vin, scooter);
        }
        FragmentActivity config = Robolectric.buildActivity(PairingConfigActivity.class,
                PairingConfigActivity.Companion.getIntent(main, null)).setup().get();
        Await.until(() -> config.findViewById(R.id.tv_qr_error) != null, 5_000);

        type(config, R.id.tv_qr_error, "RFGSD1000PA000003");
        // The owner view appears only on the ownership page, so waiting for it separates this
        // outcome from the invalid-VIN page.
        assertTrue(Await.until(() -> config.findViewById(R.id.tv_vehicle_owner) != null, 10_000));
        assertTrue(AppStart.texts(config).containsAll(List.of(config.getString(R.string.title_ownership_not_verified),
                "Olga Owner", "RFGSD1000PA000003")));
    }
}
