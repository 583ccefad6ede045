/*
 * Sends outgoing SPP data one task at a time: tasks wait in mPendingTasks and run as mCurrentTask.
 * A data task goes out as one packet, while a file task goes out in 1024-byte packets. A file is
 * sent in bursts of a little over 16 KB; between bursts the open stream and counters are parked in
 * mCurrentFileTaskStatus, and a Runnable on the constructing thread's Handler resumes sending 2.5
 * s later. Each finished or failed task notifies both listeners, closes any parked stream and
 * starts the next task, and the connection is flushed once the queue is empty. Command tasks
 * bypass the queue and go to the injected command processors.
 */
package com.solvino.sunray.cmu.service.connection.handler.spp;

import android.content.Context;
import android.os.Handler;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.sunray.cmu.library.task.DataTask;
import com.solvino.sunray.cmu.library.task.FileTask;
import com.solvino.sunray.cmu.library.task.IBTTask;
import com.solvino.sunray.cmu.service.connection.ISunrayBTApplication;
import com.solvino.sunray.cmu.service.connection.handler.listener.IBTOutputDataListener;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISPPConnectionManager;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.ControlCommandProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.DataCommandProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.PacketSequenceProcessor;
import com.solvino.sunray.cmu.service.task.utils.CommandTask;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import timber.log.Timber;

public class SPPOutputDataProcessor {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * A burst stops after the first chunk that takes its byte count above this value, so with full
     * 1024-byte reads a burst is 17 chunks, 17408 bytes, because 16 chunks reach exactly 16384,
     * which is not greater.
     */
    public static final int MAX_SENT_BYTES_EACH_LOOP = 16384;

    public static final int REMOTE_PACKET_CHUNK_SIZE = 1024;

    /**
     * Pause between file bursts before the continuation Runnable runs.
     */
    private static final int DELAY_AFTER_WRITE_A_LOOP_MS = 2500;

    private ISPPConnectionManager mConnectionManager;

    /**
     * While non-null, startNextOutputTask returns early, so at most one queued task is in flight.
     */
    private SPPOutputTask mCurrentTask;

    private Handler mOwnerThreadHandler;

    /**
     * Kept so onDisconnect can cancel a paused file task before it resumes.
     */
    private Runnable mContinueFileTaskRunnable;

    private ArrayList<SPPOutputTask> mPendingTasks = new ArrayList<>();

    /**
     * Holds a paused file task's open stream; resetCurrentTask closes a stream still held here.
     */
    private FileTaskStatus mCurrentFileTaskStatus;

    @Inject DataCommandProcessor mDataCommandProcessor;

    @Inject ControlCommandProcessor mControlCommandProcessor;

    @Inject PacketSequenceProcessor mPacketSequenceProcessor;

    public SPPOutputDataProcessor(ISPPConnectionManager manager, Context context) {
        // If the application's component is null, injection is skipped and the three processor
        // fields keep their null default.
        ISunrayBTApplication app = (ISunrayBTApplication) context.getApplicationContext();
        if (app.getBTServiceComponent() == null) {
            Timber.e("BTServiceComponent is null");
        } else {
            app.getBTServiceComponent().inject(this);
        }
        this.mConnectionManager = manager;
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // Looper thread and every file-burst continuation runs there.
        mOwnerThreadHandler = new Handler();
    }

    /**
     * Removing the posted continuation first stops a paused file from resuming; resetCurrentTask
     * then closes its parked stream. Queued tasks are dropped without listener callbacks.
     */
    public void onDisconnect() {
        DLog.d(TAG, "onDisconnect");
        if (mContinueFileTaskRunnable != null) {
            mOwnerThreadHandler.removeCallbacks(mContinueFileTaskRunnable);
            mContinueFileTaskRunnable = null;
        }
        resetCurrentTask();
        mPendingTasks.clear();

        mDataCommandProcessor.onDisconnected();
        mControlCommandProcessor.onDisconnected();
        mPacketSequenceProcessor.onDisconnected();
    }

