/*
 * Builds a creation archive from given widget JSON and opens the editor on it through an EDIT
 * intent that carries the save targets. It then taps the second preset swatch of a background and
 * saves. The saved archive is unpacked, and its background gradient must equal a solid green
 * gradient. ExpertPanelsTest reuses the edit helper to open its own creations the same way.
 */
package com.solvino.sunray.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.archive.ZipArchiver;
import com.solvino.sunray.model.creation.BackgroundWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.data.Creation;

import org.junit.Test;
import org.parceler.Parcels;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A creation opened in the editor as the detail page opens it, recoloured through its colour control and saved. */
@RunWith(AppStart.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {

    @Test
    public void swatchTappedInTheColourControlIsSavedWithTheCreation() throws Exception {
        // The save target sits in an edit subfolder. edit creates that folder and places the
        // preview and thumbnail files beside the target.
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "edit/AppData.zip");
        // The background's two preset colours are red then green, so the swatch at adapter
        // position 1 is green. The watch-hand widget is included but never checked.
        EditorActivity activity = edit("{\"type\":\"BackgroundWidget\",\"width\":480,\"height\":480,"
                + "\"centerX\":240,\"centerY\":240,\"visible\":true,"
                + "\"presetColors\":[\"#FFFF0000\",\"#FF00FF00\"]},"
                + "{\"type\":\"WatchHandWidget\",\"watchHandType\":1,\"visible\":true,"
                + "\"watchHandOrder\":[\"hour\",\"minute\",\"second\"]}", saved);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView swatches = activity.findViewById(R.id.list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out yet, which
        // is why the looper is idled before this line.
        swatches.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.color_item).performClick();
        activity.findViewById(R.id.btn_save).performClick();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BackgroundWidget background = (BackgroundWidget) new ZipArchiver().unarchive(Uri.fromFile(saved)).getWidgets().get(0);
        // Only the gradient's colour list is compared, against the list Gradient builds from a
        // single green.
        assertEquals(new Gradient(Color.GREEN).getColors(), background.getGradient().getColors());
    }

    /**
     * The editor on a creation file holding these widgets (JSON), opened for editing as the detail
     * page opens it, saving to saved.
     */
    static EditorActivity edit(String widgets, File saved) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The source archive is always written to the same file, so each call replaces the
        // previous one. Its single entry wraps the given widgets in a widgets array.
        File zip = new File(context.getFilesDir(), "AppData.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("creation.json"));
            out.write(("{\"widgets\":[" + widgets + "]}").getBytes());
        }
        // mkdirs creates the save folder so the editor can write there. Its false return, for a
        // folder that already exists, is ignored.
        saved.getParentFile().mkdirs();
        // The source goes in as a content URI from the app's file provider. The three save targets
        // are file URIs passed as strings. An empty Creation.Extra is wrapped with Parceler.
        Intent edit = new Intent("com.solvino.sunray.intent.action.EDIT")
                .setDataAndType(FileProvider.getUriForFile(context, "com.solvino.sunray.fileprovider", zip),
                        "application/vnd.solvino.creation")
                .putExtra("extra_edit_save_to", Uri.fromFile(saved).toString())
                .putExtra("extra_preview_save_to", Uri.fromFile(new File(saved.getParent(), "preview.png")).toString())
                .putExtra("extra_thumbnail_save_to", Uri.fromFile(new File(saved.getParent(), "thumbnail.png")).toString())
                .putExtra("creation_extra_info", Parcels.wrap(new Creation.Extra()));
        // setup takes the activity through to resumed. The idle that follows runs posted
        // main-looper work before the caller touches any views.
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Unlike the crop test's await, each round here also moves the main looper clock forward by
     * 500 ms, so delayed posts fire too. It runs at most 100 rounds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(condition.getAsBoolean());
    }
}
