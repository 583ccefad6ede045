/*
 * Bridges a navigation queue processor and a Bluetooth navigation handler by running a
 * file-transfer task on the device and four worker threads that feed it. prepare and closeTask
 * queue create and close commands, and handleNext runs them one at a time under fileStateMutex,
 * waiting on isOpening until onTaskStatusUpdate reports the task's new state. A STARTED or
 * RESET_SUCCESS status calls start, which builds the workers: two send images, one turns control
 * tasks into navigation updates, and one deletes device files. A navigation update whose junction
 * image is not on the device yet is held in a PendingUpdateCommand and sent once that image's
 * transfer succeeds.
 */
package com.solvino.sunray.navigation;

import com.solvino.logger.NavTimber;
import com.solvino.navigation.data.ControlTask;
import com.solvino.navigation.data.ImageData;
import com.solvino.navigation.generator.NavigationConstants;
import com.solvino.navigation.generator.QueueProcessor;
import com.solvino.sunray.FlavorConfig;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTTaskStructure;
import com.solvino.sunray.cmu.library.version_1_5.IFileTransferTaskListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;

import timber.log.Timber;

/**
 * Receives transfer-task status callbacks from the handler passed to prepare, and owns the worker
 * threads that start creates and stopInternal tears down.
 */
public class TaskSender implements IFileTransferTaskListener {
    /**
     * Set by prepare and cleared by closeTask when closing the device; the status callbacks check
     * it for null before use.
     */
    private BTNavApiHandler btNavApiHandler;

    private QueueProcessor queueProcessor;
    /**
     * Replaced on each start and handed to that start's SenderInfo, so the workers of one session
     * share a single counter.
     */
    private AtomicInteger taskGenerator;

    private SendImageThread sendImageThread, sendStopViewThread;
    private DeleteImageThread deleteImageThread;
    private SendTaskThread sendTaskThread;
    /**
     * Shared by all four workers; recreated on each start and cleared by stopInternal.
     */
    private SenderInfo senderInfo;
    /**
     * Holds at most one deferred navigation update and is only read or written under pendingMutex.
     */
    private PendingUpdateCommand pendingUpdateCommand;


    public TaskSender(QueueProcessor queueProcessor) {
        this.queueProcessor = queueProcessor;

        taskGenerator = new AtomicInteger();
        currentState = FILE_TRANSFER_TASK_STATUS.ENDED;
        // ArrayBlockingQueue.add throws IllegalStateException when full, so a sixth queued command
        // or listener fails instead of waiting.
        commandQueue = new ArrayBlockingQueue<>(5);
        deviceSetUpListenerQueue = new ArrayBlockingQueue<>(5);
    }