    public void addOutputTask(IBTOutputDataListener listener, IBTTask task) {
        if (task == null) {
            DLog.w(TAG, "task is null");
            return;
        }

        DLog.v(TAG, "addOutputTask: " + task.toString());
        // The task is queued even when idle, then started at once if no task is current.
        mPendingTasks.add(new SPPOutputTask(task, listener));
        if (mCurrentTask == null) {
            startNextOutputTask();
        } else {
            DLog.d(TAG, "there is an ongoing output task, putting into mPendingTasks. mPendingTasks.size = " + mPendingTasks.size());
        }
    }

    public void newCommandTask(CommandTask task) {
        if (task == null || task.getCommand() == null) {
            Timber.e("task format wrong! task: %s", task == null ? "null" : task.toString());
            return;
        }

        switch (task.getCommand().getCommandType()) {
            case CONTROL_COMMAND:
                mControlCommandProcessor.newCommandTask(task);
                break;
            case DATA_COMMAND:
                mDataCommandProcessor.newCommandTask(task);
                break;
            default:
                // don't know what command is, discard this task.
                break;
        }
    }

    /**
     * start an output task
     */
    private void startNextOutputTask() {
        // Reached with an empty queue only after onSuccess or onFail, so the flush follows the
        // last task of a run.
        if (mPendingTasks.size() == 0) {
            DLog.d(TAG, "there is no OutputTask");
            flush();
            return;
        }

        if (mCurrentTask != null) {
            DLog.d(TAG, "there is already a handling task");
            return;
        }

        mCurrentTask = mPendingTasks.remove(0);
        switch (mCurrentTask.mTask.getType()) {
            case DATA:
                handleDataTask((DataTask) mCurrentTask.mTask);
                break;
            case FILE:
                handleFileTask((FileTask) mCurrentTask.mTask, null);
                break;
        }
    }

    /**
     * The whole array goes out in one writePacket call; because onSuccess and onFail start the
     * next task, consecutive data tasks are sent within this same call chain.
     */
    private void handleDataTask(DataTask dataTask) {
        try {
            writePacket(dataTask.getDataBytes());
        } catch (IOException e) {
            onFail();
            return;
        }

        onSuccess();
    }

    private void onSuccess() {
        if (mCurrentTask.mListener != null) {
            mCurrentTask.mListener.onBTOutputDataSuccess();
        }
        if (mCurrentTask.mTask.getListener() != null) {
            mCurrentTask.mTask.getListener().onOutputDataSuccess();
        }
        // Cleared before starting the next task, since startNextOutputTask returns early while a
        // task is current.
        resetCurrentTask();
        startNextOutputTask();
    }

    private void onFail() {
        if (mCurrentTask.mListener != null) {
            mCurrentTask.mListener.onBTOutputDataFail();
        }
        if (mCurrentTask.mTask.getListener() != null) {
            mCurrentTask.mTask.getListener().onOutputDataFail();
        }
        resetCurrentTask();
        startNextOutputTask();
    }

    private void resetCurrentTask() {
        mCurrentTask = null;

        if (mCurrentFileTaskStatus != null && mCurrentFileTaskStatus.fileInput != null) {
            try {
                mCurrentFileTaskStatus.fileInput.close();
            } catch (IOException e) {
                DLog.e(TAG, "close fileInput exception", e);
            }
        }
    }

