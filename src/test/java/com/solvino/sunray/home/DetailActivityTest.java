package com.solvino.sunray.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.model.impl.CommentsManagerImpl;
import com.solvino.sunray.widgets.CreationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * A creation's detail page, as a creation list opens it: the creation, unpacked from its file in
 * the local cloud's storage, is drawn in a square preview on the screen; from its comments count
 * the rider opens the comments page and sends a comment, which the page lists and the database counts.
 */
@RunWith(AppStart.class)
public class DetailActivityTest {

    @Test
    public void thePreviewShowsTheCreation() throws Exception {
        AppStart.signIn("viewer@example.com", "secret-1");
        // A phone's screen is in touch mode, where no button takes the focus and scrolls the page.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("creation_id", "preset-weather")).setup().get();
        CreationView preview = detail.findViewById(R.id.preview_image);
        assertTrue(Await.until(() -> preview.getCreation() != null, 15_000));

        assertEquals("WeatherConditionWidget", preview.getCreation().getWidgets().get(1).getType());
        Rect onScreen = new Rect();
        assertTrue(preview.isShown() && preview.getGlobalVisibleRect(onScreen));
        assertEquals(preview.getWidth(), onScreen.height());
        assertEquals(detail.getWindow().getDecorView().getWidth(), preview.getWidth());
    }

    @Test
    public void aCommentSentFromTheCommentsPageIsListedAndCounted() throws Exception {
        AppStart.signIn("critic@example.com", "secret-1");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("creation_id", "preset-weather")).setup().get();
        detail.findViewById(R.id.comments_count).performClick();
        android.app.Activity comments = AppStart.next();
        TextView input = comments.findViewById(R.id.users_comment);
        assertFalse(comments.findViewById(R.id.comment).isEnabled());

        input.setText("Nice colours");
        comments.findViewById(R.id.comment).performClick();
        RecyclerView list = comments.findViewById(R.id.comments_list);
        assertTrue(Await.until(() -> list.getAdapter().getItemCount() == 1, 10_000));
        assertEquals(1, (int) new CommentsManagerImpl().getCommentsCount("preset-weather").blockingFirst());
        assertEquals("", input.getText().toString());
    }
}
