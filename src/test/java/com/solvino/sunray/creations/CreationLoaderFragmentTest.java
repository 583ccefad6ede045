/*
 * Drives the creation screen after a sign-in to start a new digital clock. It waits for the type
 * carousel to fill, clicks the page whose title is the clock string, waits for exactly two
 * presets, picks the first and remixes it. The editor that opens next must hold a clock-digit
 * widget with eleven images, and each image must point at a non-empty file on disk.
 */
package com.solvino.sunray.creations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.editor.EditorActivity;
import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.widgets.CreationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;

/**
 * A new clock from the creation screen after sign-in: the clock type lists the maker's clock
 * presets, and the digital clock opens in the editor with its digits drawn from the preset fonts.
 */
@RunWith(AppStart.class)
public class CreationLoaderFragmentTest {

    @Test
    public void theDigitalClockPresetOpensInTheEditor() throws Exception {
        // Sign-in happens before the activity is built, so the screen starts with the account
        // already in place.
        AppStart.signIn("maker@example.com", "secret-1");
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
        ViewPager types = creations.findViewById(R.id.type_view_pager);
        // The carousel gets its pages after setup returns, so Await.until polls for up to five
        // seconds. The assertion fails if the wait returns false.
        assertTrue(Await.until(() -> types.getChildCount() > 0, 5_000));
        // Only pages the ViewPager has created as children are checked. Every page whose title
        // equals the clock string is clicked, not just the first one.
        for (int i = 0; i < types.getChildCount(); i++) {
            View type = types.getChildAt(i);
            if (creations.getString(R.string.text_clock).equals(((TextView) type.findViewById(R.id.title)).getText().toString())) {
                type.performClick();
            }
        }
        // The preview list may not exist yet when the clock type opens, so the null check comes
        // before the cast. The wait needs exactly two children within fifteen seconds.
        assertTrue(Await.until(() -> creations.findViewById(R.id.creation_preview_list) != null
                && ((RecyclerView) creations.findViewById(R.id.creation_preview_list)).getChildCount() == 2, 15_000));
        RecyclerView presets = creations.findViewById(R.id.creation_preview_list);
        // The presets come newest id first: the digital clock, then the analog one.
        presets.getChildAt(0).performClick();
        creations.findViewById(R.id.remix).performClick();

        // AppStart.next() returns the activity that the remix click started, cast to the editor.
        EditorActivity editor = (EditorActivity) AppStart.next();
        CreationView preview = editor.findViewById(R.id.creation_preview);
        assertTrue(Await.until(() -> preview.getCreation() != null, 15_000));
        ClockDigitWidget clock = (ClockDigitWidget) preview.getCreation().getWidgets().stream()
                .filter(w -> w instanceof ClockDigitWidget).findFirst().get();
        // The URI of each of the eleven images is parsed to a file path, which must name a
        // non-empty file. The URI doubles as the failure message.
        assertEquals(11, clock.getImages().size());
        for (Image digit : clock.getImages()) {
            assertTrue(digit.getUri(), new File(Uri.parse(digit.getUri()).getPath()).length() > 0);
        }
    }
}