    private void start() {
        // Needs the workers of an earlier session to have been cleared by stopInternal; prepare
        // and resetTask do that before any new STARTED or RESET_SUCCESS status.
        if (sendImageThread != null || sendTaskThread != null || deleteImageThread != null && sendStopViewThread != null) {
            throw new IllegalArgumentException("stop thread not called before");
        }
        taskGenerator = new AtomicInteger();
        senderInfo = new SenderInfo(taskGenerator);
        synchronized (pendingMutex) {
            // Replaced under the mutex because image-send callbacks from the previous session may
            // still be reading it.
            pendingUpdateCommand = new PendingUpdateCommand();
        }
        // Takes image data from the queue processor and transfers it; on a successful system image
        // it releases any update held back for that image.
        sendImageThread = new SendImageThread(senderInfo, 1, 5) {

            @Override
            protected ImageData pollTask() throws InterruptedException {
                return queueProcessor.takeImageData();
            }

            @Override
            protected boolean sendToDevice(int taskId, ImageData imageData, IOutputFileListener outputFileListener) {
                // Priorities 5 and 6 only select the log wording; both branches send the image the
                // same way.
                if (imageData.priority == 6 ||
                        imageData.priority == 5) {
                    Timber.d("send file junction to device " + imageData.cacheId + " " + imageData.getKey() + " id " + imageData.junctionId);
                } else {
                    Timber.d("send file others to device " + imageData.cacheId + " " + imageData.getKey() + " id " + imageData.junctionId);
                }
                return sendImageToDevice(taskId, imageData, outputFileListener);
            }

            @Override
            protected void onSendResponse(ImageData imageData, boolean success) {
                if (imageData == null) {
                    return;
                }
                if (imageData.priority == 6 ||
                        imageData.priority == 5) {
                    Timber.d("send file junction to device callback " + imageData.cacheId + " " + imageData.getKey() + " junctionId " + imageData.junctionId + " " + success);
                } else {
                    Timber.d("send file to others device callback " + imageData.cacheId + " " + imageData.getKey() + " junctionId " + imageData.junctionId + " " + success);
                }
                // A failed transfer gives the image back to the queue processor so it is no longer
                // counted as in use.
                if (!success) {
                    Timber.d("send file fail retry? %s", imageData.cacheId);
                    if (imageData != null) {
                        queueProcessor.releaseImage(imageData);
                        retryTask();
                    }
                } else if (imageData.isSystemImage()) {
                    Timber.d("send file success %s", imageData.cacheId);
                    synchronized (pendingMutex) {
                        // Sends the held update only when this image is the one it was waiting
                        // for. Example: pending cacheId 42 and image 42 succeeds, so
                        // mNextTurnFileId becomes 42, the update goes out with its taskId and
                        // listener, and the slot is cleared.
                        if (pendingUpdateCommand.getCacheId() == imageData.cacheId) {
                            Timber.d("update cacheId %s", imageData.cacheId);
                            pendingUpdateCommand.updateInfo.mNextTurnFileId = imageData.cacheId;
                            btNavApiHandler.sendNavigationUpdate(pendingUpdateCommand.taskId, pendingUpdateCommand.updateInfo, pendingUpdateCommand.mListener);
                            pendingUpdateCommand.clear();
                        }
                    }
                }
            }
        };
        // Moves stop-view images from their own queue, so a slow transfer on the main image queue
        // does not hold them up.
        sendStopViewThread = new SendImageThread(senderInfo, 0, 1) {

            @Override
            protected ImageData pollTask() throws InterruptedException {
                return queueProcessor.takeStopImageData();
            }

            @Override
            protected boolean sendToDevice(int taskId, ImageData imageData, IOutputFileListener outputFileListener) {
                return sendImageToDevice(taskId, imageData, outputFileListener);
            }

            @Override
            protected void onSendResponse(ImageData imageData, boolean success) {
                if (!success) {
                    if (imageData != null) {
                        Timber.d("send file fail retry? %s", imageData.cacheId);
                        queueProcessor.releaseImage(imageData);
                        retryTask();
                    }
                } else {
                    // Tells the queue processor the stop image is now on the device, so it can be
                    // referred to there.
                    queueProcessor.setStopDataOnDevice(imageData);
                    Timber.d("send file success?%s", imageData.cacheId);
                }
            }
        };
        // Polls control tasks and turns each one into a navigation update for the device.
        sendTaskThread = new SendTaskThread(senderInfo) {

            @Override
            protected void onSendResponse(int id, IOutputCommandListener.OUTPUT_RESULT result) {
                Timber.d("send task %s", result);
            }

            @Override
            protected IOutputCommandListener newFinishCommandListener(final ControlTask task) {
                return new IOutputCommandListener() {

                    @Override
                    public void onOutputCommandResult(int taskId,
                                                      OUTPUT_RESULT result) {
                        // On success the whole sender is stopped; on failure the task goes back to
                        // the queue processor to be sent again.
                        if (result == OUTPUT_RESULT.SUCCESS) {
                            TaskSender.this.stop();
                        } else {
                            queueProcessor.setControlTask(task);
                        }
                    }
                };
            }

            @Override
            protected ControlTask pollTask() throws InterruptedException {
                return queueProcessor.pollControllTask();
            }

            @Override
            public void setArriveGoal() {
            }

            // For each image field it prefers the id checkImageOnDevice resolves, and if that
            // gives ID_UNSET it falls back to the id SenderInfo cached for the same junction.
            @Override
            protected void sendToDevice(int taskId, ControlTask task,
                                        IOutputCommandListener outputCommandListener) {

                BTNavApiHandler.NavigationUpdateInfo mInfo;

                mInfo = new BTNavApiHandler.NavigationUpdateInfo();
                mInfo.mBlockCount = task.blockCount;
                mInfo.mCurrentRoadFileId = checkImageOnDevice(task.currentRoadImgId);
                if (mInfo.mCurrentRoadFileId == NavigationConstants.ID_UNSET) {
                    mInfo.mCurrentRoadFileId = TaskSender.this.senderInfo.getCacheCurrentRoad(task.junctionId);
                }
                mInfo.mNextRoadFileId = checkImageOnDevice(task.nextRoadImgId);
                if (mInfo.mNextRoadFileId == NavigationConstants.ID_UNSET) {
                    mInfo.mNextRoadFileId = TaskSender.this.senderInfo.getCacheNextRoad(task.junctionId);
                }
                // With no background image the update carries no next-turn image at all, and
                // SenderInfo's junction cache is not consulted.
                if (task.backgroundId != NavigationConstants.ID_UNSET) {
                    mInfo.mNextTurnFileId = checkImageOnDevice(task.backgroundId);
                    if (mInfo.mNextTurnFileId == NavigationConstants.ID_UNSET) {
                        mInfo.mNextTurnFileId = TaskSender.this.senderInfo.getCacheJunction(task.junctionId);
                    }
                } else {
                    mInfo.mNextTurnFileId = NavigationConstants.ID_UNSET;
                }

                mInfo.mNextTurnDistanceInMeter = task.distance;
                // Negative distances are clamped. Example: a task distance of -5 is logged and
                // sent as 0.
                if (mInfo.mNextTurnDistanceInMeter < 0) {
                    Timber.wtf("next turn distance %s", mInfo.mNextTurnDistanceInMeter);
                    mInfo.mNextTurnDistanceInMeter = 0;
                }
                mInfo.m2DViewFileId = checkImageOnDevice(task.twoDImgId);
                mInfo.mBestFitViewFileId = checkImageOnDevice(task.bestFitViewId);
                mInfo.mOverallStatusFileId = checkImageOnDevice(task.summaryViewId);

                // The casts keep only the low 16 bits, so coordinates outside the short range wrap
                // around.
                mInfo.m2DViewLocationX = (short) task.nav2DViewX;
                mInfo.m2DViewLocationY = (short) task.nav2DViewY;
                mInfo.mBestFitViewLocationX = (short) task.bestFitViewX;
                mInfo.mBestFitViewLocationY = (short) task.bestFitViewY;


                mInfo.mNavigationIcon = (byte) task.navigationIcon;
                // The device fields are bytes, so each boolean is sent as 1 or 0.
                mInfo.mIsLeftDriving = task.isLeftDrive ? (byte) 1 : 0;
                mInfo.mIsNightMode = task.isNightMode ? (byte) 1 : 0;
                if (task.hasSpeedCamera) {
                    mInfo.mIsNearSpeedCamera = 1;
                    // The camera distance is set only when the task has a camera; otherwise the
                    // field keeps the value it had when constructed.
                    mInfo.mSpeedCameraDistanceInMeter = task.speedCameraDistanceInMeter;
                } else {
                    mInfo.mIsNearSpeedCamera = 0;
                }
                // A limit of zero or below is reported as NO_DATA, and unit and value are left
                // unset.
                if (task.speedLimit > 0) {
                    mInfo.mSpeedLimitStatus = BTNavApiHandler.NavigationUpdateInfo.SpeedLimitStatus.CONTAINS_SPEED_LIMIT;
                    mInfo.mSpeedLimit = task.speedLimit;
                    mInfo.mSpeedLimitUnit = task.speedLimitUnit;
                } else {
                    mInfo.mSpeedLimitStatus = BTNavApiHandler.NavigationUpdateInfo.SpeedLimitStatus.NO_DATA;
                }
                Timber.d("send command taskId distance " + mInfo.mNextTurnDistanceInMeter + " id " + taskId);
                synchronized (pendingMutex) {
                    // A newer task always replaces whatever update was still waiting, so at most
                    // the latest held update is ever sent.
                    pendingUpdateCommand.clear();
                    if (task.isSystemTask() && mInfo.mNextTurnFileId == NavigationConstants.ID_UNSET) {
                        // junction image not on the device yet: send once it has been transferred
                        Timber.d("put cache Id %s", task.backgroundId);
                        pendingUpdateCommand.updateCommand(taskId, mInfo, outputCommandListener, task.backgroundId);
                        return;
                    }
                }
                // The signature is the info's string form; the update goes out only when
                // checkAndUpdatePendingSignature accepts it, and only then is the last navigation
                // icon recorded.
                if (checkAndUpdatePendingSignature(getUpdateSignature(mInfo))) {
                    TaskSender.this.senderInfo.setLastSymbol(task.navigationIcon);
                    btNavApiHandler.sendNavigationUpdate(taskId, mInfo, outputCommandListener);
                    NavTimber.d("set image to device junction_cache_id:" + mInfo.mNextTurnFileId + " nav2d_cache_id : " + mInfo.m2DViewFileId + " bestview_cache_id " + mInfo.mBestFitViewFileId);
                }
            }
        };
        deleteImageThread = new DeleteImageThread(senderInfo) {

            @Override
            protected void onDeleteFileResult(ImageData imageData, boolean success) {
                if (success) {
                    queueProcessor.releaseImage(imageData);
                }
            }

            @Override
            protected void sendToDevice(int taskId, int id,
                                        IOutputFileListener fileListener) {
                // The file id is narrowed to short for the handler call.
                btNavApiHandler.deleteNavigationFile(taskId,
                        (short) id, fileListener);
            }
        };
        sendImageThread.start();
        sendStopViewThread.start();
        sendTaskThread.start();
        deleteImageThread.start();

    }


