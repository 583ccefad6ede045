/*
 * Walks the gallery upload flow for a signed-in rider with a DashboardStandIn paired and the
 * gallery opened from the hub. For each of two slots, a solid-colour PNG is chosen through the
 * image-selection dialog and the answered picker result, then cropped in SunrayCropActivity, whose
 * result is fed back. Each SYNC_GALLERY service start the app requests goes by hand to one
 * TransmissionService controller with rising start ids. The dashboard's gallery files are then
 * polled for the expected count and colour. Finally the first photo is removed and the transfer
 * dialog cancelled; after two more syncs, two files are held again.
 */
package com.solvino.sunray.settings.device.gallery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solvino.devicestub.Await;
import com.solvino.devicestub.dashboard.DashboardStandIn;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.FileNegotiateCommand.LOCATION_ID;
import com.solvino.sunray.communication.TransmissionService;
import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.home.scooter.ScooterFragmentTest;
import com.solvino.sunray.ui.pairing.PairingScooterActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The gallery dashboard, as the hub's "select images" opens it for a rider with a paired
 * dashboard: two photos picked from the phone's gallery into two slots, each cropped through the
 * full mask, are held by the dashboard stand-in; a photo removed, then kept with the transfer
 * dialog's Cancel, is held again.
 */
@RunWith(AppStart.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JGalleryActivityTest {

    @Test
    public void twoGalleryPhotosCroppedAreHeldByTheDashboard() throws Exception {
        Activity main = AppStart.signIn("photos@example.com", "secret-1");
        DashboardStandIn dashboard = new DashboardStandIn("Sunray Dashboard", "00:11:22:33:44:66", DashboardStandIn.PROTOCOL_2_0);
        PairingScooterActivityTest.pair(main, dashboard);
        AppCompatActivity gallery = (AppCompatActivity) ScooterFragmentTest.openFromHub(main, 5, R.string.action_select_images);
        GridView slots = gallery.findViewById(R.id.galleryGridView);
        // Waits for more than one slot cell, so indexes 0 and 1 exist.
        assertTrue(Await.until(() -> slots.getChildCount() > 1, 5_000));
        // Created once, so every sync of the test reaches the same service instance.
        ServiceController<TransmissionService> service = Robolectric.buildService(TransmissionService.class).create();
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            // a photo of the phone's gallery, picked for slot i and cropped
            File photo = new File(gallery.getFilesDir(), "photo" + i + ".png");
            // A large solid image means the centre of any crop shows its colour.
            Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Tapping the slot's control opens ImageSelectionDialogFragment, and its left button
            // starts the picker for a result.
            slots.getChildAt(i).findViewById(R.id.controlButton).performClick();
            FragmentManager fragments = gallery.getSupportFragmentManager();
            assertTrue(Await.until(() -> fragments.findFragmentByTag("ImageSelectionDialogFragment") != null, 5_000));
            ((DialogFragment) fragments.findFragmentByTag("ImageSelectionDialogFragment")).requireDialog().findViewById(R.id.btn_left).performClick();
            // Answers the picker with RESULT_OK and a FileProvider content URI for the photo under
            // the app's fileprovider authority.
            shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(FileProvider.getUriForFile(gallery, "com.solvino.sunray.fileprovider", photo)));
            // The next request started for a result is the crop; a real SunrayCropActivity is
            // built from a copy of it.
            Intent cropping = shadowOf(gallery).getNextStartedActivityForResult().intent;
            Activity crop = Robolectric.buildActivity(SunrayCropActivity.class, new Intent(cropping)).setup().get();
            // the rider taps Use once the photo shows
            ImageView cropView = crop.findViewById(R.id.crop_view);
            assertTrue(Await.until(() -> cropView.getDrawable() != null, 10_000));
            crop.findViewById(R.id.use).performClick();
            // Cropping and saving run asynchronously, so the test waits for the activity to
            // finish.
            assertTrue(Await.until(crop::isFinishing, 20_000));
            // The crop's result code and data are delivered to the gallery under the original
            // cropping request.
            shadowOf(gallery).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
            // Android starts the gallery sync the app asks TransmissionService for
            Intent[] sync = new Intent[1];
            // Robolectric records started services instead of running them. Each poll removes one
            // recorded start, so non-sync starts are skipped until a SYNC_GALLERY intent appears.
            assertTrue(Await.until(() -> (sync[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                    && "com.solvino.sunray.intent.action.SYNC_GALLERY".equals(sync[0].getAction()), 20_000));
            // Start ids 1 and 2 go to the two picks; the later syncs go on from 3.
            service.withIntent(sync[0]).startCommand(0, i + 1);
            // Copied into effectively final locals so the lambda below can use them.
            int held = i + 1, color = colors[i];
            // The file count must equal the photos picked so far, and some file must decode to
            // this round's colour.
            assertTrue(Await.until(() -> dashboard.getInstalledFiles(LOCATION_ID.GALLERY.getValue()).size() == held
                    && dashboard.getInstalledFiles(LOCATION_ID.GALLERY.getValue()).values().stream().anyMatch(file -> shows(file.content, color)), 30_000));
        }

        // the rider removes the first photo and, once its slot is cleared, taps Cancel on the
        // transfer dialog: the photo is installed again
        Dialog installed = ShadowDialog.getLatestDialog();
        // The first slot already holds a photo, so tapping its control this time leads to a new
        // dialog.
        slots.getChildAt(0).findViewById(R.id.controlButton).performClick();
        // Waits for a different, showing dialog, so the Cancel tap below cannot land on the
        // earlier one.
        assertTrue(Await.until(() -> ShadowDialog.getLatestDialog() != installed && ShadowDialog.getLatestDialog().isShowing(), 5_000));
        // A fixed pause, not a condition, gives the slot time to clear before Cancel is tapped.
        Thread.sleep(1_500);
        AppStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), gallery.getString(R.string.button_cancel));
        // Android starts the removal's sync, then the re-install's
        for (int startId = 3; startId <= 4; startId++) {
            Intent[] sync = new Intent[1];
            assertTrue(Await.until(() -> (sync[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                    && "com.solvino.sunray.intent.action.SYNC_GALLERY".equals(sync[0].getAction()), 20_000));
            // Start ids 3 and 4 follow on from the two picks.
            service.withIntent(sync[0]).startCommand(0, startId);
        }
        // Two files again, with one showing red, means the removed first photo was reinstalled.
        assertTrue(Await.until(() -> dashboard.getInstalledFiles(LOCATION_ID.GALLERY.getValue()).size() == 2
                && dashboard.getInstalledFiles(LOCATION_ID.GALLERY.getValue()).values().stream().anyMatch(file -> shows(file.content, Color.RED)), 30_000));
    }

    /** Whether the JPEG shows this colour at its centre. */
    private static boolean shows(byte[] jpeg, int color) {
        Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int shown = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        // Only red and blue are compared, each within 40, leaving room for JPEG colour shifts;
        // green is ignored, since red and blue tell the two test colours apart.
        return Math.abs(Color.red(shown) - Color.red(color)) < 40 && Math.abs(Color.blue(shown) - Color.blue(color)) < 40;
    }
}
