/*
 * Signs in, opens the report screen with Robolectric and keeps a live handle on the local cloud's
 * report list. A first submit with only the type and email filled must leave both the screen and
 * that list untouched. Two PNGs are then fed through the gallery chooser, one per photo slot, and
 * the first is deleted. A second submit must close the screen and store one report whose second
 * file holds the second photo's exact bytes.
 */
package com.solvino.sunray.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.solvino.cloudstub.CloudServer;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * A signed-in rider reports an issue from the settings' report screen: a report without details
 * is refused; with them, the report (with the app's log archive from LogInfoCache and the photo
 * left of two picked from the gallery) reaches the local cloud and the screen closes.
 */
@RunWith(AppStart.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportIssueActivityTest {

    @Test
    public void aRiderSendsAnIssueReport() throws Exception {
        AppStart.signIn("reporter@example.com", "secret12");
        Application app = RuntimeEnvironment.getApplication();
        // Read once: the later size checks rely on the cloud state appending to this same list.
        List<Map<String, Object>> reports = CloudServer.local().state().reports;
        ReportIssueActivity report = Robolectric.buildActivity(ReportIssueActivity.class,
                ReportIssueActivity.Companion.getIntent(app, null)).setup().get();
        ((TextView) report.findViewById(R.id.et_issue_type)).setText(R.string.text_kymco_solvino_app);
        ((TextView) report.findViewById(R.id.et_email)).setText("reporter@example.com");
        shadowOf(report).clickMenuItem(R.id.action_submit);
        // The condition is never true, so this only lets 500 ms pass for the refused submit to
        // act.
        Await.until(() -> false, 500);
        assertFalse(report.isFinishing());
        assertTrue(reports.isEmpty());

        // two photos picked from the gallery, the first removed again: the second takes its slot
        byte[][] photos = {photo(Color.BLUE), photo(Color.GREEN)};
        for (byte[] photo : photos) {
            // Both photos go through the same file; the second write is safe only because the
            // first slot's bitmap has loaded before the loop moves on.
            File file = new File(app.getFilesDir(), "photo.png");
            Files.write(file.toPath(), photo);
            // Reference comparison against photos[0] sends the blue photo to the first slot and
            // the green one to the second.
            View slot = report.findViewById(photos[0] == photo ? R.id.iv_photo_first : R.id.iv_photo_second);
            slot.findViewById(R.id.btn_add_photo).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Taps the gallery entry in the chooser dialog that the add button opened under the
            // tag menu_items_fragment.
            AppStart.tap(((DialogFragment) report.getSupportFragmentManager().findFragmentByTag("menu_items_fragment"))
                    .requireDialog().getWindow().getDecorView(), report.getString(R.string.text_gallery));
            // Answers the intent that the gallery tap started; getUriForFile throws if no provider
            // under that authority covers the file.
            shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(FileProvider.getUriForFile(app, "com.solvino.sunray.fileprovider", file)));
            ImageView shown = slot.findViewById(R.id.iv_photo);
            // The width check waits until layout has sized the loaded image, not only until a
            // drawable is set.
            assertTrue(Await.until(() -> shown.getDrawable() instanceof BitmapDrawable && shown.getWidth() > 1, 10_000));
            assertTrue(slot.findViewById(R.id.btn_del_photo).isShown());
        }
        View first = report.findViewById(R.id.iv_photo_first);
        first.findViewById(R.id.btn_del_photo).performClick();
        // Gives the removal 350 ms to settle before the slots are inspected.
        AppStart.pause(350);
        // The first slot still offers delete, because the green photo has moved into it.
        assertTrue(first.findViewById(R.id.btn_del_photo).isShown());
        assertTrue(report.findViewById(R.id.iv_photo_second).findViewById(R.id.btn_add_photo).isShown());

        ((TextView) report.findViewById(R.id.et_tell_us_more)).setText("The map freezes after a ride");
        shadowOf(report).clickMenuItem(R.id.action_submit);
        assertTrue(Await.until(report::isFinishing, 15_000));
        assertEquals(1, reports.size());
        List<?> files = (List<?>) reports.get(0).get("files");
        assertEquals(2, files.size());
        // Entry 1 is checked against the green photo, which proves that the deleted blue one never
        // reached the cloud.
        assertArrayEquals(photos[1], CloudServer.local().state().files.get("sunray/" + files.get(1)).data);
        assertEquals("The map freezes after a ride", ((Map<?, ?>) reports.get(0).get("issue")).get("detail"));
        assertEquals("reporter@example.com", ((Map<?, ?>) reports.get(0).get("user")).get("email"));
    }

    /**
     * A solid 64×64 PNG; the two colours give different bytes, which assertArrayEquals can tell
     * apart.
     */
    private static byte[] photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }
}