    /**
     * Returns false, and releases the image, when the file is null or cannot be read; otherwise it
     * queues the transfer and returns true before the device answers.
     */
    private boolean sendImageToDevice(int taskId, ImageData imageData, IOutputFileListener outputFileListener) {
        BTTaskStructure.TransferringFileInfo transferFileInfo = new BTTaskStructure.TransferringFileInfo();
        transferFileInfo.mFileId = imageData.cacheId;
        // The whole file is read into memory first, so a missing or unreadable file is caught here
        // rather than during the transfer.
        transferFileInfo.mFileStream = getInputStreamFromFile(imageData.file);
        if (transferFileInfo.mFileStream == null) {
            Timber.e(new Exception(), "%s image file null", imageData.getKey());
            queueProcessor.releaseImage(imageData);
            return false;
        }
        Timber.d("taskId " + taskId + " file id " + imageData.cacheId);
        transferFileInfo.mFile = imageData.file;
        transferFileInfo.mListener = outputFileListener;
        btNavApiHandler.addNavigationFile(taskId, transferFileInfo, outputFileListener);
        return true;
    }

    private void retryTask() {
    }

    /**
     * Two updates with equal toString output yield the same signature.
     */
    private String getUpdateSignature(BTNavApiHandler.NavigationUpdateInfo info) {
        return info.toString();
    }


