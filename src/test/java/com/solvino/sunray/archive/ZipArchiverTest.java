/*
 * Saves creations through ZipArchiver and opens them again. The first test archives a creation it
 * builds; the others write an archive by hand with a creation.json entry and then open it. Opening
 * extracts pictures under the files directory in creation_dir/ plus the archive's name without
 * .zip, and the opened image URIs point at those copies. One test opens through ExtraWrapper and
 * AppContextWrapper, whose result carries values from a Creation.Extra and from the rider's
 * AppSettings.
 */
package com.solvino.sunray.archive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import android.preference.PreferenceManager;

import com.solvino.sunray.AppStart;
import com.solvino.sunray.model.creation.BackgroundWidget;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.clock.TimeMarkWidget;
import com.solvino.sunray.model.creation.clock.WatchHandWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;
import com.solvino.sunray.model.creation.discovery.MembersWidget;
import com.solvino.sunray.model.creation.property.HasAlphaProperty;
import com.solvino.sunray.model.creation.proxy.HasPresetWeatherIconPropertyProxy;
import com.solvino.sunray.model.creation.speed.SpeedMarkWidget;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Location;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;
import com.solvino.sunray.settings.device.Distance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A creation saved as the editor saves it and opened again as the dashboard and the detail page open it. */
@RunWith(AppStart.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZipArchiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedCreationOpensWithItsWidgetsAndACopyOfEachPicture() throws Exception {
        // The pictures hold plain text, not image data: the test compares bytes only, and widths
        // come from the Image record, not from decoding.
        File photo = file("photo.png", "photo");
        File hour = file("hour.png", "hour hand");
        File second = file("second.png", "second hand");
        SunrayCreation creation = new SunrayCreation();
        creation.setName("Night clock");
        BackgroundWidget background = new BackgroundWidget();
        background.setGradient(new Gradient(Color.BLUE));
        background.setImages(new ArrayList<>(Collections.singletonList(image(photo, 300))));
        creation.addWidget(background);
        WatchHandWidget hands = new WatchHandWidget();
        // The order names the minute hand, but no minute image is set.
        hands.setWatchHandOrder(new ArrayList<>(Arrays.asList("hour", "minute", "second")));
        hands.setHourWatchHandImage(image(hour, 40));
        hands.setSecondWatchHandImage(image(second, 20));
        creation.addWidget(hands);
        // The name AppData.zip decides the extraction folder creation_dir/AppData that assertCopy
        // checks.
        File zip = new File(context.getFilesDir(), "AppData.zip");

        // Separate archiver instances mean the open can't rely on state kept from the save.
        new ZipArchiver().archive(creation, Uri.fromFile(zip));
        SunrayCreation opened = new ZipArchiver().unarchive(Uri.fromFile(zip));

        assertEquals("Night clock", opened.getName());
        BackgroundWidget openedBackground = (BackgroundWidget) opened.getWidgets().get(0);
        assertEquals(new Gradient(Color.BLUE).getColors(), openedBackground.getGradient().getColors());
        assertCopy(photo, openedBackground.getImages().get(0), 300);
        WatchHandWidget openedHands = (WatchHandWidget) opened.getWidgets().get(1);
        // The minute hand had no image, so reopening drops it from the order: hour, minute, second
        // becomes hour, second.
        assertEquals(Arrays.asList("hour", "second"), openedHands.getWatchHandOrder());
        assertCopy(hour, openedHands.getHourWatchHandImage(), 40);
        assertCopy(second, openedHands.getSecondWatchHandImage(), 20);
        assertNull(openedHands.getMinuteWatchHandImage());
    }

    @Test
    public void wrappedOpenAppliesTheCreationsExtraAndTheRidersSpeedSettings() throws Exception {
        File zip = new File(context.getFilesDir(), "Radar.zip");
        // This archive holds only creation.json, so no picture is extracted.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("creation.json"));
            out.write(("{\"widgets\":[{\"type\":\"SpeedMarkWidget\",\"speedMarkType\":\"classic\"},"
                    + "{\"type\":\"MembersWidget\"},{\"type\":\"DistanceWidget\"},"
                    + "{\"type\":\"LocationsWidget\"}]}").getBytes());
        }
        // These are the settings the wrapped open reads: kilometres and a maximum speed of 100.
        AppSettings settings = new AppSettings(new PersistentSettings(
                PreferenceManager.getDefaultSharedPreferences(context), context));
        settings.setDistanceDisplayUnit(Distance.KM);
        // For these two settings the speed mark's file is expected to be the kmh classic one
        // ending in 120.
        settings.setMaxSpeed(100);
        Creation.Extra extra = new Creation.Extra();
        extra.groupId = "group-7";
        // The list is read as latitude, then longitude: 25.0 and 121.5 become the distance
        // widget's target.
        extra.interestedLocations = Arrays.asList(25.0, 121.5);
        // Names match PoiType regardless of case: "home" becomes HOME.
        extra.aroundMe = Arrays.asList("GAS_STATION", "home");
        Location shop = new Location();
        shop.setName("Shop");
        extra.customPOIs = Collections.singletonList(shop);

        // Opens through both wrappers; the asserts below check values that come only from the
        // extra and the settings.
        SunrayCreation opened = new AppContextWrapper(new ExtraWrapper(new ZipArchiver(), extra), context)
                .unarchive(Uri.fromFile(zip));

        assertTrue(((SpeedMarkWidget) opened.getWidgets().get(0)).getSpeedMark().getUri()
                .endsWith("img_speedmark_analog_kmh_classic_120.png"));
        assertEquals("group-7", ((MembersWidget) opened.getWidgets().get(1)).getGroupId());
        Location target = ((DistanceWidget) opened.getWidgets().get(2)).getLocation();
        assertEquals(25.0, target.getLat(), 0);
        assertEquals(121.5, target.getLng(), 0);
        LocationsWidget around = (LocationsWidget) opened.getWidgets().get(3);
        assertEquals(Arrays.asList(LocationsWidget.PoiType.GAS_STATION, LocationsWidget.PoiType.HOME),
                around.getEnabledPoiTypes());
        assertEquals("Shop", around.getLocations().get(0).getName());
    }

    @Test
    public void anOpenedCreationTakesTheAnimatorsAlphaAndANewMarkColour() throws Exception {
        File zip = new File(context.getFilesDir(), "Marks.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("creation.json"));
            out.write(("{\"widgets\":[{\"type\":\"TimeMarkWidget\",\"timeMarkType\":1},"
                    + "{\"type\":\"SpeedMarkWidget\",\"speedMarkType\":\"classic\"}]}").getBytes());
        }
        SunrayCreation opened = new ZipArchiver().unarchive(Uri.fromFile(zip));

        // The dashboard's animators hide each widget before playing, as GroupAnimatorFactory does.
        for (SunrayWidget widget : opened.getWidgets()) {
            ((HasAlphaProperty) widget).setAlpha(0f);
        }
        // setAlpha on the widget must reach its hours mark, so the mark's alpha also reads 0.
        TimeMarkWidget marks = (TimeMarkWidget) opened.getWidgets().get(0);
        assertEquals(0f, marks.getHoursMark().getAlpha(), 0);
        assertEquals(0f, ((SpeedMarkWidget) opened.getWidgets().get(1)).getAlpha(), 0);
        // The editor's colour control recolours the hour marks.
        marks.setHoursMarkColor(new Gradient(Color.RED));
        // Gradients are compared by their colour lists.
        assertEquals(new Gradient(Color.RED).getColors(), marks.getHoursMark().getColor().getColors());
    }

    @Test
    public void aCreationWhosePictureSitsInAFolderOfItsArchiveOpens() throws Exception {
        File zip = new File(context.getFilesDir(), "Folders.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // no entry of its own for the folder, as many zip tools write it
            out.putNextEntry(new ZipEntry("pictures/photo.png"));
            // The picture comes before creation.json, so opening must not depend on reading the
            // JSON first.
            out.write("photo".getBytes());
            out.putNextEntry(new ZipEntry("creation.json"));
            out.write("{\"name\":\"Folder clock\",\"widgets\":[]}".getBytes());
        }

        SunrayCreation opened = new ZipArchiver().unarchive(Uri.fromFile(zip));

        assertEquals("Folder clock", opened.getName());
        // Folders.zip extracts into creation_dir/Folders and keeps the pictures/ path, so the
        // folder must be created even though the zip has no entry for it.
        assertArrayEquals("photo".getBytes(), Files.readAllBytes(
                new File(context.getFilesDir(), "creation_dir/Folders/pictures/photo.png").toPath()));
    }

    @Test
    public void aCreationHoldingTheWeatherIconProxyOpens() throws Exception {
        File zip = new File(context.getFilesDir(), "Proxy.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("creation.json"));
            // The proxy class is named as a widget type, and opening must build it rather than
            // fail.
            out.write("{\"widgets\":[{\"type\":\"HasPresetWeatherIconPropertyProxy\"}]}".getBytes());
        }

        SunrayCreation opened = new ZipArchiver().unarchive(Uri.fromFile(zip));

        assertTrue(opened.getWidgets().get(0) instanceof HasPresetWeatherIconPropertyProxy);
    }

    /**
     * The copy must sit in the AppData extraction folder, hold the original's exact bytes and keep
     * the recorded width.
     */
    private void assertCopy(File original, Image image, int width) throws Exception {
        File copy = new File(Uri.parse(image.getUri()).getPath());
        assertTrue(copy.getPath().startsWith(new File(context.getFilesDir(), "creation_dir/AppData").getPath()));
        assertArrayEquals(Files.readAllBytes(original.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals(width, image.getWidth());
    }

    private File file(String name, String content) throws Exception {
        // Sources go to the cache directory, apart from the files directory where extraction
        // writes.
        File file = new File(context.getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    private static Image image(File file, int side) {
        // Square images: width and height are both set to side.
        return new Image(Uri.fromFile(file).toString(), null, side, side);
    }
}
