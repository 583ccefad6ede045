/*
 * Runs one named worker thread that drains a shared queue one item at a time, sending TaskEvent
 * items to the GATT manager and IBTTask items to the SPP manager. Producers add items through
 * getTaskQueue(). After each dispatch the loop sets the processing flag and then polls every 300
 * ms until other code clears it with setProcessingStatus(false). start() and stop() only flip a
 * volatile flag that the loop checks once per pass.
 */
package com.solvino.sunray.cmu.service.connection.handler.spp;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.INDBTConnectionManager;
import com.solvino.sunray.cmu.library.task.IBTTask;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISPPConnectionManager;

import java.util.concurrent.LinkedBlockingQueue;

public class SPPTaskConsumer implements Runnable{

    private String TAG = SPPTaskConsumer.class.getSimpleName();

    private static final int DELAY_AFTER_POST_EVENT_MS = 300;
    private static final int NEXT_TASK_MINIMUM_INTERVAL_MS = 300;

    private Thread mThread;

    private volatile boolean mbIsProcessing = false;

    private LinkedBlockingQueue<Object> mTaskQueue = null;
    private INDBTConnectionManager mGattManager;
    private ISPPConnectionManager mSPPManager;

    private volatile boolean mIsStarted = false;

    public SPPTaskConsumer(INDBTConnectionManager gattMgr,
                           ISPPConnectionManager sppMgr,
                           String taskConsumerName) {
        // A capacity of Integer.MAX_VALUE makes the queue in effect unbounded, so producers never
        // wait for space.
        mTaskQueue = new LinkedBlockingQueue<Object>(Integer.MAX_VALUE);
        mThread = new Thread(this);
        mThread.setName(taskConsumerName);
        mSPPManager = sppMgr;
        mGattManager = gattMgr;

        // The consumer name is added to the log tag so that several consumers can be told apart in
        // the logs.
        TAG += "_" +  taskConsumerName;
    }

    public LinkedBlockingQueue<Object> getTaskQueue() {
        return mTaskQueue;
    }

    public void start() {
        DLog.d(TAG, " SPPTaskConsumer start");

        if (mIsStarted) {
            DLog.w(TAG, " SPPTaskConsumer started before");
            return;
        }

        // The flag is set before the thread starts, so that run() sees true on its first check
        // instead of exiting at once.
        mIsStarted = true;
        // A still running loop (stopped less than one interval ago) just continues.
        if (mThread.getState() == Thread.State.TERMINATED) {
            String name = mThread.getName();
            mThread = new Thread(this);
            mThread.setName(name);
        }
        // A thread that is still alive is not NEW, so calling start() on it again, which would
        // throw IllegalThreadStateException, is skipped.
        if (mThread.getState() == Thread.State.NEW) {
            mThread.start();
        }
    }

    public void stop() {
        DLog.d(TAG, " SPPTaskConsumer stop");
        // There is no interrupt, so the loop ends only after its current sleep or dispatch, and
        // any queued items stay in the queue.
        mIsStarted = false;
    }

    public synchronized void setProcessingStatus(boolean bIsProcessing) {
        mbIsProcessing = bIsProcessing;
    }

    @Override
    public void run() {
        try {
            while(mIsStarted) {
                // wait until the current task reports it has finished
                if (mbIsProcessing) {
                    Thread.sleep(NEXT_TASK_MINIMUM_INTERVAL_MS);
                    continue;
                }

                // Checking the size first stops take() from blocking on an empty queue, so
                // mIsStarted is still checked about every 300 ms.
                if ( mTaskQueue.size() > 0 ) {
                    Object item          = mTaskQueue.take();

                    boolean bMustRunNow = true;
                    // The flag is set before dispatch, so the next item waits until the handler
                    // reports that this one has finished.
                    setProcessingStatus(bMustRunNow);

                    DLog.i(TAG, String.format("take event from TaskQueue: %s", item.toString()));

                    if (item instanceof TaskEvent) {

                        mGattManager.onTaskEvent((TaskEvent) item);

                    } else if (item instanceof IBTTask) {

                        mSPPManager.onBTTaskEvent((IBTTask) item);

                    }


                    // This sleep enforces a gap of at least 300 ms between dispatches, even when
                    // the handler clears the flag at once.
                    Thread.sleep(NEXT_TASK_MINIMUM_INTERVAL_MS);

                } else {
                    Thread.sleep(NEXT_TASK_MINIMUM_INTERVAL_MS);
                }
            }

            DLog.d(TAG, "leaving for loop");

        } catch (InterruptedException e) {
            DLog.e(TAG, String.format("Thread [%s] is terminated.", Thread.currentThread().getName()));
            // The interrupt status is restored, so code further up the stack can still see that
            // the thread was interrupted.
            Thread.currentThread().interrupt();
        }
    }
}
