package com.solvino.sunray.settings.music;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * The music-control settings of a signed-in rider, opened as the hub's music action opens it: a
 * speed limit too long for any number is refused with the valid range, and the screen stays.
 */
@RunWith(AppStart.class)
public class MusicSettingActivityTest {

    @Test
    public void anOverlongSpeedLimitIsRefusedWithTheValidRange() throws Exception {
        Activity main = AppStart.signIn("music@example.com", "secret-1");
        main.startActivity(new Intent(main, MusicSettingActivity.class));
        Activity screen = AppStart.next();
        ((TextView) screen.findViewById(R.id.speedLimitEditText)).setText("99999999999");
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertTrue(AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.valid_music_speed_range, 4, 255)));
    }
}
