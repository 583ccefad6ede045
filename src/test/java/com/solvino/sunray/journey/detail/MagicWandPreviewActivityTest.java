/*
 * Runs the magic wand against a fake photo library. PhotoLibrary is a ContentProvider registered
 * under MediaStore's authority, and it answers image queries from two static lists. take writes a
 * small JPEG, tags its location and puts it at the front of those lists, and the @Before method
 * empties them, since static lists outlive a test. Each test signs in, registers the provider and
 * adds photos, then builds JourneyActivity, taps its create button and reads the journey shown in
 * the preview's JourneyView. Native graphics mode makes the bitmaps real pixels that compress into
 * JPEG files ExifInterface can tag.
 */
package com.solvino.sunray.journey.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.solvino.cloudstub.CloudServer;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.journey.JourneyActivity;
import com.solvino.sunray.model.journey.Journey;
import com.solvino.sunray.views.JourneyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The magic wand makes a journey from the phone's located photos of their latest day, with music
 * from the local cloud's catalogue (its seed), and its preview opens with a spot for each place;
 * with no located photos it makes none and opens no preview. A located photo of the day before
 * stays out of the latest day's journey, also when it is the library's oldest.
 * JourneyActivity has no caller in the app, so it is started directly.
 */
@RunWith(AppStart.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicWandPreviewActivityTest {

    /** The phone's photo library, as MediaStore answers it: rows newest first, each file readable. */
    public static class PhotoLibrary extends ContentProvider {
        /**
         * photos and takenAt are parallel lists: index i describes the same photo in both, and the
         * cursor gives it the row id i + 1.
         */
        static final List<File> photos = new ArrayList<>();
        static final List<Long> takenAt = new ArrayList<>();

        static void take(File dir, double lat, double lon, long time) throws IOException {
            // The name uses the count before the add, so each photo gets a new file.
            File file = new File(dir, "photo" + photos.size() + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            // The red channel steps by 40 per photo already taken, e.g. the fourth photo gets 120,
            // so the files differ.
            bitmap.eraseColor(Color.rgb(40 * photos.size(), 120, 200));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ExifInterface exif = new ExifInterface(file.getPath());
            // A NaN latitude skips the location tag, giving a photo with no location.
            if (!Double.isNaN(lat)) {
                exif.setLatLong(lat, lon);
            }
            exif.saveAttributes();
            // Inserting at index 0 keeps the lists newest first, as long as take is called from
            // oldest to newest, as both tests do.
            photos.add(0, file);
            takenAt.add(0, time);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns are those the caller asks for, and RowBuilder.add by column name drops
            // values for columns outside that projection. Selection, arguments and sort order are
            // ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < photos.size(); i++) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                // The id is the position plus one, which openFile turns back into an index.
                row.add(MediaStore.Images.Media._ID, i + 1).add(MediaStore.Images.Media.WIDTH, 64)
                        .add(MediaStore.Images.Media.HEIGHT, 48).add(MediaStore.Images.Media.DATE_TAKEN, takenAt.get(i));
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // parseId minus one maps the id back to its list index, and the file opens read-only.
            return ParcelFileDescriptor.open(photos.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void emptyLibrary() {
        // The lists are static, so a test starts with an empty library only if they are cleared
        // here.
        PhotoLibrary.photos.clear();
        PhotoLibrary.takenAt.clear();
    }

    @Test
    public void theMagicWandMakesAJourneyFromPhotosAndOpensItsPreview() throws Exception {
        Activity main = AppStart.signIn("rider@example.com", "secret-1");
        // Registering under MediaStore.AUTHORITY routes the app's image queries to PhotoLibrary.
        Robolectric.setupContentProvider(PhotoLibrary.class, MediaStore.AUTHORITY);
        // Every photo time below is an offset in milliseconds from this noon.
        long noon = new java.util.GregorianCalendar(2026, 11, 12, 12, 0).getTimeInMillis();
        // Only a photo without a location: the wand makes no journey and opens no preview.
        PhotoLibrary.take(main.getCacheDir(), Double.NaN, Double.NaN, noon - 200_000_000L);
        Activity entry = Robolectric.buildActivity(JourneyActivity.class, new Intent(main, JourneyActivity.class)).setup().get();
        entry.findViewById(R.id.btnCreateAJourney).performClick();
        // The wand's work has ended once its latest dialog is no longer showing.
        assertTrue(Await.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 10_000));
        // No started activity means no preview opened.
        assertNull(shadowOf(entry.getApplication()).getNextStartedActivity());

        // Two places of one day, an hour and some kilometres apart, and an older day's photos.
        PhotoLibrary.take(main.getCacheDir(), 25.0, 121.0, noon - 90_000_000L);
        PhotoLibrary.take(main.getCacheDir(), 25.0, 121.0, noon - 86_400_000L);
        // The latest day's two photos are at noon and an hour later, at two different places.
        PhotoLibrary.take(main.getCacheDir(), 25.1690, 121.4390, noon);
        PhotoLibrary.take(main.getCacheDir(), 25.1200, 121.4600, noon + 3_600_000L);

        // The same button was tapped above, and this wait passes the 300 ms in which the app's
        // buttons take no second tap.
        AppStart.pause(350);
        entry.findViewById(R.id.btnCreateAJourney).performClick();
        Activity preview = AppStart.next();
        assertTrue(preview instanceof MagicWandPreviewActivity);
        JourneyView journeyView = preview.findViewById(R.id.journeyView);
        assertTrue(Await.until(() -> journeyView.getJourney() != null, 10_000));
        Journey journey = journeyView.getJourney();
        // Two spots, one per place of the latest day, with the earlier days' photos left out.
        assertEquals(2, journey.getSpots().size());
        // The first spot's first image is the newest photo, the one an hour after noon.
        assertEquals(noon + 3_600_000L, journey.getSpots().get(0).getImageStories().get(0).getImage().getDateTaken());
        // The journey's music id must be one of the cloud's catalogue.
        assertTrue(CloudServer.local().state().musics.stream().anyMatch(music -> music.id.equals(journey.getMusic().getId())));
        assertTrue(AppStart.texts(preview).containsAll(java.util.Arrays.asList(
                preview.getString(R.string.editJourney), preview.getString(R.string.text_save))));
    }

    @Test
    public void theOldestPhotoOfTheDayBeforeStaysOutOfTheLatestDaysJourney() throws Exception {
        Activity main = AppStart.signIn("rider@example.com", "secret-1");
        Robolectric.setupContentProvider(PhotoLibrary.class, MediaStore.AUTHORITY);
        long noon = new java.util.GregorianCalendar(2026, 11, 12, 12, 0).getTimeInMillis();
        // Taken first, this photo ends up last in the list, the library's oldest row.
        PhotoLibrary.take(main.getCacheDir(), 25.0, 121.0, noon - 86_400_000L);
        PhotoLibrary.take(main.getCacheDir(), 25.1690, 121.4390, noon);

        Activity entry = Robolectric.buildActivity(JourneyActivity.class, new Intent(main, JourneyActivity.class)).setup().get();
        entry.findViewById(R.id.btnCreateAJourney).performClick();
        Activity preview = AppStart.next();
        JourneyView journeyView = preview.findViewById(R.id.journeyView);
        assertTrue(Await.until(() -> journeyView.getJourney() != null, 10_000));
        Journey journey = journeyView.getJourney();
        // Only the noon photo of the latest day makes a spot.
        assertEquals(1, journey.getSpots().size());
        assertEquals(noon, journey.getSpots().get(0).getImageStories().get(0).getImage().getDateTaken());
    }
}
