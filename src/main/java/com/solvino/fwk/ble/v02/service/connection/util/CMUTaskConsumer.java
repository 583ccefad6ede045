/*
 * Runs one worker thread that serialises TaskEvents and hands them one at a time to a connection
 * manager's onTaskEvent. Producers put tasks into either queue, and the high-priority queue is
 * always drained first. After each dispatch the loop sets the volatile processing flag and then
 * idles until another thread clears it through setProcessingStatus. The two wait flags pause only
 * the normal queue. Calling start() runs the loop, and stop() lets it end at its next check.
 */
package com.solvino.fwk.ble.v02.service.connection.util;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.INDBTConnectionManager;

import java.util.concurrent.LinkedBlockingQueue;

public class CMUTaskConsumer implements Runnable {

    /**
     * Poll interval while busy, paused or idle, so a stop or a newly queued task is noticed within
     * about 300 ms.
     */
    private static final int NEXT_TASK_MINIMUM_INTERVAL_MS = 300;
    private static final int DELAY_AFTER_POST_EVENT_MS = 300;

    private String TAG = "CMUTaskConsumer";
    private LinkedBlockingQueue<TaskEvent> mTaskQueue = null;
    private LinkedBlockingQueue<TaskEvent> mHighPriorityTaskQueue = null;
    private Thread mThread;
    private INDBTConnectionManager mNDGattManager;

    /**
     * Set true by the loop when it dispatches a task; nothing in this class sets it back to false,
     * so the manager must clear it to let the next task run.
     */
    private volatile boolean mbIsProcessing = false;
    private volatile boolean mIsStarted = false;
    /**
     * Both wait flags block only the normal queue; high-priority tasks are still taken while
     * either is set.
     */
    private volatile boolean mIsNeedToWait = false;
    private volatile boolean mIsNeedToWaitCallStop = false;

    public CMUTaskConsumer(INDBTConnectionManager manager, String name) {
        // A capacity of Integer.MAX_VALUE makes both queues effectively unbounded, so put() and
        // offer() from producers do not block on capacity.
        mTaskQueue = new LinkedBlockingQueue<>(Integer.MAX_VALUE);
        mHighPriorityTaskQueue = new LinkedBlockingQueue<>(Integer.MAX_VALUE);
        // Created but not started; the thread runs only after start().
        mThread = new Thread(this);
        mThread.setName(name);
        mNDGattManager = manager;

        TAG = TAG + "_" + name;
    }

    public LinkedBlockingQueue<TaskEvent> getTaskQueue() {
        return mTaskQueue;
    }

    public LinkedBlockingQueue<TaskEvent> getHighPriorityTaskQueue() {
        return mHighPriorityTaskQueue;
    }

    /**
     * A Thread can be started only once, so start() after stop() creates a new one once the old
     * loop has finished, or lets a still running loop continue.
     */
    public void start() {
        DLog.d(TAG, " CMUTaskConsumer start");

        if (mIsStarted) {
            DLog.w(TAG, " CMUTaskConsumer started before");
            return;
        }

        mIsStarted = true;

        if (mThread.getState() == Thread.State.TERMINATED) {
            String name = mThread.getName();
            mThread = new Thread(this);
            mThread.setName(name);
        }

        // Only a NEW thread is started. If stop() and start() come within one sleep, the old
        // thread is still TIMED_WAITING, and setting mIsStarted back to true is enough for it to
        // keep looping.
        if (mThread.getState() == Thread.State.NEW) {
            mThread.start();
        }
    }

    public void stop() {
        DLog.d(TAG, " CMUTaskConsumer stop");

        // Does not interrupt or drain anything: the loop exits at its next while check, after any
        // current sleep or dispatch, and queued tasks stay in the queues for a later start().
        mIsStarted = false;
    }

    public void setProcessingStatus(boolean isProcessing) {
        mbIsProcessing = isProcessing;
    }

    public void setNeedToWait(boolean isNeedToWait) {
        mIsNeedToWait = isNeedToWait;
    }

    public void setNeedToWaitCallStop(boolean isWait) {
        mIsNeedToWaitCallStop = isWait;
    }

    public void setProcessingStatus(boolean isProcessing, boolean isNeedToWait) {
        mbIsProcessing = isProcessing;

        mIsNeedToWait = isNeedToWait;
    }

    @Override
    public void run() {
        try {
            while (mIsStarted) {

                if (!mbIsProcessing) {
                    TaskEvent task;

                    // high priority
                    if (mHighPriorityTaskQueue.size() > 0) {
                        // The size was just checked, so take() returns at once unless another
                        // thread emptied the exposed queue in between, in which case it blocks.
                        task = getHighPriorityTaskQueue().take();
                        // Removes one equal entry from the normal queue, so a task queued in both
                        // places is dispatched only once.
                        mTaskQueue.remove(task);
                    } else {
                        // When paused or empty, sleep and re-check rather than block in take(), so
                        // the high-priority queue and the stop flag are polled on every round.
                        if (mIsNeedToWait || mIsNeedToWaitCallStop || mTaskQueue.size() <= 0) {
                            Thread.sleep(NEXT_TASK_MINIMUM_INTERVAL_MS);
                            continue;
                        }

                        task = (TaskEvent) mTaskQueue.take();
                    }

                    // Marked busy before dispatch, so even a fast onTaskEvent cannot let the loop
                    // take a second task until the flag is cleared from outside.
                    setProcessingStatus(true);

                    DLog.i(TAG,
                            String.format("take event from TaskQueue: %s",
                                    task.toString()));

                    // onTaskEvent runs on this consumer thread, not the producer's, and any
                    // exception it throws other than InterruptedException ends the thread.
                    mNDGattManager.onTaskEvent(task);

                    Thread.sleep(DELAY_AFTER_POST_EVENT_MS);
                } else {
                    Thread.sleep(NEXT_TASK_MINIMUM_INTERVAL_MS);
                }
            }

            DLog.d(TAG, "leaving for loop");
        } catch (InterruptedException e) {

            // Well, let's just terminate the thread.
            // Restore interrupt status of the thread.
            DLog.e(TAG, String.format("Thread [%s] is terminated.",
                    Thread.currentThread().getName()));

            // An interrupt during sleep or take ends the loop and leaves the remaining tasks
            // queued; the interrupt flag is restored for the dying thread.
            Thread.currentThread().interrupt();
        }
    }
}
