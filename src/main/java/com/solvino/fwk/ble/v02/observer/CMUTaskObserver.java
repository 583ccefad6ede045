/*
 * Watches the task provider and hands changed to-do tasks to in-memory blocking queues, one per
 * task type, held in a map shared with whoever built the observer. setTaskQueue adds or removes a
 * queue in that map. onChange with a row URI reads that row's to-do tasks, builds a TaskEvent for
 * each and adds it to the queue registered for its type. Rows whose type has no queue, and rows of
 * other types, are dropped. High-priority general-control tasks are added to a second queue as
 * well.
 */
package com.solvino.fwk.ble.v02.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.TaskContentUtils;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class CMUTaskObserver extends ContentObserver {
    private static final String TAG = "CMUTaskObserver";

    private Context mContext;
    /**
     * Keyed by the task _type value; the map is the caller's own object, so changes made here are
     * seen by the caller and the other way round.
     */
    private Map<Integer, LinkedBlockingQueue<TaskEvent>> mNotificationTaskQueueMap;

    // constructors

    public CMUTaskObserver(Handler handler, Context context, Map<Integer, LinkedBlockingQueue<TaskEvent>> notificationTaskQueueMap) {
        super(handler);
        mContext = context;
        mNotificationTaskQueueMap = notificationTaskQueueMap;
    }

    // public methods

    public void setTaskQueue(int taskId, LinkedBlockingQueue<TaskEvent> taskQueue) {
        // The key is matched against each row's _type in onChange, not against a task row id;
        // passing null unregisters the queue, so later tasks of that type are dropped.
        if (taskQueue == null) {
            mNotificationTaskQueueMap.remove(taskId);
        } else {
            mNotificationTaskQueueMap.put(taskId, taskQueue);
        }
    }

    // overrides

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);

        DLog.i(TAG, String.format("changes on %s", uri.toString()));
        // A change on the whole list URI is ignored; only URIs that name a particular task are
        // read.
        if (uri.toString().equals(CMUTaskContract.CMUTask.listUri().toString()))
            return;

        Cursor cursor = TaskContentUtils.getTodoTasksCursor(mContext, uri);
        if (cursor == null)
            return;

        while (cursor.moveToNext()) {
            int type = cursor.getInt(cursor.getColumnIndex("_type"));

            // task types: 11 general control, 17 telephony, 18 high priority general control, 19 spp
            if (type == CMUConstants.TASK_TYPE_GENERAL_CONTROL || type == CMUConstants.TASK_TYPE_GENERAL_READ) {
                TaskEvent event = TaskContentUtils.getTaskEventFromCursor(mContext, cursor, TAG, false);
                // A row whose event cannot be built (null) is skipped.
                if (event == null) {
                    continue;
                }
                LinkedBlockingQueue<TaskEvent> taskQueue = mNotificationTaskQueueMap.get(type);
                if (taskQueue == null) {
                    DLog.w(TAG, String.format("taskQueue does not exist: key: %d", type));
                    continue;
                }
                DLog.i(TAG, String.format("send task to queue. it's key: %d, id: %d", event.getType(), event.getTaskId()));
                // The event is queued for its own type first, so a high-priority event stays on
                // the normal queue even when no high-priority queue exists.
                taskQueue.add(event);

                // A high-priority general-control event is also added to a second queue, so the
                // same TaskEvent object sits in two queues at once.
                if (type == CMUConstants.TASK_TYPE_GENERAL_CONTROL && event.isHighPriority()){
                    taskQueue = mNotificationTaskQueueMap.get(CMUConstants.TASK_TYPE_GENERAL_CONTROL_HIGH_PRIORITY);
                    if(taskQueue ==null){
                        DLog.i(TAG,String.format("highPriorityTaskQueue does not exist: key: %d",CMUConstants.TASK_TYPE_GENERAL_CONTROL_HIGH_PRIORITY));
                        continue;
                    }

                    DLog.i(TAG, String.format("send task to high priority queue. it's key: %d, id: %d", event.getType(), event.getTaskId()));
                    taskQueue.add(event);
                }
            } else if (type == CMUConstants.TASK_TYPE_SPP) {
                // SPP rows go to the queue registered under the SPP type.
                TaskEvent event = TaskContentUtils.getTaskEventFromCursor(mContext, cursor, TAG, false);
                LinkedBlockingQueue<TaskEvent> taskQueue = mNotificationTaskQueueMap.get(type);
                if (taskQueue == null) {
                    DLog.i(TAG, String.format("taskQueue does not exist: key: %d", type));
                    continue;
                }
                DLog.i(TAG, String.format("send task to queue. it's key: %d, id: %d", event.getType(), event.getTaskId()));
                taskQueue.add(event);
            }
        }

        cursor.close();
    }
}
