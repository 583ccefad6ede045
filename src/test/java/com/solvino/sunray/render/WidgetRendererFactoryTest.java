/*
 * Renders model widgets into 480×480 ARGB bitmaps through WidgetRendererFactory.create(view,
 * widget).draw(canvas), then samples pixels to check what gets painted. The cases cover a
 * radial-gradient background, the first frame of a temperature weather background, temperature
 * strings padded to two digits, and a condition icon chosen from an image list with an empty first
 * slot. NATIVE graphics mode makes Robolectric rasterize real pixels, which every pixel read and
 * sameAs comparison here depends on. Helpers write solid-colour PNG icons to the files directory
 * and render single temperature frames.
 */
package com.solvino.sunray.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.BackgroundWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.weather.TemperatureWidget;
import com.solvino.sunray.model.creation.weather.WeatherBackgroundWidget;
import com.solvino.sunray.model.creation.weather.WeatherConditionType;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** A widget drawn as the creation preview draws it: the factory's renderer paints onto a canvas. */
@RunWith(AppStart.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetRendererFactoryTest {

    @Test
    public void backgroundFillsItsCircleWithItsRadialGradient() {
        Context context = RuntimeEnvironment.getApplication();
        Gradient gradient = new Gradient();
        gradient.type = "radial";
        // Red sits at location 0, the circle's centre, and blue at location 1, its rim.
        gradient.colors = Arrays.asList("#FFFF0000", "#FF0000FF");
        gradient.locations = Arrays.asList(0f, 1f);
        BackgroundWidget background = new BackgroundWidget();
        background.setWidth(400);
        background.setHeight(400);
        // A 400-wide widget centred at (240, 240) gives a radius of 200, so the vertical through
        // the centre is covered from y 40 to y 440.
        background.setCenterX(240);
        background.setCenterY(240);
        background.setGradient(gradient);

        Bitmap frame = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        WidgetRendererFactory.create(new View(context), background).draw(new Canvas(frame));

        int centre = frame.getPixel(240, 240);
        // Each channel gets a tolerance of 8 for interpolation and antialiasing.
        assertEquals(255, Color.red(centre), 8);
        assertEquals(0, Color.blue(centre), 8);
        // y 42 lies 198 px from the centre, just inside the 200 px radius, so it is almost fully
        // blue. y 20 lies 220 px out, beyond the circle, and keeps the new bitmap's transparent
        // pixels.
        int nearRim = frame.getPixel(240, 42);
        assertEquals(255, Color.blue(nearRim), 8);
        assertEquals(0, Color.red(nearRim), 8);
        assertEquals(Color.TRANSPARENT, frame.getPixel(240, 20));
    }

    @Test
    public void aTemperatureBackgroundPaintsItsFirstFrameInTheTemperatureColour() {
        Context context = RuntimeEnvironment.getApplication();
        WeatherBackgroundWidget background = new WeatherBackgroundWidget();
        background.setWeatherType(WeatherBackgroundWidget.TYPE_TEMPERATURE);
        background.setWidth(400);
        background.setCenterX(240);
        background.setCenterY(240);

        Bitmap frame = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        WidgetRendererFactory.create(new View(context), background).draw(new Canvas(frame));

        // The match is exact, so the first frame must be a solid fill of the 32-celsius resource
        // colour at the centre.
        assertEquals(ContextCompat.getColor(context, R.color.weather_background_32_celsius), frame.getPixel(240, 240));
    }

    @Test
    public void aSingleDigitOrBelowZeroTemperatureDrawsAsTwoDigits() {
        // Each call renders a fresh frame. "5" must match "05", and "-5" must match "5", so no
        // sign is drawn. "06" must differ, which shows the frames really depend on the digits.
        Bitmap five = temperatureFrame("5");
        assertTrue(five.sameAs(temperatureFrame("05")));
        assertFalse(five.sameAs(temperatureFrame("06")));
        assertTrue(temperatureFrame("-5").sameAs(five));
    }

    /** Custom condition icons with the first slot left empty: few clouds still shows its own icon. */
    @Test
    public void aConditionIconAfterAnEmptySlotKeepsItsCondition() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WeatherConditionWidget condition = new WeatherConditionWidget();
        // Slot 0 is empty, slot 1 is a red file and slot 2 is a blue one. FEW_CLOUDS is expected
        // to show red, so skipping the empty slot must not shift later images onto other
        // conditions.
        condition.setImages(Arrays.asList(null, icon(context, "few", Color.RED), icon(context, "mostly", Color.BLUE)));
        condition.setCenterX(240);
        condition.setCenterY(240);
        condition.setCurrentWeatherConditionType(WeatherConditionType.FEW_CLOUDS);

        Bitmap frame = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        WidgetRendererFactory.create(new View(context), condition).draw(new Canvas(frame));

        // The icon is a solid 100×100 fill, so the centre pixel must be exactly red.
        assertEquals(Color.RED, frame.getPixel(240, 240));
    }

    private static Image icon(Context context, String name, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(context.getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Image("file://" + file.getAbsolutePath(), null, 100, 100);
    }

    /**
     * Renders one temperature reading at 40 px character height, centred on a blank 480×480 frame,
     * so frames for different strings can be compared pixel for pixel.
     */
    private static Bitmap temperatureFrame(String degrees) {
        Context context = RuntimeEnvironment.getApplication();
        TemperatureWidget temperature = new TemperatureWidget();
        temperature.setCharacterImageHeight(40);
        temperature.setVisible(true);
        temperature.setCenterX(240);
        temperature.setCenterY(240);
        temperature.setCurrentTemperature(degrees);
        Bitmap frame = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        WidgetRendererFactory.create(new View(context), temperature).draw(new Canvas(frame));
        return frame;
    }
}
