/*
 * Two Robolectric tests. The first animates a bare TripOverlayView, advances the main looper's
 * clock by 100 ms and checks the translation, scale and stroke width it reaches, then resets and
 * checks the identity values. The second builds a five-point ride in which two points are flagged
 * and listed as spots, and expects SectionalizeHelpImpl to cut it into three sections.
 */
package com.solvino.sunray.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.solvino.sunray.anim.SectionalizeHelpImpl;
import com.solvino.sunray.model.journey.Spot;
import com.solvino.sunray.tracker.Position;
import com.solvino.sunray.tracker.Ride;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

        // Direction (1, -1) yields translation (-25, 25), the opposite sign on each axis, with
        // scale 1.5 on both axes.
        overlay.animateMap(new TripOverlayView.TranslateDirection(1, -1), 100f, 100f, 0.5f, 1f);
        // idleFor advances the main looper's clock, so the assertions read values after 100 ms of
        // animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(-25f, overlay.getTranslationX(), 0.001f);
        assertEquals(25f, overlay.getTranslationY(), 0.001f);
        assertEquals(1.5f, overlay.getScaleX(), 0.001f);
        assertEquals(1.5f, overlay.getScaleY(), 0.001f);
        // The stroke width is checked after the scale too, so the paint is expected to change
        // along with the view.
        assertEquals(12f, overlay.getPaintForeground().getStrokeWidth(), 0.001f);

        // Reset must bring translation back to 0 and scale back to 1 after the same 100 ms.
        overlay.resetAnimationProperty();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0f, overlay.getTranslationX(), 0.001f);
        assertEquals(0f, overlay.getTranslationY(), 0.001f);
        assertEquals(1f, overlay.getScaleX(), 0.001f);
    }

    /** A ride from the journey gallery: only the positions snapped to a spot carry isSpot. */
    @Test
    public void aRideWhoseSpotsAloneCarryTheSpotFlagIsCutIntoSections() {
        Ride ride = new Ride();
        List<Spot> spots = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Map<String, Object> properties = new HashMap<>();
            // Only points 1 and 3 get the flag and a matching Spot with the same coordinates.
            if (i == 1 || i == 3) {
                properties.put("isSpot", true);
                Spot spot = new Spot();
                spot.setLat(25.1 + i * 0.01);
                spot.setLon(121.45);
                spots.add(spot);
            }
            // Position takes longitude before latitude, unlike the Spot setters above.
            ride.getPositions().add(new Position(0, i, 121.45, 25.1 + i * 0.01, properties));
        }

        SectionalizeHelpImpl helper = new SectionalizeHelpImpl(spots, ride);
        helper.init();

        // blockingFirst waits for the Observable's first emission; two spot points cut the five
        // positions into three sections.
        assertEquals(3, helper.sectionalize().blockingFirst().size());
    }
}
