/*
 * Tests the app's content providers through the application's ContentResolver under Robolectric,
 * using the contract classes' list URIs. Each test inserts rows and then reads them back, deletes
 * them or checks the count or URI that comes back. The last test compares the same insert on the
 * test thread with one on a worker thread that has no Looper.
 */
package com.pelnetro.iv01.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.pelnetro.iv01.provider.contract.AlarmClockContract;
import com.pelnetro.iv01.provider.contract.DeviceContract;
import com.pelnetro.iv01.provider.contract.ImageLibraryContract;
import com.pelnetro.iv01.provider.contract.PersonalImageLibraryContract;
import com.pelnetro.iv01.provider.contract.SolvinoImageContentContract;
import com.pelnetro.iv01.provider.contract.SolvinoImageLibraryContract;
import com.pelnetro.iv01.provider.contract.StockTaskContract;
import com.pelnetro.iv01.provider.contract.VoiceContract;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The media and task providers, as the manifest registers them, store, return and delete rows through a ContentResolver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaProviderTest {

    @Test
    public void insertedVoiceIsQueriedBack() {
        // Robolectric runs the test on a thread with a main looper, and resolves the contract's
        // authority to the provider that the manifest registers.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(VoiceContract.VoiceColumns.NAME, "turn-left");
        values.put(VoiceContract.VoiceColumns.ABS_PATH, "/voices/turn-left.ogg");
        // The returned URI addresses the single new row, so the query below needs no selection to
        // find it.
        Uri uri = resolver.insert(VoiceContract.Voice.listUri(), values);

        // A null projection asks for every column. Try-with-resources closes the cursor even when
        // an assertion fails.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("turn-left", cursor.getString(cursor.getColumnIndexOrThrow(VoiceContract.VoiceColumns.NAME)));
        }
        // getType on the list URI, rather than on the row URI, must give the contract's list MIME
        // type constant.
        assertEquals(VoiceContract.Voice.VOICE_LIST_TYPE, resolver.getType(VoiceContract.Voice.listUri()));
    }

    @Test
    public void voicesAndLibraryImagesAreDeletedThroughTheirUris() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Two voices are inserted so that the delete below can show its selection removes only the
        // matching one.
        for (String name : new String[] {"turn-left", "turn-right"}) {
            ContentValues values = new ContentValues();
            values.put(VoiceContract.VoiceColumns.NAME, name);
            resolver.insert(VoiceContract.Voice.listUri(), values);
        }
        // The "?" is bound to "turn-left" from the argument array. A count of 1, not 2, shows the
        // provider applied the NAME filter instead of clearing the table.
        assertEquals(1, resolver.delete(VoiceContract.Voice.listUri(), VoiceContract.VoiceColumns.NAME + " = ?", new String[] {"turn-left"}));

        ContentValues image = new ContentValues();
        image.put(ImageLibraryContract.ImageLibraryColumns.NAME, "arrow");
        // The insert's row URI goes straight to delete with no selection. The provider narrows the
        // delete to that row, so the count is 1.
        assertEquals(1, resolver.delete(resolver.insert(ImageLibraryContract.ImageLibrary.listUri(), image), null, null));
        ContentValues personal = new ContentValues();
        // A personal library row is inserted with only its CATEGORY column set.
        personal.put(PersonalImageLibraryContract.ImageLibraryColumns.CATEGORY, 1);
        assertEquals(1, resolver.delete(resolver.insert(PersonalImageLibraryContract.PersonalImageLibrary.listUri(), personal), null, null));
    }

    @Test
    public void taskRowsComeBackInTheAskedOrder() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The hours go in as 9 and then 7, so insertion order differs from sorted order and the
        // check below can tell the two apart.
        for (int hour : new int[] {9, 7}) {
            ContentValues values = new ContentValues();
            values.put(AlarmClockContract.AlarmClockColumns.HOUR, hour);
            values.put(AlarmClockContract.AlarmClockColumns.MINUTE, 30);
            values.put(AlarmClockContract.AlarmClockColumns.WEEKDAYS, 0);
            resolver.insert(AlarmClockContract.AlarmClock.listUri(), values);
        }
        // The sort order is the bare column name, which SQL sorts ascending. The first row is
        // therefore hour 7, not the 9 inserted first.
        try (Cursor cursor = resolver.query(AlarmClockContract.AlarmClock.listUri(), null, null, null, AlarmClockContract.AlarmClockColumns.HOUR)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(7, cursor.getInt(cursor.getColumnIndexOrThrow(AlarmClockContract.AlarmClockColumns.HOUR)));
        }
    }

    @Test
    public void failedInsertsOnAThreadWithoutALooperReturnNoUri() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // This single worker thread never prepares a Looper, unlike the test thread.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        ContentValues device = new ContentValues();
        device.put(DeviceContract.DeviceColumns.ADDRESS, "AA:BB:CC:DD:EE:FF");
        ContentValues image = new ContentValues();
        image.put(SolvinoImageLibraryContract.ImageLibraryColumns.OBJECTID, "arrow");
        ContentValues content = new ContentValues();
        content.put(SolvinoImageContentContract.ImageLibraryColumns.ID, 5);
        Uri[] lists = {DeviceContract.Device.listUri(), SolvinoImageLibraryContract.SolvinoImageLibrary.listUri(),
                SolvinoImageContentContract.SolvinoImageContentLibrary.listUri()};
        ContentValues[] rows = {device, image, content};
        for (int i = 0; i < lists.length; i++) {
            Uri list = lists[i];
            ContentValues row = rows[i];
            // On the test thread the insert must succeed and return a row URI.
            assertNotNull(resolver.insert(list, row));
            // The same values sent to the same URI from the worker are expected to give null.
            // get() waits for the result, and an exception thrown by insert would come back as an
            // ExecutionException and fail the test rather than return null.
            assertNull(worker.submit(() -> resolver.insert(list, row)).get());
        }
        ContentValues unnamedStock = new ContentValues();
        unnamedStock.put(StockTaskContract.StockTaskColumns.RELATION_TYPE, 1);
        // A stock task row with only RELATION_TYPE set is expected to give null from the worker
        // thread too.
        assertNull(worker.submit(() -> resolver.insert(StockTaskContract.StockTask.listUri(), unnamedStock)).get());
    }
}