    /**
     * FileNotFoundException is caught before IOException only so its log message is different;
     * both paths return null.
     */
    private InputStream getInputStreamFromFile(File file) {
        if (file == null) return null;
        InputStream in;
        try {
            in = new ByteArrayInputStream(FileUtils.readFileToByteArray(file));
            return in;
        } catch (FileNotFoundException e) {
            Timber.e(e, "file error");
        } catch (IOException e) {
            Timber.e(e, "io error");
        }
        return null;
    }


    /**
     * Stops the workers in a fixed order and nulls each field so start can run again. An interrupt
     * while stopping ends the sequence, leaving the later threads set, but the cache and the
     * pending update are still cleared.
     */
    private void stopInternal() {
        try {
            if (sendImageThread != null) {
                sendImageThread.stopThread();
                sendImageThread = null;
            }
            if (sendStopViewThread != null) {
                sendStopViewThread.stopThread();
                sendStopViewThread = null;
            }
            if (deleteImageThread != null) {
                deleteImageThread.stopThread();
                deleteImageThread = null;
            }
            if (sendTaskThread != null) {
                sendTaskThread.stopThread();
                sendTaskThread = null;
            }
        } catch (InterruptedException e) {
            Timber.e(e, "interrupt");
        }
        if (senderInfo != null) {
            senderInfo.clearCache();
        }
        synchronized (pendingMutex) {
            if (pendingUpdateCommand != null) {
                pendingUpdateCommand.clear();
            }
        }

    }