    private void handleFileTask(final FileTask fileTask, FileTaskStatus fileTaskStatus) {
        // Fixed on the first call from the bytes still to send, then carried in the status; e.g.
        // 10,000 bytes with 2,000 received gives 8,000 / 100 = 80. Under 100 bytes remaining it is
        // 0, so every packet reports progress.
        int lengthOf1Percent = fileTaskStatus == null ? (int)(fileTask.getFile().length() - fileTask.getReceivedLength()) / 100 : fileTaskStatus.lengthOf1Percent;

        InputStream fileInputStream = null;
        try {
            //region skip ahead to start reading
            if (fileTaskStatus == null) {
                fileInputStream = new FileInputStream(fileTask.getFile());
                fileInputStream.skip(fileTask.getReceivedLength());
            } else {
                // continue with the stream kept from the previous loop
                fileInputStream = fileTaskStatus.fileInput;
                // The status gives up the stream so this call owns it; finally closes it unless it
                // is parked again below.
                mCurrentFileTaskStatus.fileInput = null;
            }
            //endregion

            //region sending packets
            byte[] buff = new byte[REMOTE_PACKET_CHUNK_SIZE];
            int bytesRead, bytesReadThisLoop = 0;
            // totalSent counts only bytes sent in this task, after the skipped received length, so
            // progress values start from 0.
            int totalSent = fileTaskStatus == null ? 0 : fileTaskStatus.totalSent, previousProgressUpdate = fileTaskStatus == null ? 0 : fileTaskStatus.previousProgressUpdate;
            // Cleared so that resetCurrentTask, reached through onSuccess or onFail in this call,
            // finds no parked stream; only a pause sets it again.
            mCurrentFileTaskStatus = null;
            while ((bytesRead = fileInputStream.read(buff)) != -1) {
                totalSent += bytesRead;
                bytesReadThisLoop += bytesRead;
                writePacket(Arrays.copyOf(buff, bytesRead));

                // With a step of 80, the first 1024-byte packet reports 1024, and the next report
                // needs more than 80 further bytes.
                if (fileTask.getListener() != null && totalSent - previousProgressUpdate > lengthOf1Percent) {
                    fileTask.getListener().onOutputDataProgress(totalSent);
                    previousProgressUpdate = totalSent;
                }

                if (bytesReadThisLoop > MAX_SENT_BYTES_EACH_LOOP) {
                    break;
                }
            }

            // Only end of file gives -1; otherwise the burst limit ended the loop and the task
            // pauses.
            if (bytesRead == -1) {
                onSuccess();
            } else {
                FileTaskStatus status = new FileTaskStatus();
                status.fileInput = fileInputStream;
                status.lengthOf1Percent = lengthOf1Percent;
                status.totalSent = totalSent;
                status.previousProgressUpdate = previousProgressUpdate;
                // mCurrentTask stays set during the pause, so tasks added meanwhile wait in the
                // queue.
                mCurrentFileTaskStatus = status;

                mContinueFileTaskRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before resuming, since the resumed call may post a fresh
                        // continuation.
                        mContinueFileTaskRunnable = null;
                        handleFileTask(fileTask, status);
                    }
                };
                mOwnerThreadHandler.postDelayed(mContinueFileTaskRunnable, DELAY_AFTER_WRITE_A_LOOP_MS);
            }
            //endregion
        } catch (FileNotFoundException e) {
            DLog.e(TAG, "handleFileTask exception", e);
            onFail();
        } catch (IOException e) {
            DLog.e(TAG, "handleFileTask exception", e);
            onFail();
        } finally {
            // A stream just parked for the next burst must stay open, so the close below is
            // skipped.
            if (mCurrentFileTaskStatus != null && mCurrentFileTaskStatus.fileInput != null
                    && mCurrentFileTaskStatus.fileInput == fileInputStream) {
                return;
            }

            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    DLog.e(TAG, "close file input exception", e);
                }
            }
        }
    }

    private void flush() {
        try {
            mConnectionManager.flush();
        } catch (IOException e) {
            DLog.e(TAG, "flush exception", e);
        }
    }

    private void writePacket(byte[] buf) throws IOException {
        mConnectionManager.writePacket(buf);
    }

    /**
     * Pairs a task with the listener passed to addOutputTask, which is notified alongside the
     * task's own listener.
     */
    private static class SPPOutputTask {

        private IBTTask mTask;

        private IBTOutputDataListener mListener;

        public SPPOutputTask(IBTTask task, IBTOutputDataListener listener) {
            this.mTask = task;
            this.mListener = listener;
        }
    }

    private static class FileTaskStatus {

        private int totalSent = 0;

        private int previousProgressUpdate = 0;

        private int lengthOf1Percent;

        private InputStream fileInput;

        private FileTask task;
    }
}
