/*
 * Queues an owner-name task through CMUCommonLibrary and reads it back through TaskContentUtils,
 * which shows that both go through the same task store. The cursor row becomes a TaskEvent whose
 * value is one type-code byte followed by the name's bytes. The second test shows that an empty
 * address is refused and leaves nothing queued.
 */
package com.solvino.fwk.ble.v02;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.library.CMUCommonLibrary;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.TaskContentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A device task queued by the CMU library is the next to do, and reads back as the bytes to send. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CmuTaskQueueTest {

    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";

    @Test
    public void queuedOwnerNameBecomesTheNextTask() {
        Context context = RuntimeEnvironment.getApplication();
        // setDeviceOwner returns the id of the task row it queues for the address.
        long id = CMUCommonLibrary.setDeviceOwner(context, ADDRESS, "Mia");

        // The queued task must be the one getNextTaskId picks, with "test" as the tag.
        assertEquals(id, TaskContentUtils.getNextTaskId(context, "test"));
        try (Cursor cursor = TaskContentUtils.getTodoTasksCursor(context, null)) {
            assertTrue(cursor.moveToFirst());
            // The event's value is built from the cursor's current row.
            TaskEvent event = TaskContentUtils.getTaskEventFromCursor(context, cursor, "test", false);
            byte[] value = event.getValue();
            // Byte 0 holds the task type code for setting the owner name.
            assertEquals(CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SET_OWNER_NAME.getBleTaskTypeCode(), value[0]);
            // Bytes 1 to the end must equal what Helpers.createStringBytes gives for "Mia".
            assertArrayEquals(Helpers.createStringBytes("Mia"), Arrays.copyOfRange(value, 1, value.length));
        }
    }

    @Test
    public void refusesATaskWithoutDevice() {
        // With an empty address nothing is queued and -1 comes back in place of an id.
        assertEquals(-1, CMUCommonLibrary.setDeviceOwner(RuntimeEnvironment.getApplication(), "", "Mia"));
        // Since nothing was queued, getNextTaskId also returns -1.
        assertEquals(-1, TaskContentUtils.getNextTaskId(RuntimeEnvironment.getApplication(), "test"));
    }
}