    /**
     * The listener is cleared after the workers are stopped, so later status callbacks no longer
     * notify it.
     */
    public void stop() {
        synchronized (this) {
            stopInternal();
        }
        deviceSetUpListener = null;
        Timber.d("successfully finish");
    }

    /**
     * Guards isOpening and currentState in handleNext and onTaskStatusUpdate.
     */
    private Object fileStateMutex = new Object();
    /**
     * True from the moment a create request is sent until the next status callback; while set,
     * handleNext leaves queued commands waiting.
     */
    private boolean isOpening = false;
    private Object pendingMutex = new Object();

    private Queue<Integer> commandQueue;
    private Queue<DeviceSetUpListener> deviceSetUpListenerQueue;

    private static int COMMAND_CREATE = 1;
    private static int COMMAND_CLOSE = 2;


    /**
     * Queued commands and listeners are always dropped first. withdraw also clears isOpening so
     * handleNext does not wait for an outstanding create. closeDevice marks the task ENDED and
     * drops the handler without contacting the device; otherwise a close command is queued and run
     * at once.
     */
    public void closeTask(boolean closeDevice, boolean withdraw) {
        commandQueue.clear();
        deviceSetUpListenerQueue.clear();
        if (withdraw) {
            synchronized (fileStateMutex) {
                isOpening = false;
            }
        }
        synchronized (this) {
            if (closeDevice) {
                currentState = FILE_TRANSFER_TASK_STATUS.ENDED;
                btNavApiHandler = null;
            } else {
                commandQueue.add(COMMAND_CLOSE);
                handleNext();
            }
        }

    }

    /**
     * Workers are stopped before the new handler is stored. The create command runs in handleNext,
     * outside this lock, and it only proceeds once no earlier create is still open.
     */
    public void prepare(BTNavApiHandler handler, DeviceSetUpListener deviceSetUpListener) {
        synchronized (this) {
            stopInternal();
            deviceSetUpListenerQueue.add(deviceSetUpListener);
            btNavApiHandler = handler;
            Timber.d("prepare " + this.deviceSetUpListener + " state " + currentState + "command queue " + commandQueue.size());
            commandQueue.add(COMMAND_CREATE);
        }
        handleNext();
    }

    /**
     * Marks the task ended without taking fileStateMutex, so the next create command can open a
     * task straight away.
     */
    public void endTransferState() {
        currentState = FILE_TRANSFER_TASK_STATUS.ENDED;
    }

