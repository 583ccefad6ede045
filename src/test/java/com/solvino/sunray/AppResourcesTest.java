/*
 * Loads resources through a context themed with AppTheme and checks that each comes back as the
 * class, size or value the app's code uses. The last test asks the package manager which activity
 * each of two custom intent actions resolves to in the manifest. The tests share only the context
 * field and can run in any order.
 */
package com.solvino.sunray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.animation.AnimatorInflater;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieCompositionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The resources load in the forms the code casts them to, and the manifest routes the app's implicit intents. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppResourcesTest {
    /**
     * The wrapper lets any theme attribute that a drawable or menu refers to resolve against
     * AppTheme, as it does inside the app's screens.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void drawablesHaveTheTypesTheCodeCasts() {
        // instanceof checks the concrete class, so a drawable whose XML root changes to another
        // element fails here rather than at a cast.
        assertTrue(ContextCompat.getDrawable(context, R.drawable.loading_icon_animation) instanceof AnimationDrawable);
        assertTrue(ContextCompat.getDrawable(context, R.drawable.ic_arrow_rotate_90_white_48dp) instanceof VectorDrawable);
        assertTrue(ContextCompat.getDrawable(context, R.drawable.dashboard_bg) instanceof BitmapDrawable);
        assertTrue(ContextCompat.getDrawable(context, R.drawable.btn_color_item) instanceof GradientDrawable);
        assertTrue(ContextCompat.getDrawable(context, R.drawable.tab_creation_selector) instanceof StateListDrawable);
        // decodeResource scales by the density of the resource folder the file is found in, so 480
        // checks the file and that no scaling happened.
        assertEquals(480, BitmapFactory.decodeResource(context.getResources(), R.drawable.share_bg_480).getWidth());
        // BitmapFactory returns null instead of throwing when a file can't be decoded, so the null
        // check is the whole test.
        assertNotNull(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_cropmask_mask_radar));
    }

    @Test
    public void animatorsMenusAndRawFilesLoad() throws Exception {
        // Reflecting over R.animator covers every animator named image_story without listing each
        // one; if no name matches, the loop checks nothing.
        for (Field field : R.animator.class.getFields()) {
            if (field.getName().startsWith("image_story")) {
                assertNotNull(AnimatorInflater.loadAnimator(context, field.getInt(null)));
            }
        }
        // The PopupMenu only provides a real Menu to inflate into; the FrameLayout is the anchor
        // it requires.
        PopupMenu popup = new PopupMenu(context, new FrameLayout(context));
        new MenuInflater(context).inflate(R.menu.menu_maintenance, popup.getMenu());
        // The order matters: the cloud history item must stay first in menu_maintenance.
        assertEquals(R.id.action_cloud_history, popup.getMenu().getItem(0).getItemId());
        // Parsing runs synchronously; when it fails, the result holds the exception and getValue
        // is null.
        assertNotNull(LottieCompositionFactory.fromRawResSync(context, R.raw.animation_success).getValue());
        assertNotNull(Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf"));
    }

    @Test
    public void valuesMatchHowTheCodeReadsThem() {
        // The arguments fill the string's placeholders in order, version name then code.
        assertEquals("Version 2.1.13 (578)", context.getString(R.string.version_info, "2.1.13", "578"));
        // In English a quantity of 3 picks the other form, and the last argument fills its number.
        assertEquals("3 days", context.getResources().getQuantityString(R.plurals.day, 3, 3));
        // CompassView and TripOverlayView read their attributes by plain index.
        assertEquals(R.attr.cv_tolerance_text_color, R.styleable.CompassView[14]);
        assertEquals(R.attr.tov_start_icon, R.styleable.TripOverlayView[6]);
    }

    @Test
    public void implicitIntentsReachTheirScreens() {
        // get(0) throws when no filter matches, so a dropped or changed intent filter fails the
        // test.
        PackageManager pm = context.getPackageManager();
        // The file scheme and the vendor MIME type both take part in matching, so the EDIT filter
        // must accept both.
        Intent edit = new Intent("com.solvino.sunray.intent.action.EDIT")
                .setDataAndType(Uri.parse("file:///data/AppData.zip"), "application/vnd.solvino.creation");
        assertEquals("com.solvino.sunray.editor.EditorActivity",
                pm.queryIntentActivities(edit, 0).get(0).activityInfo.name);
        Intent crop = new Intent("com.solvino.sunray.intent.action.CROP")
                .setDataAndType(Uri.parse("content://media/1"), "image/*");
        assertEquals("com.solvino.sunray.crop.SunrayCropActivity",
                pm.queryIntentActivities(crop, 0).get(0).activityInfo.name);
    }
}
