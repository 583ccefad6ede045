/*
 * Routes pending task rows to per-type queues whenever the observed task content changes. On each
 * change notification it queries the to-do tasks for the changed URI and reads each row's _type
 * column. It then builds a TaskEvent and appends it to the queue registered for that type,
 * skipping rows that have no registered queue. The queue map is the one passed to the constructor
 * and setTaskQueue modifies it in place, so the caller and the observer share registrations.
 */
package com.solvino.sunray.cmu.service.connection.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.utils.db.TaskContentUtils;
import com.solvino.sunray.cmu.utils.db.SunrayTaskContentUtils;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class SunrayCMUTaskObserver extends ContentObserver {
    private static final String TAG = SunrayCMUTaskObserver.class.getSimpleName();

    private Context mContext;
    private Map<Integer, LinkedBlockingQueue<TaskEvent>> mNotificationTaskQueueMap;

    public SunrayCMUTaskObserver(Handler handler,
                                 Context context,
                                 Map<Integer, LinkedBlockingQueue<TaskEvent>> cloudTaskQueueMap) {
        super(handler);

        mContext = context;
        mNotificationTaskQueueMap = cloudTaskQueueMap;
    }

    /**
     * A null queue unregisters the type; otherwise the queue replaces any queue already mapped to
     * that key.
     */
    public void setTaskQueue(int key, LinkedBlockingQueue taskQueue) {
        if (taskQueue == null) {
            mNotificationTaskQueueMap.remove(key);

        } else {
            mNotificationTaskQueueMap.put(key, taskQueue);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }


    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);

        DLog.i(TAG, String.format("changes on %s", uri.toString()));
        // A null cursor means there is nothing to dispatch.
        Cursor cursor = TaskContentUtils.getTodoTasksCursor(mContext, uri);
        if (cursor == null) {
            return;
        }

        while (cursor.moveToNext()) {
            int key = cursor.getInt(cursor.getColumnIndex("_type"));

            LinkedBlockingQueue<TaskEvent> taskQueue = mNotificationTaskQueueMap.get(key);
            if (taskQueue == null) {
                DLog.i(TAG, String.format("taskQueue does not exist: key: %d", key));
                continue;
            }

            /* Build the task event from the cursor's current row */
            TaskEvent task = SunrayTaskContentUtils.getTaskEventFromCursor(mContext, cursor, TAG);
            DLog.i(TAG, String.format("send task to queue. it's key: %d, id: %d",
                    task.getType(), task.getTaskId()));

            // Rows are dispatched in cursor order, and the cursor is closed only after every row
            // has been walked.
            taskQueue.add(task);
        }
        cursor.close();
    }

}
