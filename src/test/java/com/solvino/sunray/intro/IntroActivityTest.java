/*
 * Launches the app as a new rider and checks the intro from first slide to last. At the start skip
 * is shown, done is hidden and the intro is not yet marked as viewed. Each next tap moves the
 * pager one page on, and assertSlideShows then checks that page's title and pictures. On the last
 * page only done remains; tapping it finishes the intro, marks it as viewed and starts
 * PreAuthRoutingActivity.
 */
package com.solvino.sunray.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

    /**
     * Titles in page order: the loop indexes this array by page up to IntroPage.values().length -
     * 1, so it needs one entry per page.
     */
    private static final int[] TITLES = {
            R.string.text_intro_first_title, R.string.text_intro_second_title, R.string.text_intro_third_title};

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
        // The flag starts false, which gives the true check after done its meaning.
        assertFalse(intro.getAppSettings().getIntroPagesViewed());
        assertSlideShows(intro, TITLES[0]);

        // Page 0 was already checked, so the loop starts at 1; with three pages, two taps reach
        // item 2.
        for (int page = 1; page < IntroPage.values().length; page++) {
            next.performClick();
            // Running the main looper's queued work lets the page change from the click land
            // before getCurrentItem is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            assertSlideShows(intro, TITLES[page]);
        }
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals(View.VISIBLE, done.getVisibility());

        done.performClick();
        assertTrue(intro.isFinishing());
        assertTrue(intro.getAppSettings().getIntroPagesViewed());
        // The intent that done started is the next started activity recorded on the application.
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PreAuthRoutingActivity.class.getName(), routed.getComponent().getClassName());
    }

    /**
     * The slide that shows, once the pager has slid to it (it slides as frames are drawn, as on a
     * phone), reads its title above its two pictures and its subtitle, all whole on screen.
     */
    private static void assertSlideShows(IntroActivity intro, int title) {
        // Waits for the pager's slide to finish before measuring.
        AppStart.pause(1000);
        View screen = intro.getWindow().getDecorView();
        // Draws the whole window once into a throwaway bitmap, so the views get a draw pass before
        // their visible areas are measured.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        View slide = null;
        for (Fragment fragment : intro.getSupportFragmentManager().getFragments()) {
            // Several fragments can sit in the manager, and the resumed one is taken as the slide
            // on screen; if none is resumed, slide stays null and the next line fails.
            slide = fragment.isResumed() ? fragment.getView() : slide;
        }
        assertEquals(intro.getString(title), ((TextView) slide.findViewById(R.id.title)).getText().toString());
        for (int id : new int[] {R.id.title, R.id.backgroundIv, R.id.contentIv, R.id.subtitle}) {
            View view = slide.findViewById(id);
            Rect shown = new Rect();
            // The visible rectangle must match the view's full width and height, so a view clipped
            // by the screen edge fails, and the height > 0 check rules out a collapsed one.
            assertTrue(view.getGlobalVisibleRect(shown) && shown.height() > 0
                    && shown.width() == view.getWidth() && shown.height() == view.getHeight());
        }
        // Both pictures must have a drawable set, not just take up space.
        assertNotNull(((ImageView) slide.findViewById(R.id.backgroundIv)).getDrawable());
        assertNotNull(((ImageView) slide.findViewById(R.id.contentIv)).getDrawable());
    }
}
