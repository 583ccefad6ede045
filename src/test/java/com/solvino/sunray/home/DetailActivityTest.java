package com.solvino.sunray.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.widgets.CreationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * A creation's detail page, as a creation list opens it: the creation, unpacked from its file in
 * the local cloud's storage, is drawn in a square preview on the screen.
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
}
