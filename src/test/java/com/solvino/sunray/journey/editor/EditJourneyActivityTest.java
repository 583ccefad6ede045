package com.solvino.sunray.journey.editor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.journey.upload.UploadJourneyActivity;
import com.solvino.sunray.model.journey.Journey;
import com.solvino.sunray.model.journey.Spot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The journey editor lists a spot with its description to edit (the spot's header stays hidden),
 * then, while the journey has one spot, an add-spot row: a plus, no description, that a tap turns
 * into the add-spot choices. After the phone turns, the editor is still the one screen on its
 * stack, so back asks before leaving.
 */
@RunWith(AppStart.class)
public class EditJourneyActivityTest {

    @Test
    public void aSpotShowsItsDescriptionAndTheAddSpotRowOpensTheAddSpotChoices() throws Exception {
        Activity main = AppStart.signIn("rider@example.com", "secret-1");
        Spot spot = new Spot();
        spot.setId("spot-1");
        spot.setDescription("Sunset by the harbour");
        Journey journey = new Journey();
        journey.getSpots().add(spot);
        Bundle extras = new Bundle();
        extras.putParcelable("extra_journey", journey);
        // handed over as the preview hands it: through the app's intent extra cache
        Intent intent = new EditJourneyViewModel().getIntentExtraCache().putExtras(
                EditJourneyActivity.newIntent(main, UploadJourneyActivity.EditType.TYPE_CREATE), extras).blockingFirst();
        Activity editor = Robolectric.buildActivity(EditJourneyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup list = editor.findViewById(R.id.editJourneyRecyclerView);
        View spotRow = list.getChildAt(1);
        assertTrue(AppStart.find(spotRow, "Sunset by the harbour").isShown());
        assertFalse(spotRow.findViewById(R.id.textSpotTitle).isShown());
        View addRow = list.getChildAt(2);
        assertFalse(addRow.findViewById(R.id.editSpotDescription).isShown());
        AppStart.touch(addRow.findViewById(R.id.imageAddMoreSpots));
        assertTrue(AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(editor.getString(R.string.text_select_photos)));
    }

    @Test
    public void afterTheScreenTurnsLeavingTheEditorIsStillAskedFirst() throws Exception {
        Activity main = AppStart.signIn("rider@example.com", "secret-1");
        Spot spot = new Spot();
        spot.setId("spot-1");
        Journey journey = new Journey();
        journey.getSpots().add(spot);
        Bundle extras = new Bundle();
        extras.putParcelable("extra_journey", journey);
        Intent intent = new EditJourneyViewModel().getIntentExtraCache().putExtras(
                EditJourneyActivity.newIntent(main, UploadJourneyActivity.EditType.TYPE_CREATE), extras).blockingFirst();
        ActivityController<EditJourneyActivity> controller =
                Robolectric.buildActivity(EditJourneyActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // the phone turns: Android saves the screen's state and makes the activity anew
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        EditJourneyActivity editor = controller.get();
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(editor.getString(R.string.message_cancel_creating_journey)));
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EditJourneyMainFragment);
    }
}