    /**
     * Runs at most one queued command per call, and never while a create is awaiting its status
     * callback.
     */
    private void handleNext() {
        int command;
        Timber.d("command queue " + commandQueue.size() + " isOpening " + isOpening);
        if (commandQueue.isEmpty()) {
            return;
        }
        synchronized (fileStateMutex) {
            if (!isOpening) {
                command = commandQueue.poll();
            } else {
                return;
            }
            // A create is issued only from a finished state. In any other state the command is
            // queued again and the running task is stopped, and the status callback that follows
            // calls handleNext again. Example: STARTED plus prepare leads to a stop request, then
            // an ENDED callback, then the create.
            if (command == COMMAND_CREATE) {
                switch (currentState) {
                    case ENDED:
                    case CANCELED:
                    case FAILED:
                    case ERROR_DELETE_BY_USER:
                        Timber.d("set is opening");
                        isOpening = true;
                        btNavApiHandler.createNavigationTransferTask(this);
                        if (!deviceSetUpListenerQueue.isEmpty()) {
                            deviceSetUpListener = deviceSetUpListenerQueue.poll();
                        }
                        break;

                    default:

                        commandQueue.add(COMMAND_CREATE);
                        btNavApiHandler.stopNavigationTransferTask();
                }
            } else {
                // Close stops the device task if a handler exists and marks the state ENDED.
                // Unless the state was STARTED or RESET_SUCCESS, it goes straight on to the next
                // queued command; fileStateMutex is reentrant, so this nested call is allowed.
                if (btNavApiHandler != null) {
                    btNavApiHandler.stopNavigationTransferTask();
                }
                switch (currentState) {
                    case STARTED:
                    case RESET_SUCCESS:
                        currentState = FILE_TRANSFER_TASK_STATUS.ENDED;
                        break;

                    default:
                        currentState = FILE_TRANSFER_TASK_STATUS.ENDED;
                        handleNext();
                        break;
                }
            }

        }
        // Workers are stopped after fileStateMutex is released, under the same lock that start and
        // prepare use.
        if (command == COMMAND_CLOSE) {
            synchronized (this) {
                stopInternal();
            }
        }

    }

    private FILE_TRANSFER_TASK_STATUS currentState;
    private DeviceSetUpListener deviceSetUpListener;

    @Override
    public boolean getDisplayNetState() {
        return FlavorConfig.INSTANCE.isChina();
    }

    @Override
    public void onInstallTaskProgressUpdate(int progress) {

    }

    /**
     * Every status clears isOpening and is recorded before the listener is told, and handleNext
     * runs at the end so queued commands go on in every case.
     */
    @Override
    public void onTaskStatusUpdate(FILE_TRANSFER_TASK_STATUS status, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationIDs) {
        Timber.d("current state %s", status);
        synchronized (fileStateMutex) {
            isOpening = false;
            currentState = status;
            Timber.d("deviceSetUpListener %s", deviceSetUpListener);
        }
        switch (status) {
            case ENDED:
                break;
            case ERROR_DELETE_BY_USER:
                if (deviceSetUpListener != null)
                    deviceSetUpListener.onUserAbort();
                break;
            // Workers are created before the listener hears the device is ready, so work sent from
            // onDeviceSetupReady has threads to take it.
            case STARTED:
                synchronized (this) {
                    start();
                }
                if (deviceSetUpListener != null)
                    deviceSetUpListener.onDeviceSetupReady();
                break;
            case RESET_SUCCESS:
                synchronized (this) {
                    start();
                }
                if (deviceSetUpListener != null)
                    deviceSetUpListener.onResetSuccess();
                break;
            case RESET_FAIL:
                // A failed reset is simply requested again, and the listener is not told.
                if (btNavApiHandler != null) {
                    btNavApiHandler.resetNavigationTransferTask();
                }
                break;
            case INVALID:
                if (btNavApiHandler != null) {
                    btNavApiHandler.stopNavigationTransferTask();
                }
                // falls through to the failure handling
            default:
                Timber.e("task update fail %s", status);
                if (deviceSetUpListener != null)
                    deviceSetUpListener.onDeviceSetupFail();
                break;

        }
        handleNext();
    }

