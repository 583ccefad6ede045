package com.solvino.sunray.creations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The new-creation screen after the app's start: the carousel of creation types with its
 * ViewPagerIndicator CirclePageIndicator (stand-in), a row of dots whose filled one follows the
 * page shown.
 */
@RunWith(AppStart.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationEntryFragmentTest {

    /** The dot drawn filled, read from the indicator's picture. */
    private static int filledDot(CirclePageIndicator indicator, int count) {
        Bitmap picture = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(picture));
        float gap = 9 * indicator.getResources().getDisplayMetrics().density;
        int filled = -1;
        for (int i = 0; i < count; i++) {
            int x = Math.round(indicator.getWidth() / 2f - gap * (count - 1) / 2f + gap * i);
            if (picture.getPixel(x, indicator.getHeight() / 2) == Color.WHITE) {
                assertEquals(-1, filled);
                filled = i;
            }
        }
        return filled;
    }

    @Test
    public void theIndicatorFollowsTheTypeCarousel() {
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager carousel = activity.findViewById(R.id.type_view_pager);
        CirclePageIndicator indicator = activity.findViewById(R.id.indicator);
        int types = carousel.getAdapter().getCount();
        assertEquals(4, types);
        // The dots take one row and leave the rest of the screen to the carousel.
        assertTrue(indicator.getHeight() > 0 && indicator.getHeight() < carousel.getHeight());
        assertEquals(0, filledDot(indicator, types));

        carousel.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, filledDot(indicator, types));
    }
}
