package com.solvino.sunray.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The journey overlay moves and scales itself with the map through AdditiveAnimator (stand-in on
 * the platform's view animator).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripOverlayViewTest {

    @Test
    public void theOverlayFollowsTheMapAnimationAndResets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TripOverlayView overlay = new TripOverlayView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(overlay);

        overlay.animateMap(new TripOverlayView.TranslateDirection(1, -1), 100f, 100f, 0.5f, 1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(-25f, overlay.getTranslationX(), 0.001f);
        assertEquals(25f, overlay.getTranslationY(), 0.001f);
        assertEquals(1.5f, overlay.getScaleX(), 0.001f);
        assertEquals(1.5f, overlay.getScaleY(), 0.001f);
        assertEquals(12f, overlay.getPaintForeground().getStrokeWidth(), 0.001f);

        overlay.resetAnimationProperty();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0f, overlay.getTranslationX(), 0.001f);
        assertEquals(0f, overlay.getTranslationY(), 0.001f);
        assertEquals(1f, overlay.getScaleX(), 0.001f);
    }
}