    @Override
    public BTNavApiHandler.Region getRegion() {
        return FlavorConfig.INSTANCE.isChina() ? BTNavApiHandler.Region.CHINA : BTNavApiHandler.Region.GLOBAL;
    }

    /**
     * Stays null until setNavStartUIType is called; the handler reads it through
     * getNavStartUIType.
     */
    private BTNavApiHandler.NavStartUIType navStartUIType = null;

    @Override
    public BTNavApiHandler.NavStartUIType getNavStartUIType() {
        return navStartUIType;
    }

    public void setNavStartUIType(BTNavApiHandler.NavStartUIType navStartUIType) {
        this.navStartUIType = navStartUIType;
    }

    /**
     * Stops the workers and then asks for a reset; the RESET_SUCCESS status starts new workers
     * through start.
     */
    public void resetTask() {
        synchronized (this) {
            stopInternal();
        }
        if (btNavApiHandler != null) {
            btNavApiHandler.resetNavigationTransferTask();
        }
    }

    /**
     * The update, its task id and its listener are kept together so they can be sent unchanged
     * once the image with cacheId is on the device.
     */
    private static class PendingUpdateCommand {
        private int taskId;
        private BTNavApiHandler.NavigationUpdateInfo updateInfo;
        private IOutputCommandListener mListener;
        private short cacheId;

        public void updateCommand(int taskId, BTNavApiHandler.NavigationUpdateInfo mInfo, IOutputCommandListener outputCommandListener, short cacheId) {
            this.taskId = taskId;
            this.updateInfo = mInfo;
            this.mListener = outputCommandListener;
            this.cacheId = cacheId;
        }

        public short getCacheId() {
            return this.cacheId;
        }

        /**
         * Resets cacheId to ID_UNSET and drops the stored update and listener.
         */
        public void clear() {
            cacheId = NavigationConstants.ID_UNSET;
            mListener = null;
            updateInfo = null;
            taskId = 0;
        }

    }

    /**
     * Stops the delete worker but leaves the field set, so a later stopInternal calls stopThread
     * on it again before clearing it.
     */
    public void cancelDeleteImage() {
        if (deleteImageThread != null) {
            try {
                deleteImageThread.stopThread();
            } catch (InterruptedException e) {
                Timber.e(e, "error");
            }
        }
    }

    /**
     * Works on a copy, so the caller's set is never changed. It needs start to have run, since
     * senderInfo is null before that.
     */
    public Set<Short> checkTransferFinish(Set<Short> deviceImagePending) {
        Set<Short> pendingImage = new HashSet<>();
        pendingImage.addAll(deviceImagePending);
        synchronized (this) {
            try {
                Timber.d("images pending %s", pendingImage.size());
                // wait releases this monitor and returns after up to three seconds, or sooner if
                // something notifies on this object.
                wait(3000);
                Iterator<Short> iter = pendingImage.iterator();
                while (iter.hasNext()) {
                    if (senderInfo.checkImageOnDevice(iter.next())) {
                        iter.remove();
                    }
                }
                Timber.d("images pending %s", pendingImage.size());
                // Only when every image is confirmed are the image, stop-view and delete workers
                // stopped; the control-task worker keeps running and all fields stay set. Example:
                // {3, 7} with only 7 confirmed returns {3} and stops nothing.
                if (pendingImage.size() == 0) {
                    if (sendImageThread != null) {
                        sendImageThread.stopThread();
                    }
                    if (sendStopViewThread != null) {
                        sendStopViewThread.stopThread();
                    }
                    if (deleteImageThread != null) {
                        deleteImageThread.stopThread();
                    }
                }
            } catch (InterruptedException e) {
                Timber.e(e, "error");
            }
        }
        return pendingImage;
    }


}
