package com.solvino.sunray.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.intro.page.IntroPage;
import com.solvino.sunray.main.PreAuthRoutingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * A new rider's first screen after the app's start: the intro, on AppIntro (stand-in on
 * AndroidX), pages through its slides; done records the intro as seen and routes on.
 */
@RunWith(AppStart.class)
public class IntroActivityTest {

    @Test
    public void aNewRiderPagesThroughTheIntroAndIsRoutedOn() throws Exception {
        IntroActivity intro = (IntroActivity) AppStart.launch();
        ViewPager pager = intro.findViewById(R.id.view_pager);
        View next = intro.findViewById(R.id.next);
        View done = intro.findViewById(R.id.done);
        View skip = intro.findViewById(R.id.skip);
        assertEquals(IntroPage.values().length, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.GONE, done.getVisibility());
        assertFalse(intro.getAppSettings().getIntroPagesViewed());

        for (int page = 1; page < IntroPage.values().length; page++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals(View.VISIBLE, done.getVisibility());

        done.performClick();
        assertTrue(intro.isFinishing());
        assertTrue(intro.getAppSettings().getIntroPagesViewed());
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PreAuthRoutingActivity.class.getName(), routed.getComponent().getClassName());
    }
}
