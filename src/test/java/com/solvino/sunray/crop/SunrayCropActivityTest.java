/*
 * Writes an 800×800 solid red PNG into the app's files and hands it to the crop activity through a
 * content URI, with a round centred mask, a base side of 240 and an output folder. It then presses
 * Use once that button is enabled. The activity must finish with RESULT_OK and a result URI under
 * that folder. The decoded PNG must match the width and height extras, be red at its centre, and
 * be fully transparent at its top-left corner.
 */
package com.solvino.sunray.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** A picked photo cropped through a mask, as the image pickers and the account screen ask for it. */
@RunWith(AppStart.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SunrayCropActivityTest {

    @Test
    public void photoCroppedThroughTheRoundMaskIsSavedAsPngAndReturned() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getFilesDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File output = new File(context.getFilesDir(), "crops");
        // The authority must match a file provider declared for the app, or getUriForFile throws.
        // The output folder is given with a trailing separator, and the saved path is later
        // checked to start with the folder's path.
        Intent intent = new Intent(SunrayCropActivity.ACTION_CROP)
                .setDataAndType(FileProvider.getUriForFile(context, "com.solvino.sunray.fileprovider", photo), "image/png")
                .putExtra(SunrayCropActivity.MASK_TYPE, SunrayCropActivity.MaskType.CENTER_ROUND)
                .putExtra(SunrayCropActivity.BASE_SIDE, 240)
                .putExtra(SunrayCropActivity.OUTPUT_FOLDER, output.getPath() + File.separator);
        ActivityController<SunrayCropActivity> controller = Robolectric.buildActivity(SunrayCropActivity.class, intent).setup();
        SunrayCropActivity activity = controller.get();
        View use = activity.findViewById(R.id.use);

        // Both conditions are polled rather than asserted at once. This gives work that the
        // activity completes later, on the main looper or elsewhere, time to finish before the
        // click and before the result is read.
        await(use::isEnabled);
        use.performClick();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        File saved = new File(result.getData().getPath());
        assertTrue(saved.getPath().startsWith(output.getPath()));
        byte[] png = Files.readAllBytes(saved.toPath());
        Bitmap cropped = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(cropped.getWidth(), result.getIntExtra(SunrayCropActivity.IMAGE_WIDTH, 0));
        assertEquals(cropped.getHeight(), result.getIntExtra(SunrayCropActivity.IMAGE_HEIGHT, 0));
        // The centre pixel lies inside the round mask and keeps the photo's red. Corner (0,0) lies
        // outside a centred circle, so its alpha must be 0.
        assertEquals(Color.RED, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));
        assertEquals(0, Color.alpha(cropped.getPixel(0, 0)));
    }

    /**
     * Polls at most 100 times, sleeping 50 ms and draining the main looper each round, so the wait
     * lasts about five seconds. The final assertion fails the test if the condition never became
     * true.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
