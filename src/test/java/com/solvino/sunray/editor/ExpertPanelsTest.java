/*
 * Opens presets through their detail page and Remix, or a rider's own creation through
 * EditorActivityTest.edit. It then turns the editor's control pager to a named control, opens its
 * expert panel, and changes it by typing hex colours, tapping options or touching a position bar.
 * Each test saves, reopens the saved archive and checks the widget property the panel changed:
 * gradients, a font colour, an odometer's font digits or a horizontal centre. The helpers run in a
 * fixed order: remix or edit, then expert, then type or tap, then save.
 */
package com.solvino.sunray.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.archive.ZipArchiver;
import com.solvino.sunray.home.DetailActivity;
import com.solvino.sunray.model.creation.BackgroundWidget;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidgetContainer;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.creation.discovery.MyPositionWidget;
import com.solvino.sunray.model.creation.speed.OdometerWidget;
import com.solvino.sunray.model.creation.speed.SpeedNeedleWidget;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;
import com.solvino.sunray.widgets.CreationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A preset remixed from its detail page: the colour controls' expert panels (solid colour,
 * gradient, the weather icon's colour, my position's colour) and the position bars change the
 * creation the editor saves.
 */
@RunWith(AppStart.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpertPanelsTest {

    /** The preset's detail page, as a creation list opens it, and the editor its Remix opens. */
    private static EditorActivity remix(String presetId) throws Exception {
        // The detail page gets only the preset id. The wait, up to fifteen seconds, covers its
        // preview creation loading before Remix is pressed.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("creation_id", presetId)).setup().get();
        assertTrue(Await.until(() -> ((CreationView) detail.findViewById(R.id.preview_image)).getCreation() != null, 15_000));
        detail.findViewById(R.id.btn_remix).performClick();
        // Returns the activity the Remix click started, which is expected to be the editor.
        return (EditorActivity) AppStart.next();
    }

    /** Turns the controls to the one titled name and opens its expert panel. */
    private static View expert(EditorActivity editor, String name) {
        ViewPager controls = editor.findViewById(R.id.control_fragments);
        // The pager's adapter fills later, so the helper waits until there is at least one page
        // before searching.
        assertTrue(Await.until(() -> controls.getAdapter().getCount() > 0, 15_000));
        // Example: with the name on page 2, the loop sets pages 0, 1 and 2 and stops when the
        // check runs again. If the name is already on screen, no page is changed. When i reaches
        // the page count, the assertion fails and lists the texts seen.
        for (int i = 0; !AppStart.texts(editor).contains(name); i++) {
            assertTrue(name + " in " + AppStart.texts(editor), i < controls.getAdapter().getCount());
            controls.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        editor.findViewById(R.id.expert_button).performClick();
        View panel = editor.findViewById(R.id.expert_container);
        // The panel counts as open once a text made of the control name, a space and the
        // expert-mode suffix appears. The container found before this wait is what gets returned.
        assertTrue(Await.until(() -> AppStart.texts(editor).contains(name + " " + editor.getString(R.string.expert_mode_title_suffix)), 5_000));
        return panel;
    }

    /**
     * The int parameter is a view id inside the panel, not an editor activity. After the text is
     * set, the main looper is drained so work posted from the change runs before the next step.
     */
    private static void type(View panel, int editor, String color) {
        ((EditText) panel.findViewById(editor)).setText(color);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the creation the editor's preview shows right now, without saving.
     */
    private static SunrayCreation shown(EditorActivity editor) {
        return ((CreationView) editor.findViewById(R.id.creation_preview)).getCreation();
    }

    /**
     * Reads the archive from the intent's extra_remix_save_to URI, so it only suits editors whose
     * intent carries that extra. Tests that open with edit read their own saved file instead.
     */
    private static SunrayCreation save(EditorActivity editor) throws Exception {
        editor.findViewById(R.id.btn_save).performClick();
        assertTrue(Await.until(editor::isFinishing, 15_000));
        return new ZipArchiver().unarchive(Uri.parse(editor.getIntent().getStringExtra("extra_remix_save_to")));
    }

    @Test
    public void colourPanelsRecolourTheCreation() throws Exception {
        AppStart.signIn("painter@example.com", "secret-1");
        EditorActivity speedometer = remix("preset-speedometer");
        View panel = expert(speedometer, speedometer.getString(R.string.background));
        type(panel, R.id.color_editor, "#FF336699");
        // Typing a solid colour changes the preview at once. The shown background gradient equals
        // the one Gradient builds from that colour, before any save happens.
        assertEquals(new Gradient(0xFF336699).getColors(), ((BackgroundWidget) shown(speedometer).getWidgets().get(0)).getGradient().getColors());
        // Gradient mode offers start and end colour editors. The end tab is chosen before the end
        // colour is typed.
        panel.findViewById(R.id.gradient).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(panel, R.id.start_color_editor, "#FFFF0000");
        panel.findViewById(R.id.end).performClick();
        type(panel, R.id.end_color_editor, "#FF0000FF");
        BackgroundWidget background = (BackgroundWidget) save(speedometer).getWidgets().get(0);
        // The saved gradient keeps the typed colours, in start-then-end order, as the same hex
        // strings.
        assertEquals(Arrays.asList("#FFFF0000", "#FF0000FF"), background.getGradient().getColors());

        EditorActivity weather = remix("preset-weather");
        type(expert(weather, weather.getString(R.string.weather_condition)), R.id.color_editor, "#FF00FF00");
        WeatherConditionWidget condition = (WeatherConditionWidget) save(weather).getWidgets().stream()
                .filter(w -> w instanceof WeatherConditionWidget).findFirst().get();
        assertEquals(new Gradient(0xFF00FF00).getColors(), condition.getWeatherIconColor().getColors());

        EditorActivity compass = remix("preset-compass");
        type(expert(compass, compass.getString(R.string.my_position)), R.id.color_editor, "#FFFF00FF");
        MyPositionWidget position = (MyPositionWidget) save(compass).getWidgets().stream()
                .filter(w -> w instanceof MyPositionWidget).findFirst().get();
        assertEquals(new Gradient(0xFFFF00FF).getColors(), position.getGradient().getColors());
    }

    @Test
    public void anOdometerChosenForTheBottomIsSavedWithItsFontsDigits() throws Exception {
        AppStart.signIn("odometer@example.com", "secret-1");
        EditorActivity speedometer = remix("preset-speedometer");
        View panel = expert(speedometer, speedometer.getString(R.string.bottom_widget));
        // Battery is tapped first and odometer last. Only the final choice is checked after the
        // save.
        AppStart.tap(panel, speedometer.getString(R.string.battery));
        AppStart.tap(panel, speedometer.getString(R.string.odometer));
        // The bottom slot is found by its type name, and the chosen widget sits inside that
        // container.
        SunrayWidgetContainer bottom = (SunrayWidgetContainer) save(speedometer).getWidgets().stream()
                .filter(w -> "SpeedBottomWidget".equals(w.getType())).findFirst().get();
        OdometerWidget odometer = (OdometerWidget) bottom.getWidget();
        assertEquals("Noto Sans", odometer.getFontName());
        assertEquals(10, odometer.getImages().size());
        // Each of the ten digit images must hold exactly the bytes of the bundled digit PNG with
        // the same index, read through its saved file URI.
        for (int i = 0; i < 10; i++) {
            try (InputStream digit = speedometer.getAssets().open("preset/fonts/notosans/" + i + ".png")) {
                assertArrayEquals(digit.readAllBytes(), Files.readAllBytes(new File(Uri.parse(odometer.getImages().get(i).getUri()).getPath()).toPath()));
            }
        }
    }

    @Test
    public void theDestinationsCentreTakesTheSolidColour() throws Exception {
        // A rider's own navigation creation, opened for editing.
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "edit/Trip.zip");
        // A lone distance widget, with a white font and one white preset colour, is opened for
        // editing rather than remixed. The result is therefore read from the saved file, not
        // through save.
        EditorActivity editor = EditorActivityTest.edit("{\"type\":\"DistanceWidget\",\"width\":186,\"height\":186,"
                + "\"centerX\":240,\"centerY\":240,\"visible\":true,\"fontColor\":\"#FFFFFFFF\","
                + "\"fontName\":\"BebasNeueRegular\",\"characterImageHeight\":125,\"presetColors\":[\"#FFFFFFFF\"]}", saved);
        View panel = expert(editor, editor.getString(R.string.center));
        // The centre panel's solid-colour option is chosen before typing. The hex then appears as
        // the widget's font colour, as the same string.
        panel.findViewById(R.id.solid_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(panel, R.id.color_editor, "#FF00FFFF");
        editor.findViewById(R.id.btn_save).performClick();
        assertTrue(Await.until(editor::isFinishing, 15_000));
        assertEquals("#FF00FFFF", ((DistanceWidget) new ZipArchiver().unarchive(Uri.fromFile(saved)).getWidgets().get(0)).getFontColor());
    }

    @Test
    public void aTwoColourNeedleTakesTheSolidColour() throws Exception {
        // A rider's own speedometer whose needle fades from red to blue, opened for editing.
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "edit/Needle.zip");
        // The needle starts with a red-to-blue gradient. After saving, its colour must become the
        // single-colour gradient of the typed green.
        EditorActivity editor = EditorActivityTest.edit("{\"type\":\"SpeedNeedleWidget\",\"width\":480,\"height\":480,"
                + "\"centerX\":240,\"centerY\":240,\"visible\":true,\"speedNeedleType\":\"1\",\"needleWidth\":16,"
                + "\"needleHeight\":400,\"centerWidth\":60,\"centerHeight\":60,"
                + "\"speedNeedleColor\":{\"colors\":[\"#FFFF0000\",\"#FF0000FF\"],\"locations\":[0,1],\"type\":\"linear\"},"
                + "\"speedCenterColor\":{\"colors\":[\"#FFFFFFFF\",\"#FFFFFFFF\"],\"locations\":[0,1],\"type\":\"linear\"},"
                + "\"presetColors\":[\"#FFFFFFFF\"]}", saved);
        // the needle's second control, its colours, is the one with an expert panel
        ViewPager controls = editor.findViewById(R.id.control_fragments);
        assertTrue(Await.until(() -> controls.getAdapter().getCount() > 1, 15_000));
        // Page 1 is set first. expert only searches from page 0 if the needle's name is not
        // already on screen.
        controls.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View panel = expert(editor, editor.getString(R.string.speed_needle));
        type(panel, R.id.color_editor, "#FF00FF00");
        editor.findViewById(R.id.btn_save).performClick();
        assertTrue(Await.until(editor::isFinishing, 15_000));
        SpeedNeedleWidget needle = (SpeedNeedleWidget) new ZipArchiver().unarchive(Uri.fromFile(saved)).getWidgets().get(0);
        assertEquals(new Gradient(0xFF00FF00).getColors(), needle.getSpeedNeedleColor().getColors());
    }

    @Test
    public void thePositionBarMovesTheWidget() throws Exception {
        AppStart.signIn("mover@example.com", "secret-1");
        EditorActivity weather = remix("preset-weather");
        SeekBar horizontal = expert(weather, weather.getString(R.string.bottom_widget)).findViewById(R.id.horizontal_position_bar);
        // A finger taps the bar a quarter of the way along.
        float x = horizontal.getPaddingLeft() + (horizontal.getWidth() - horizontal.getPaddingLeft() - horizontal.getPaddingRight()) / 4f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point form a tap, with the up 50 ms after the down in event
        // time.
        horizontal.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, horizontal.getHeight() / 2f, 0));
        horizontal.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, horizontal.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();

        SunrayWidgetContainer bottom = (SunrayWidgetContainer) save(weather).getWidgets().stream()
                .filter(w -> "WeatherBottomWidget".equals(w.getType())).findFirst().get();
        // The saved bottom widget's centre X must be 120 after the quarter-way tap. Any change to
        // the bar's range, or to how its progress maps to centre X, changes this value.
        assertEquals(120, ((com.solvino.sunray.model.creation.property.HasPositionProperty) bottom.getWidget()).getCenterX());
    }
}
