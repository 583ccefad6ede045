/*
 * Specialises SunrayTransferFileTaskHandler for FILE transfers at one location, adding install and
 * delete entry points that must be called on the handler thread given at construction. Both entry
 * points check isStarted first; if a task is already running they report INVALID with the location
 * to the listener, when one is given, and return without changing any state. Install stores the
 * total size and content id before delegating to super.startTask, while delete goes straight to
 * startTaskToDelete. InstallTaskInfo only bundles the arguments of an install request, and the
 * concurrent file limit is fixed at 10.
 */
package com.solvino.sunray.cmu.service.task;

import android.os.HandlerThread;

import com.solvino.sunray.cmu.library.version_1_5.IFileTransferTaskListener;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;

import timber.log.Timber;

/**
 * Handles file install and delete tasks for a single location.
 * Only one task can be started at a time.
 */

public class SunrayInstallTaskHandler extends SunrayTransferFileTaskHandler {

    private static final int MAX_SIMULTANEOUSLY_HANDLING_FILE_COUNT = 10;


    /**
     * Kept so each entry point can assert it runs on the same thread the base handler was built
     * with.
     */
    private HandlerThread mTaskHandlerThread;

    public SunrayInstallTaskHandler(BTServiceComponent serviceComponent,
                                    final HandlerThread handlerThread,
                                    OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId) {

        super(serviceComponent, handlerThread, locationId, OutputCommandStruct.FileNegotiateCommand.TRANSFER_TYPE.FILE);
        mTaskHandlerThread = handlerThread;
    }


    public void startTask(int handleId, int totalTransferSize, String contentId, IFileTransferTaskListener fileTaskListener) {

        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);

        // Rejects a second task instead of queueing it; with a null listener the rejection is only
        // logged.
        if (isStarted()) {

            Timber.i("there is already a task started!");

            if (fileTaskListener != null) {

                fileTaskListener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.INVALID, mFileTaskLocationId);
            }
            return;
        }

        // Stored before super.startTask runs, so the rejected path above never overwrites the size
        // and content id of the running task.
        setTotalTransferSize(totalTransferSize);
        setContentId(contentId);

        super.startTask(handleId, fileTaskListener);
    }

    /**
     * Plain holder for the arguments of one install request; all fields are public and mutable.
     */
    public static class InstallTaskInfo {

        public OutputCommandStruct.FileNegotiateCommand.LOCATION_ID mLocationId;
        public int mTotalTransferSize;
        public String mContentId;
        public IFileTransferTaskListener mFileTransferTaskListener;

        public InstallTaskInfo(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationID,
                               int totalTransferSize,
                               String conteId,
                               IFileTransferTaskListener fileTaskListener) {

            this.mLocationId = locationID;
            this.mTotalTransferSize = totalTransferSize;
            this.mContentId = conteId;
            this.mFileTransferTaskListener = fileTaskListener;
        }
    }


    /**
     * Same guard as startTask, but totalTransferSize and contentId are accepted and never stored
     * here.
     */
    public void startDeleteTask(int handleId, int totalTransferSize, String contentId, IFileTransferTaskListener fileTaskListener) {

        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);

        if (isStarted()) {

            Timber.i("there is already a task started!");

            if (fileTaskListener != null) {

                fileTaskListener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.INVALID, mFileTaskLocationId);
            }
            return;
        }

        super.startTaskToDelete(handleId, fileTaskListener);
    }

    /**
     * Returns the fixed value 10 for this handler.
     */
    @Override
    public int getMaxSimultaneouslyHandlingFileCount() {

        return MAX_SIMULTANEOUSLY_HANDLING_FILE_COUNT;
    }
}
