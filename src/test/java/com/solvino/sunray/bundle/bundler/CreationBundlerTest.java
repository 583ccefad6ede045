/*
 * Builds a SunrayCreation in code, runs CreationBundler on it into a fresh folder under the app's
 * files directory, and checks both the JSON configuration the bundle returns and the image files
 * written beside it. The first test expects hidden backgrounds to be left out, visible ones
 * flattened into a single JPEG, and a weekday date widget to get one image per day. The second
 * test checks that a direction label's image is exactly as wide as its text measured in the
 * widget's own font. Native graphics mode makes the bitmaps carry real drawn pixels and text
 * widths.
 */
package com.solvino.sunray.bundle.bundler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.solvino.sunray.AppStart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvino.sunray.bundle.CreationBundle;
import com.solvino.sunray.model.creation.BackgroundWidget;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.discovery.DirectionTextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/** A creation bundled for the dashboard: its files and the configuration that names them. */
@RunWith(AppStart.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationBundlerTest {

    @Test
    public void visibleBackgroundsFlattenToOneJpegAndTheDateGetsItsWeekdayImages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SunrayCreation creation = new SunrayCreation();
        // The blue background is added after the red one, so if the hidden one were drawn it would
        // cover the red and the centre pixel would read blue.
        creation.addWidget(background(Color.RED, true));
        creation.addWidget(background(Color.BLUE, false));
        DateWidget date = new DateWidget();
        date.setDateFormat("EEEE");
        date.setCenterX(240);
        date.setCenterY(300);
        creation.addWidget(date);
        // Each test writes into its own folder so their files cannot mix; the image names in the
        // configuration are resolved against this folder.
        File folder = new File(context.getFilesDir(), "installed/1");
        folder.mkdirs();

        CreationBundle bundle = new CreationBundler(context, creation, folder.getPath(), null).bundle();

        JsonObject configuration = JsonParser.parseString(bundle.getConfiguration()).getAsJsonObject();
        JsonArray widgets = configuration.getAsJsonObject("configuration").getAsJsonArray("widgets");
        // Two entries, not three: both backgrounds collapse into one BackgroundWidget entry,
        // followed by the date.
        assertEquals(2, widgets.size());
        JsonObject backgroundConfig = widgets.get(0).getAsJsonObject();
        assertEquals("BackgroundWidget", backgroundConfig.get("name").getAsString());
        JsonArray images = backgroundConfig.getAsJsonArray("images");
        assertEquals(1, images.size());
        byte[] jpeg = Files.readAllBytes(new File(folder, images.get(0).getAsString()).toPath());
        Bitmap flattened = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The backgrounds are 480 by 480 and centred at (240, 240), so this pixel is their middle;
        // the tolerance of 8 absorbs JPEG compression drift.
        int centre = flattened.getPixel(240, 240);
        assertEquals(255, Color.red(centre), 8);
        assertEquals(0, Color.blue(centre), 8);

        JsonObject dateConfig = widgets.get(1).getAsJsonObject();
        assertEquals("DateWidget", dateConfig.get("name").getAsString());
        assertEquals("EEEE", dateConfig.get("format").getAsString());
        JsonArray weekdays = dateConfig.getAsJsonArray("weekdayImages");
        // Seven images, one for each weekday the "EEEE" format can print.
        assertEquals(7, weekdays.size());
        assertTrue(new File(folder, weekdays.get(0).getAsString()).isFile());
        // Eight matches the one background JPEG plus the seven weekday images.
        assertEquals(8, configuration.getAsJsonArray("files").size());
        // The configuration written to disk must match, byte for byte, the string the bundle
        // reports.
        assertEquals(bundle.getConfiguration(),
                new String(Files.readAllBytes(bundle.getFile(CreationBundle.CONFIGURATION_CFG).toPath())));
    }

    @Test
    public void theDirectionLabelsAreDrawnInTheWidgetsFont() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SunrayCreation creation = new SunrayCreation();
        DirectionTextWidget direction = new DirectionTextWidget();
        direction.setVisible(true);
        direction.setCenterX(240);
        direction.setCenterY(120);
        creation.addWidget(direction);
        File folder = new File(context.getFilesDir(), "installed/2");
        folder.mkdirs();

        CreationBundle bundle = new CreationBundler(context, creation, folder.getPath(), null).bundle();

        JsonObject directionConfig = JsonParser.parseString(bundle.getConfiguration()).getAsJsonObject()
                .getAsJsonObject("configuration").getAsJsonArray("widgets").get(0).getAsJsonObject();
        assertEquals("DirectionTextWidget", directionConfig.get("name").getAsString());
        Bitmap north = BitmapFactory.decodeFile(
                new File(folder, directionConfig.getAsJsonArray("images").get(0).getAsString()).getPath());
        // The expected width uses the same font file the widget names, loaded from assets at the
        // widget's font size; measureText is truncated to match the bitmap's integer width.
        Paint font = new Paint();
        font.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + direction.getFontName() + ".ttf"));
        font.setTextSize(direction.getFontSize());
        assertEquals((int) font.measureText("North"), north.getWidth());
    }

    /**
     * Each background covers the square from 0 to 480 on both axes and is filled with a single
     * colour.
     */
    private static BackgroundWidget background(int color, boolean visible) {
        BackgroundWidget background = new BackgroundWidget();
        background.setWidth(480);
        background.setHeight(480);
        background.setCenterX(240);
        background.setCenterY(240);
        background.setVisible(visible);
        background.setGradient(new Gradient(color));
        return background;
    }
}
