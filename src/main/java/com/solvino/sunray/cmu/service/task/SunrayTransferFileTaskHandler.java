/*
 * Drives a file transfer task to a Bluetooth device. Negotiate commands open, reset, keep alive or
 * close the task, and each queued file then goes through its own sequence of control and data
 * packets. Public calls and reply handling run on one handler thread, where
 * FileTransferTaskHandler runs posted messages one at a time. CRC32 checksums are computed on an
 * Rx computation thread, which then posts the file back to that thread. The output command
 * processor pulls ready packets through getCommandList and reports send results through the
 * ICommandOutputListener callbacks, while device replies arrive through onCommandInput.
 */
package com.solvino.sunray.cmu.service.task;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT16;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT16;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTTaskStructure;
import com.solvino.sunray.cmu.library.version_1_5.IFileTransferTaskListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.listener.IInputCommandListener;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.ICommandOutputListener;
import com.solvino.sunray.cmu.service.task.utils.InputCommandBase;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;
import com.solvino.sunray.cmu.utils.SunrayCMUConstants;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.zip.CRC32;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Registers itself with the input parser in the constructor, so every parsed device command
 * reaches onCommandInput. One instance serves one location id and transfer type and runs one task
 * at a time, identified by mTaskId. Task progress is kept in mStatus and per-file progress in each
 * TransferFileStatus.
 */
public class SunrayTransferFileTaskHandler implements ICommandOutputListener, IInputCommandListener {

    /**
     * Transfer ids start at 1 and wrap back to 1 after Short.MAX_VALUE, so 0 is never handed out
     * to a file.
     */
    private static final int FILE_TRANSFER_ID_START_INDEX = 1;
    /**
     * Cap on the bytes returned by one getCommandList call. It is checked after each packet is
     * added, so one call can pass it by one packet; for example, two full data packets of 11822
     * bytes total 23644.
     */
    public static final int MAX_DATA_LENGTH_PER_PERIOD = 11834;
    /**
     * Bound for the data part of a FILE_TRANSFER packet. Rounded down to a multiple of 4 it gives
     * 11816 data bytes, which with the 6 header bytes makes a full packet of 11822 bytes.
     */
    public static final int MAX_DATA_COMMAND_LENGTH_PACKET = 11818;
    // size of the header written before the file data
    public static final int FILE_TRANSFER_HEADER_SIZE = 6;
    /**
     * Message codes for FileTransferTaskHandler. They only need to differ from each other, and
     * getMessageString maps them to names for the log.
     */
    private static final int ON_COMMAND_RETRIEVE = 0x102302;
    private static final int ON_NEW_FILE = 0x102303;
    private static final int ON_PREPARE_PACKET = 0x102304;
    private static final int ON_FILE_COMMAND_OUTPUT_SUCCESS = 0x102305;
    private static final int ON_FILE_COMMAND_OUTPUT_FAIL = 0x102306;
    private static final int ON_NEGOTIATE_COMMAND_OUTPUT_FAIL = 0x102307;
    private static final int SEND_CONTINUE_TASK = 0x102308;
    private static final int NEGOTIATE_TIME_OUT = 0x102309;
    /**
     * Interval between keep-alive continue negotiations while the task is STARTED;
     * tryToSendContinueMessageDelayed keeps at most one such message pending.
     */
    private static final int CONTINUE_TASK_DURATION_MS = 10000;
    /**
     * Delay after which an unanswered negotiate command reports FAILED and sets STOPPED. The timer
     * is restarted by each negotiate sent from the public task methods.
     */
    private static final int NEGOTIATE_TIME_OUT_DURATION_MS = 20000;
    /**
     * Task status. It is changed only through setStatus, mostly inside synchronized (this), and
     * isStarted and isStopped read it under the same lock.
     */
    protected HANDLER_STATUS mStatus = HANDLER_STATUS.STOPPED;
    protected OutputCommandStruct.FileNegotiateCommand.LOCATION_ID mFileTaskLocationId;
    @Inject
    InputCommandParser mInputCommandParser;
    @Inject
    OutputCommandProcessor mOutputCommandProcessor;
    private OutputCommandStruct.FileNegotiateCommand.TRANSFER_TYPE mTransferType;
    private int mTaskId;
    private String mContentId;
    /**
     * Next transfer id to hand to a queued file. It is advanced by increaseFileTransferId each
     * time one is assigned, in handleNewFile or deleteFile.
     */
    private int mCurrentFileTransferId = FILE_TRANSFER_ID_START_INDEX;
    /**
     * Set when stopTask is called during RESETTING. A later successful negotiate reply calls
     * stopTask again, and entering STOPPED clears it.
     */
    private boolean mIsToStop = false;
    private HandlerThread mTaskHandlerThread;
    /**
     * Files of the current task in queue order. Only the first
     * getMaxSimultaneouslyHandlingFileCount entries are offered to the output processor, and new
     * files are refused once the list reaches getMaxSupportFileQueueSize.
     */
    private List<TransferFileStatus> mTransferFileStatusList;
    private FileTransferTaskHandler mTransferTaskHandler;
    private IFileTransferTaskListener mTaskListener;
    /**
     * Total size sent in every negotiate command. It comes from the constructor or from
     * setTotalTransferSize and is not derived from the queued files.
     */
    private int mTotalTransferSize;

    /**
     * Injection runs first because mInputCommandParser is used a few lines later. The handler is
     * bound to the looper of the given thread, so that thread must already be running for
     * getLooper to return one.
     */
    public SunrayTransferFileTaskHandler(
            BTServiceComponent btServiceComponent,
            HandlerThread handlerThread,
            OutputCommandStruct.FileNegotiateCommand.LOCATION_ID fileTaskLocationId,
            OutputCommandStruct.FileNegotiateCommand.TRANSFER_TYPE transferType) {
        btServiceComponent.inject(this);
        mTaskHandlerThread = handlerThread;
        mTransferTaskHandler = new FileTransferTaskHandler(mTaskHandlerThread.getLooper());
        mTransferFileStatusList = new ArrayList<>();
        // Because the listener is registered here, replies are received even before startTask.
        // onCommandInput filters them by the current mTaskId.
        mInputCommandParser.addInputCommandListener(this);
        mFileTaskLocationId = fileTaskLocationId;
        mTransferType = transferType;
    }

    /**
     * Same as the four-argument constructor, then stores the total size that every negotiate
     * command carries.
     */
    public SunrayTransferFileTaskHandler(
            BTServiceComponent btServiceComponent,
            HandlerThread handlerThread,
            OutputCommandStruct.FileNegotiateCommand.LOCATION_ID fileTaskLocationId,
            OutputCommandStruct.FileNegotiateCommand.TRANSFER_TYPE transferType, int totalTransferSize) {
        this(btServiceComponent, handlerThread, fileTaskLocationId, transferType);
        mTotalTransferSize = totalTransferSize;
    }

    /**
     * Get the file queue size
     *
     * @return max number of files the queue can hold
     */
    public int getMaxSupportFileQueueSize() {
        // Three times the number of files handled at once; with the default of 6 this is 18.
        return getMaxSimultaneouslyHandlingFileCount() * 3;
    }

    /**
     * get available files count to transfer
     */
    public int getAvailableFileCount() {
        // Free queue slots; for example, 18 minus 5 queued files gives 13. Files whose CRC is
        // still being computed in addFile are not in the list yet and are not counted.
        return getMaxSupportFileQueueSize() - mTransferFileStatusList.size();
    }

    public void setTotalTransferSize(int totalTransferSize) {
        mTotalTransferSize = totalTransferSize;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    /**
     * add a file to the file transfer task.
     * the CRC32 checksum is calculated first, then the file is queued on the task handler thread.
     */
    public void addFile(final TransferFileStatus transferFileStatus) {
        // The capacity test here sees only files already queued. handleNewFile repeats it after
        // the CRC step, because other files may be queued while the checksum is computed.
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
        if (mTransferFileStatusList.size() >= getMaxSupportFileQueueSize()) {
            if (transferFileStatus.mFileInfo.mListener != null) {
                transferFileStatus.mListener.onOutputFileResult(transferFileStatus.mId,
                        IOutputFileListener.OUTPUT_RESULT.INVALID_BUSY);
            }
            return;
        }

        // the CRC32 calculation is running on computing thread, and add File to the List with checksum value.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {

                // The whole stream is read 1 KB at a time to compute the checksum and the size.
                // The stream is consumed by this loop, so it is reopened or reset below before the
                // data packets read it again.
                final CRC32 crc32 = new CRC32();
                long totalFileSize = 0;
                int length;
                // use 1k buffer size
                byte[] transferBuffer = new byte[1024];
                try {
                    Timber.v("CRC32 start");
                    while ((length = transferFileStatus.mFileInfo.mFileStream.read(transferBuffer)) != -1) {
                        int crcLength = length;
                        // Each chunk is padded with zeros up to a multiple of 4 before it is added
                        // to the checksum. For example, a final read of 1021 bytes gives crcLength
                        // 1024 with 3 zero bytes, while totalFileSize still grows by 1021 only.
                        // Reads never exceed the 1024-byte buffer, so the padding always fits
                        // inside it.
                        if (length % 4 != 0) {
                            crcLength = ((length / 4) + 1) * 4;
                            Arrays.fill(transferBuffer, length, crcLength, (byte) 0);
                            Timber.v("CRC32, transferFileStatus.mId: %d, length: %d, crcLength: %d",
                                    transferFileStatus.mId, length, crcLength);
                        }
                        Timber.v("CRC32 update, transferFileStatus.mId: %d, length: %d, crcLength: %d",
                                transferFileStatus.mId, length, crcLength);
                        // update
                        crc32.update(transferBuffer, 0, crcLength);
                        totalFileSize += length;
                    }
                } catch (IOException e) {
                    // After a read failure the file is not queued and its listener gets FAILED.
                    Timber.e("calculate CRC32 exception", e);
                    rejectFile(transferFileStatus, IOutputFileListener.OUTPUT_RESULT.FAILED);
                    return;
                }

                // mTaskId is read here on the computation thread, so the file takes the id of
                // whatever task is current when its checksum finishes, not when addFile was
                // called.
                transferFileStatus.mTaskId = mTaskId;
                transferFileStatus.setCRCCheckSum(crc32.getValue());
                // The size is the sum of the bytes actually read, without padding. It bounds the
                // reads in prepareFileTransferPacket and is written into the control packet.
                transferFileStatus.setTotalSize(totalFileSize);
                transferFileStatus.setSize(totalFileSize);

                Timber.v("CRC32, transferFileStatus.mId: %d, size: %d, getValue: %d",
                        transferFileStatus.mId, transferFileStatus.mTotalSize, crc32.getValue());

                // A file-backed stream is closed and opened again from the file, so data reads
                // start at byte 0. A stream with no file depends on reset() to rewind. A failure
                // on either path is only logged, and the file is queued anyway.
                if (transferFileStatus.mFileInfo.mFile != null) {
                    try {
                        transferFileStatus.mFileInfo.mFileStream.close();
                        transferFileStatus.mFileInfo.mFileStream =
                                new BufferedInputStream(new FileInputStream(transferFileStatus.mFileInfo.mFile));
                    } catch (IOException ex) {
                        Timber.e(ex, "close and reopen input stream fail!");
                    }
                } else {
                    try {
                        transferFileStatus.mFileInfo.mFileStream.reset();
                    } catch (IOException e) {
                        Timber.e(e, "reset input stream fail!");
                    }
                }
                // Queuing is handed back to the handler thread, so the list and the transfer ids
                // change only there.
                Message message = mTransferTaskHandler.obtainMessage(ON_NEW_FILE, transferFileStatus);
                mTransferTaskHandler.sendMessage(message);
            }
        })
                .subscribeOn(Schedulers.computation())
                .subscribe();
    }


    /**
     * Looks the file up by its caller id mId. If a packet is already waiting in mNextPacket,
     * prepareNextPacket builds nothing now. The cancel packet is then built when getCommandList
     * empties that slot and posts ON_PREPARE_PACKET.
     */
    public void cancelAddFile(int id) {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
        TransferFileStatus transferFileStatus = getTargetFileStatus(id);

        if (transferFileStatus != null) {
            transferFileStatus.mState = TransferFileStatus.STATE.TO_CANCEL;
            transferFileStatus.prepareNextPacket();
        } else {
            Timber.w("there is no target file for the id: %d", id);
        }
    }

    /**
     * Matches by file id, so it can target a file already queued for transfer; that file's state
     * is then overwritten with TO_DELETE. An unknown file is queued first, with the same capacity
     * check and a new transfer id as in handleNewFile, but without a checksum step.
     */
    public void deleteFile(TransferFileStatus transferFileStatus) {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
        TransferFileStatus targetTransferFileStatus = getTargetFileStatusByFileId(transferFileStatus.mFileInfo.mFileId);

        if (targetTransferFileStatus == null) {
            if (mTransferFileStatusList.size() >= getMaxSupportFileQueueSize()) {
                if (transferFileStatus.mFileInfo.mListener != null) {
                    transferFileStatus.mListener.onOutputFileResult(transferFileStatus.mId,
                            IOutputFileListener.OUTPUT_RESULT.INVALID_BUSY);
                }
                return;
            }

            transferFileStatus.mTaskId = mTaskId;
            transferFileStatus.mFileTransferId = (short) mCurrentFileTransferId;
            increaseFileTransferId();
            mTransferFileStatusList.add(transferFileStatus);
            targetTransferFileStatus = transferFileStatus;
        }

        targetTransferFileStatus.mState = TransferFileStatus.STATE.TO_DELETE;

        // Builds the DELETE control packet and moves the file to DELETING. If a packet is still
        // pending, this happens on the next ON_PREPARE_PACKET instead.
        targetTransferFileStatus.prepareNextPacket();
    }

    /**
     * Starts the task at offset 0.
     */
    public void startTask(int taskId, final IFileTransferTaskListener taskListener) {
        startTask(taskId, 0, taskListener);
    }

    /**
     * Start task with the given offset.
     */
    public void startTask(int taskId, int offset, final IFileTransferTaskListener taskListener) {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
        // isStarted is true for every status except STOPPED, so a task that is stopping or in
        // ERROR_STATUS also blocks a new start. The rejected caller gets INVALID, and the running
        // task and its listener are left unchanged.
        if (isStarted()) {
            Timber.i("there is already a task started!");
            // abort
            if (taskListener != null) {
                taskListener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.INVALID,
                        mFileTaskLocationId);
            }
            return;
        }

        // Clears a stop request left over from an earlier task, so the first successful reply of
        // this task is not turned into a stop.
        mIsToStop = false;
        synchronized (this) {
            setStatus(HANDLER_STATUS.STARTING);
        }

        mTaskId = taskId;
        mTaskListener = taskListener;

        // init region, display net state and nav start UI type with defaults
        BTNavApiHandler.Region region = BTNavApiHandler.Region.GLOBAL;
        BTNavApiHandler.NavStartUIType navStartUIType = BTNavApiHandler.NavStartUIType.GENERAL;
        boolean isAllowShareBackendPlatformInfo = false;
        // Listener values replace the defaults only when they are non-null. Without a listener the
        // task uses GLOBAL, GENERAL and false.
        if (mTaskListener != null) {
            isAllowShareBackendPlatformInfo = mTaskListener.getDisplayNetState();
            if (mTaskListener.getRegion() != null) {
                region = mTaskListener.getRegion();
            }
            if (mTaskListener.getNavStartUIType() != null) {
                navStartUIType = mTaskListener.getNavStartUIType();
            }
        }

        // The begin negotiation carries the offset and the listener settings. The device reply,
        // handled in handleNegotiateReply, moves STARTING to STARTED, which also starts the
        // keep-alive.
        final OutputCommandStruct.FileNegotiateCommand negotiateCommand =
                new OutputCommandStruct.FileNegotiateCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER_NEGOTIATE,
                        mTaskId, mTransferType, mFileTaskLocationId, mTotalTransferSize,
                        OutputCommandStruct.FileNegotiateCommand.TRANSFER_ATTRIBUTE.TRANSFER_UPDATE_BEGIN,
                        mContentId, offset,
                        region.getValue(), isAllowShareBackendPlatformInfo,
                        navStartUIType.getValue());
        mOutputCommandProcessor.addOutputCommand(negotiateCommand, mTaskId, this);

        // If no non-continue negotiate reply arrives within 20 s, NEGOTIATE_TIME_OUT reports
        // FAILED and sets STOPPED.
        addNegotiateTimeOutMessage();
    }

    /**
     * Start task to delete
     */
    public void startTaskToDelete(int taskId, IFileTransferTaskListener taskListener) {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);

        if (isStarted()) {
            Timber.i("there is already a task started!");
            // abort
            if (taskListener != null) {
                taskListener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.INVALID,
                        mFileTaskLocationId);
            }
            return;
        }

        // STARTING_TO_DELETE sends a remove negotiation instead of a begin. On success the task
        // reports ENDED and stops, and this is the only status in which ERROR_NOT_FOUND is
        // reported as itself.
        synchronized (this) {
            setStatus(HANDLER_STATUS.STARTING_TO_DELETE);
        }

        mTaskId = taskId;
        mTaskListener = taskListener;

        mOutputCommandProcessor.addOutputCommand(
                new OutputCommandStruct.FileNegotiateCommand(
                        Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER_NEGOTIATE,
                        mTaskId, mTransferType, mFileTaskLocationId, mTotalTransferSize,
                        OutputCommandStruct.FileNegotiateCommand.TRANSFER_ATTRIBUTE.TRANSFER_REMOVE,
                        mContentId),
                mTaskId, SunrayTransferFileTaskHandler.this);

        addNegotiateTimeOutMessage();
    }

    /**
     * On disconnect, clear the files and stop the started task
     */
    public void onDeviceDisconnect() {
        // Sends no negotiate command and makes no listener callback. Files are closed and dropped,
        // and entering STOPPED also cancels pending timeout and keep-alive messages.
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
        if (!isStarted()) {
            Timber.i("there is no started task, do nothing");
            return;
        }

        clearTransferFileStatusList();

        synchronized (this) {
            setStatus(HANDLER_STATUS.STOPPED);
        }
    }

    /**
     * From STARTING, STARTED or ERROR_STATUS, sends an update-done negotiation and moves to
     * STOPPING; the ENDED callback and STOPPED follow the reply. During RESETTING the stop is only
     * recorded in mIsToStop and runs after the reset reply. STOPPING and STARTING_TO_DELETE return
     * unchanged.
     */
    public void stopTask() {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
        if (isStopped()) {
            Timber.i("it is already stopped, do nothing");
            return;
        }

        // This timeout is posted before the checks below, so it stays pending even when the method
        // returns early. It is cleared only by a non-continue negotiate reply or by entering
        // STOPPED.
        addNegotiateTimeOutMessage();

        synchronized (this) {
            if (mStatus == HANDLER_STATUS.STOPPING) {
                Timber.i("already on stopping process, mStatus: %s", mStatus.toString());
                return;
            }

            if (mStatus == HANDLER_STATUS.STARTING_TO_DELETE) {
                Timber.i("no need to stop, mStatus: %s", mStatus.toString());
                return;
            }

            // Of the statuses that reach this point, only RESETTING takes the else branch. STOPPED
            // returned at the top, and STOPPING and STARTING_TO_DELETE returned just above.
            if (mStatus == HANDLER_STATUS.STARTING || mStatus == HANDLER_STATUS.STARTED || mStatus == HANDLER_STATUS.ERROR_STATUS) {
                Timber.i("stopping the task, mStatus: %s", mStatus.toString());
            } else {
                // set flag, handle it later
                mIsToStop = true;
                Timber.i("there is an ongoing task control, mStatus: %s, delay the stopped", mStatus.toString());
                return;
            }
            // The status is set before the command is queued. Because replies are dispatched by
            // status, any successful negotiate reply that arrives next, even one answering an
            // earlier begin, completes the stop.
            setStatus(HANDLER_STATUS.STOPPING);
        }
        // clear the files on stopping
        clearTransferFileStatusList();

        mOutputCommandProcessor.addOutputCommand(
                new OutputCommandStruct.FileNegotiateCommand(
                        Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER_NEGOTIATE,
                        mTaskId, mTransferType, mFileTaskLocationId, mTotalTransferSize,
                        OutputCommandStruct.FileNegotiateCommand.TRANSFER_ATTRIBUTE.TRANSFER_UPDATE_DONE,
                        mContentId),
                mTaskId, SunrayTransferFileTaskHandler.this);

        addNegotiateTimeOutMessage();
    }

    /**
     * Only a STARTED task can be reset. Files are dropped and a reset negotiation is sent.
     * getCommandList hands out nothing while RESETTING, and a successful reply returns the task to
     * STARTED with an empty queue.
     */
    public void resetTask() {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
        synchronized (this) {
            if (mStatus != HANDLER_STATUS.STARTED) {
                Timber.i("no need to do reset on mStatus: %s", mStatus.toString());
                return;
            }
            setStatus(HANDLER_STATUS.RESETTING);
        }
        clearTransferFileStatusList();

        mOutputCommandProcessor.addOutputCommand(
                new OutputCommandStruct.FileNegotiateCommand(
                        Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER_NEGOTIATE,
                        mTaskId, mTransferType, mFileTaskLocationId, mTotalTransferSize,
                        OutputCommandStruct.FileNegotiateCommand.TRANSFER_ATTRIBUTE.TRANSFER_RESET,
                        mContentId),
                mTaskId, SunrayTransferFileTaskHandler.this);

        addNegotiateTimeOutMessage();
    }

    /**
     * Each call posts a separate delayed message; removeMessages(NEGOTIATE_TIME_OUT) clears all of
     * them at once.
     */
    private void addNegotiateTimeOutMessage() {
        Timber.d("addNegotiateTimeOutMessage");
        Message message = mTransferTaskHandler.obtainMessage(NEGOTIATE_TIME_OUT);
        mTransferTaskHandler.sendMessageDelayed(message, NEGOTIATE_TIME_OUT_DURATION_MS);
    }

    /**
     * Used to gate startTask, startTaskToDelete and onDeviceDisconnect, and must be called on
     * mTaskHandlerThread.
     */
    public boolean isStarted() {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
        // a lock is needed in case another thread changes the status
        synchronized (this) {
            return mStatus != HANDLER_STATUS.STOPPED;
        }
    }

    public boolean isStopped() {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
        synchronized (this) {
            return mStatus == HANDLER_STATUS.STOPPED;
        }
    }

    /**
     * Every status change goes through here. Entering STOPPED closes and removes all files, clears
     * mIsToStop and removes pending NEGOTIATE_TIME_OUT messages. The final call starts the
     * keep-alive in STARTED or cancels it in STOPPED. Most callers hold the lock on this around
     * the call.
     */
    public void setStatus(HANDLER_STATUS status) {
        mStatus = status;

        Timber.i("setStatus: %s", status.toString());
        // If stopped, clear the list files
        if (mStatus == HANDLER_STATUS.STOPPED) {
            clearTransferFileStatusList();
            mIsToStop = false;
            Timber.d("remove NEGOTIATE_TIME_OUT");
            mTransferTaskHandler.removeMessages(NEGOTIATE_TIME_OUT);

        }

        tryToSendContinueMessageDelayed();
    }

    public int getTaskId() {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
        return mTaskId;
    }

    /**
     * for output command processor
     *
     * @return the commands ready to be sent
     */
    public List<BTTaskStructure.CommandFormat> getCommandList() {


        // While RESETTING nothing is handed out, so no packet from dropped or newly queued files
        // goes out before the reset reply.
        if (mStatus == HANDLER_STATUS.RESETTING) {
            return new ArrayList<>();
        }

        List<BTTaskStructure.CommandFormat> cmdList = new ArrayList<>();
        int totalLength = 0;

        // Only the first getMaxSimultaneouslyHandlingFileCount entries are scanned, so later files
        // wait until earlier ones are removed. Entries with no ready packet are skipped without
        // ending the loop.
        for (int i = 0; i < mTransferFileStatusList.size() && i < getMaxSimultaneouslyHandlingFileCount(); i++) {
            TransferFileStatus transferFileStatus = mTransferFileStatusList.get(i);
            if (transferFileStatus.mNextPacket != null && transferFileStatus.mNextPacket.length > 0) {
                totalLength += transferFileStatus.mNextPacket.length;
                // The file's mId becomes the command identifier, which comes back later to
                // onOutputDataSuccess and onOutputDataFail.
                BTTaskStructure.CommandFormat commandFormat = new BTTaskStructure.CommandFormat(
                        transferFileStatus.mNextCommandCode,
                        transferFileStatus.mNextPacket,
                        transferFileStatus.mId);
                cmdList.add(commandFormat);
                // prepare another packet in mNextPacket
                transferFileStatus.setNextPacket(null, null);
                // Emptying mNextPacket and posting ON_PREPARE_PACKET has the next packet built on
                // the handler thread. After a data packet the state is WAITING_TRANSFERRING, so
                // that step only fills mPreparedPacket. The next data packet is offered only after
                // the send succeeds, so each file has at most one data packet in flight.
                Message message = mTransferTaskHandler.obtainMessage(ON_PREPARE_PACKET, transferFileStatus);
                mTransferTaskHandler.sendMessage(message);

                // Returning here leaves the packets of the remaining files for the next call.
                if (totalLength > MAX_DATA_LENGTH_PER_PERIOD) {
                    return cmdList;
                }
            }
        }

        return cmdList;
    }

    /**
     * Called by the input parser. Only negotiate, control and transfer commands for the current
     * mTaskId pass, and the rest of the handling is posted to the handler thread. There the task
     * id is checked again against mTaskId as it is at that moment.
     */
    @Override
    public void onCommandInput(InputCommandBase inputCommandBase) {
        if (!isTargetCommand(inputCommandBase.getCommand())) {
            return;
        }
        if (inputCommandBase.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER_NEGOTIATE) {
            final InputCommandStruct.FileNegotiateReplyCommand replyCommand = (InputCommandStruct.FileNegotiateReplyCommand) inputCommandBase;
            if (replyCommand.getTaskId() != mTaskId) {
                return;
            }
        }
        if (inputCommandBase.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER_CONTROL) {
            final InputCommandStruct.FileTransferControlReplyCommand replyCommand = (InputCommandStruct.FileTransferControlReplyCommand) inputCommandBase;
            if (replyCommand.getTaskId() != mTaskId) {
                return;
            }
        }

        Message message = mTransferTaskHandler.obtainMessage(ON_COMMAND_RETRIEVE, inputCommandBase);
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * Progress of sent bytes is ignored; the only progress report in this class is the zero sent
     * from handleNewFile.
     */
    @Override
    public void onOutputDataProgress(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object commandIdentifier, int size) {

    }

    /**
     * Only a sent data packet moves a file forward here. Control and negotiate commands move on
     * when the device replies.
     */
    @Override
    public void onOutputDataSuccess(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object commandIdentifier) {
        Timber.d("onOutputDataSuccess, commandCode: %s, mId: %d", commandCode.toString(), commandIdentifier);
        if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER) {
            Message message = mTransferTaskHandler.obtainMessage(ON_FILE_COMMAND_OUTPUT_SUCCESS, commandIdentifier);
            mTransferTaskHandler.sendMessage(message);
        } else {
            Timber.d("do nothing for command %s, identifier %s", commandCode.toString(), commandIdentifier == null ? "null" : commandIdentifier.toString());
        }

    }

    /**
     * A failed control or data send fails only that file, while a failed negotiate send fails the
     * whole task.
     */
    @Override
    public void onOutputDataFail(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object commandIdentifier) {
        Timber.d("onOutputDataFail, commandCode: %s, mId: %d", commandCode.toString(), commandIdentifier);
        if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER_CONTROL
                || commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER) {
            Message message = mTransferTaskHandler.obtainMessage(ON_FILE_COMMAND_OUTPUT_FAIL, commandIdentifier);
            mTransferTaskHandler.sendMessage(message);
        } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER_NEGOTIATE) {
            Message message = mTransferTaskHandler.obtainMessage(ON_NEGOTIATE_COMMAND_OUTPUT_FAIL, commandIdentifier);
            mTransferTaskHandler.sendMessage(message);
        } else {
            Timber.d("do nothing for command %s, identifier %s", commandCode.toString(), commandIdentifier == null ? "null" : commandIdentifier.toString());
        }
    }

    /**
     * Acts on the current mStatus, not on which negotiation the reply answers. SUCCESS completes
     * the pending start, delete, stop or reset. Most errors stop the task, either at once or
     * through a stop negotiation. ERROR_EXIST, ERROR_NOT_FOUND and ERROR_DELETE report their own
     * task status and set STOPPED.
     */
    private void handleNegotiateReply(InputCommandStruct.FileNegotiateReplyCommand replyCommand) {
        Timber.d("handleNegotiateReply: %s", replyCommand.toString());

        // the time out is not removed on replies for continue
        if (replyCommand.getTaskStatus() != OutputCommandStruct.FileNegotiateCommand.TRANSFER_ATTRIBUTE.TRANSFER_UPDATE_CONTINUE.getValue()) {
            Timber.d("remove NEGOTIATE_TIME_OUT");
            mTransferTaskHandler.removeMessages(NEGOTIATE_TIME_OUT);
        }

        // A reply that arrives after STOPPED, for example after the timeout fired, is dropped
        // here, after the timeout removal above.
        if (mStatus == HANDLER_STATUS.STOPPED) {
            Timber.w("not a valid state to get negotiate reply! mStatus: %s", mStatus.toString());
            return;
        }
        switch (replyCommand.getReply()) {
            case SUCCESS: {
                // Continue replies are only keep-alive answers, and a successful one changes
                // nothing.
                if (replyCommand.getTaskStatus() == OutputCommandStruct.FileNegotiateCommand.TRANSFER_ATTRIBUTE.TRANSFER_UPDATE_CONTINUE.getValue()) {
                    Timber.d("skip continue reply");
                    return;
                }
                Timber.i("FILE_TRANSFER_NEGOTIATE success");
                if (mStatus == HANDLER_STATUS.STARTING) {
                    if (!mIsToStop && mTaskListener != null) {
                        mTaskListener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.STARTED,
                                mFileTaskLocationId);
                    }
                    synchronized (this) {
                        setStatus(HANDLER_STATUS.STARTED);
                    }
                } else if (mStatus == HANDLER_STATUS.STARTING_TO_DELETE) {
                    if (mTaskListener != null) {
                        mTaskListener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.ENDED,
                                mFileTaskLocationId);
                    }
                    synchronized (this) {
                        setStatus(HANDLER_STATUS.STOPPED);
                    }
                } else if (mStatus == HANDLER_STATUS.STOPPING) {
                    if (mTaskListener != null) {
                        mTaskListener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.ENDED,
                                mFileTaskLocationId);
                    }
                    synchronized (this) {
                        setStatus(HANDLER_STATUS.STOPPED);
                    }
                } else if (mStatus == HANDLER_STATUS.RESETTING) {
                    if (!mIsToStop && mTaskListener != null) {
                        mTaskListener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.RESET_SUCCESS,
                                mFileTaskLocationId);
                    }
                    clearTransferFileStatusList();
                    synchronized (this) {
                        setStatus(HANDLER_STATUS.STARTED);
                    }
                } else {
                    Timber.w("not a valid state to get negotiate reply! mStatus: %s", mStatus.toString());
                }

                // A stop deferred during RESETTING runs now that the status is STARTED again.
                // After a stop or delete success, mIsToStop has already been cleared by entering
                // STOPPED.
                if (mIsToStop) {
                    stopTask();
                }
            }
            break;
            case ERROR_INVALID_ID:
            case ERROR_NO_MEMORY:
            case ERROR_NOT_SUPPORTED:
            case ERROR_INVALID_STATE:
            case ERROR_INVALID_LENGTH:
            case ERROR_INVALID_DATA:
            case ERROR_TIMEOUT:
            case ERROR_BUSY:
            case ERROR_DEVICE:
            case ERROR_CANCEL:
            case INVALID: {
                Timber.i("command reply failed! command: %s, reply: %s, mStatus: %s",
                        replyCommand.getCommand().toString(), replyCommand.getReply().toString(), mStatus.toString());
                Timber.i("FILE_TRANSFER_NEGOTIATE failed");

                // For a GROUP location a failed keep-alive leaves the task running. For other
                // locations it goes through the stop logic below.
                if (mFileTaskLocationId == OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.GROUP
                        && replyCommand.getTaskStatus() == OutputCommandStruct.FileNegotiateCommand.TRANSFER_ATTRIBUTE.TRANSFER_UPDATE_CONTINUE.getValue()) {
                    Timber.i("ignore continue fail for group task");
                    return;
                }
                // A failure while starting, deleting or stopping, or an ERROR_INVALID_ID reply in
                // any status, ends the task at once with FAILED and sends no further negotiation.
                if (mStatus == HANDLER_STATUS.STARTING
                        || mStatus == HANDLER_STATUS.STARTING_TO_DELETE
                        || mStatus == HANDLER_STATUS.STOPPING
                        || replyCommand.getReply() == Sunray_1_5_Commands.REPLY_STATUS.ERROR_INVALID_ID) {

                    if (mTaskListener != null) {
                        mTaskListener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.FAILED,
                                mFileTaskLocationId);
                    }

                    synchronized (this) {
                        setStatus(HANDLER_STATUS.STOPPED);
                    }

                } else {
                    // From any other status, such as STARTED after a failed keep-alive or
                    // RESETTING, the task is wound down through stopTask. ERROR_STATUS is one of
                    // the statuses stopTask accepts.
                    synchronized (this) {
                        setStatus(HANDLER_STATUS.ERROR_STATUS);  // set before sending STOP
                    }
                    stopTask();
                }
            }
            break;
            // The device refused the negotiation as already existing; the task reports ERROR_EXIST
            // and stops without a stop negotiation.
            case ERROR_EXIST: {
                Timber.i("command reply failed! command: %s, reply: %s", replyCommand.getCommand().toString(), replyCommand.getReply().toString());
                Timber.i("FILE_TRANSFER_NEGOTIATE failed");

                if (mTaskListener != null) {
                    mTaskListener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.ERROR_EXIST,
                            mFileTaskLocationId);
                }

                synchronized (this) {
                    setStatus(HANDLER_STATUS.STOPPED);
                }
            }
            break;
            case ERROR_NOT_FOUND: {
                Timber.i("command reply failed! command: %s, reply: %s", replyCommand.getCommand().toString(), replyCommand.getReply().toString());

                // ERROR_NOT_FOUND is reported as itself only for a delete task. In any other
                // status it falls through and is reported as ERROR_DELETE_BY_USER.
                if (mStatus == HANDLER_STATUS.STARTING_TO_DELETE) {
                    if (mTaskListener != null) {
                        mTaskListener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.ERROR_NOT_FOUND,
                                mFileTaskLocationId);
                    }

                    synchronized (this) {
                        setStatus(HANDLER_STATUS.STOPPED);
                    }
                    break;
                }
                Timber.i("command reply not found on not delete case! Task failed!");
            }
            // fall through
            case ERROR_DELETE: {
                Timber.i("command reply failed! command: %s, reply: %s", replyCommand.getCommand().toString(), replyCommand.getReply().toString());
                Timber.i("FILE_TRANSFER_NEGOTIATE ERROR_DELETE");

                if (mTaskListener != null) {
                    mTaskListener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.ERROR_DELETE_BY_USER,
                            mFileTaskLocationId);
                }

                synchronized (this) {
                    setStatus(HANDLER_STATUS.STOPPED);
                }
            }
            break;
        }
    }

    /**
     * Each control reply targets one file, found by the transfer id the device echoes, and is
     * acted on by that file's STATE. SUCCESS in NEGOTIATING starts the data. SUCCESS in CANCELING,
     * DELETING or TRANSFERRING_DONE_SENDING reports the final result and removes the file.
     */
    private void handleControlReply(InputCommandStruct.FileTransferControlReplyCommand replyCommand) {
        Timber.d("handleControlReply: %s", replyCommand.toString());

        // After STOPPED or STOPPING the queue has been cleared, so replies about files are
        // ignored.
        if (mStatus == HANDLER_STATUS.STOPPED || mStatus == HANDLER_STATUS.STOPPING) {
            Timber.w("not a valid state to get Control reply! mStatus: %s, handleControlReply: %s",
                    mStatus.toString(), replyCommand.toString());
            return;
        }
        switch (replyCommand.getReply()) {
            case SUCCESS: {
                Timber.i("FILE_TRANSFER_CONTROL success");
                TransferFileStatus transferFileStatus = getTargetFileStatusByTransferId(replyCommand.getFileTransferId());
                if (transferFileStatus != null) {
                    if (transferFileStatus.mState == TransferFileStatus.STATE.NEGOTIATING) {
                        transferFileStatus.mState = TransferFileStatus.STATE.TRANSFERRING;
                        transferFileStatus.setStartTime(new Date());

                        // A nonzero received length means the device already holds part of the
                        // file. The stream skips that many bytes and the index starts there; for
                        // example, 11816 received of 30000 resumes at byte 11816. At or above the
                        // total, the file is reported SUCCESS without sending data.
                        if (replyCommand.getReceivedLength() > 0) {
                            if (replyCommand.getReceivedLength() >= transferFileStatus.mTotalSize) {
                                // file completely received.
                                Timber.d("file transferred completely!");

                                if (transferFileStatus.mFileInfo.mListener != null) {
                                    transferFileStatus.mFileInfo.mListener.onOutputFileResult(
                                            transferFileStatus.mId,
                                            IOutputFileListener.OUTPUT_RESULT.SUCCESS);
                                }

                                Timber.v("mTransferFileStatusList cleanUpResourceOnCommandEnd");
                                cleanUpResourceOnCommandEnd(transferFileStatus);
                            } else {
                                try {
                                    transferFileStatus.mFileInfo.mFileStream.skip(replyCommand.getReceivedLength());
                                    transferFileStatus.mFileTransferIndex = replyCommand.getReceivedLength();
                                } catch (IOException e) {
                                    Timber.e("skip received bytes count: %d failed!", replyCommand.getReceivedLength());
                                    if (transferFileStatus.mFileInfo.mListener != null) {
                                        transferFileStatus.mFileInfo.mListener.onOutputFileResult(
                                                transferFileStatus.mId,
                                                IOutputFileListener.OUTPUT_RESULT.FAILED);
                                    }
                                    Timber.v("mTransferFileStatusList cleanUpResourceOnCommandEnd");
                                    cleanUpResourceOnCommandEnd(transferFileStatus);
                                }
                            }
                        }

                        // After either cleanup above the state is COMPLETED, for which
                        // prepareNextPacket has no case. So only a file still TRANSFERRING gets
                        // its first data packet built here.
                        transferFileStatus.prepareNextPacket();
                    } else if (transferFileStatus.mState == TransferFileStatus.STATE.CANCELING) {
                        if (transferFileStatus.mFileInfo.mListener != null) {
                            transferFileStatus.mFileInfo.mListener.onOutputFileResult(transferFileStatus.mId,
                                    IOutputFileListener.OUTPUT_RESULT.CANCELED);
                        }

                        Timber.v("mTransferFileStatusList cleanUpResourceOnCommandEnd");
                        cleanUpResourceOnCommandEnd(transferFileStatus);
                    } else if (transferFileStatus.mState == TransferFileStatus.STATE.DELETING) {
                        if (transferFileStatus.mFileInfo.mListener != null) {
                            transferFileStatus.mFileInfo.mListener.onOutputFileResult(transferFileStatus.mId,
                                    IOutputFileListener.OUTPUT_RESULT.SUCCESS);
                        }

                        Timber.v("mTransferFileStatusList cleanUpResourceOnCommandEnd");
                        cleanUpResourceOnCommandEnd(transferFileStatus);
                    } else if (transferFileStatus.mState == TransferFileStatus.STATE.TRANSFERRING_DONE_SENDING) {
                        Timber.d("successfully transferring file completely! TransferFileStatus: %s", transferFileStatus.toString());
                        transferFileStatus.setEndTime(new Date());

                        if (transferFileStatus.mFileInfo.mListener != null) {
                            transferFileStatus.mFileInfo.mListener.onOutputFileResult(transferFileStatus.mId,
                                    IOutputFileListener.OUTPUT_RESULT.SUCCESS);
                        }

                        Timber.d("file size: %d, performance: %s", transferFileStatus.mTotalSize,
                                transferFileStatus.getPerformanceString());

                        Timber.v("mTransferFileStatusList cleanUpResourceOnCommandEnd");
                        cleanUpResourceOnCommandEnd(transferFileStatus);

                    } else {
                        Timber.w("not a correct state to get control reply:" + transferFileStatus.mState.toString());
                    }

                } else {
                    Timber.w("there is no target command for the mFileTransferId: %d", replyCommand.getFileTransferId());
                    Timber.w("mTransferFileStatusList didn't contains item, mTransferId: %d", replyCommand.getFileTransferId());
                }
            }
            break;
            case ERROR_EXIST: {
                Timber.i("FILE_TRANSFER_CONTROL ERROR_EXIST");
                TransferFileStatus transferFileStatus = getTargetFileStatusByTransferId(replyCommand.getFileTransferId());
                if (transferFileStatus != null) {
                    // ERROR_EXIST counts only for the opening negotiation. The file is reported
                    // ERROR_EXIST and removed without sending any data.
                    if (transferFileStatus.mState == TransferFileStatus.STATE.NEGOTIATING) {
                        // the file already exists on the device, report ERROR_EXIST and end this file
                        transferFileStatus.setStartTime(new Date());
                        transferFileStatus.setEndTime(new Date());
                        Timber.d("file transferred completely!");
                        if (transferFileStatus.mFileInfo.mListener != null) {
                            transferFileStatus.mFileInfo.mListener.onOutputFileResult(
                                    transferFileStatus.mId,
                                    IOutputFileListener.OUTPUT_RESULT.ERROR_EXIST
                            );
                        }

                        Timber.v("mTransferFileStatusList cleanUpResourceOnCommandEnd");
                        cleanUpResourceOnCommandEnd(transferFileStatus);

                    } else {
                        Timber.w("not a correct state to get ERROR_EXIST reply:" + transferFileStatus.mState.toString());
                    }

                } else {
                    Timber.w("there is no target command for the mFileTransferId: %d", replyCommand.getFileTransferId());
                    Timber.w("mTransferFileStatusList didn't contains item, mTransferId: %d", replyCommand.getFileTransferId());
                }
            }
            break;
            case ERROR_NOT_FOUND:
            case ERROR_DELETE:
            case ERROR_NO_MEMORY:
            case ERROR_NOT_SUPPORTED:
            case ERROR_INVALID_STATE:
            case ERROR_INVALID_LENGTH:
            case ERROR_INVALID_DATA:
            case ERROR_TIMEOUT:
            case ERROR_BUSY:
            case ERROR_DEVICE:
            case ERROR_CANCEL:
            case INVALID: {
                Timber.i("command reply failed! command: %s, reply: %s", replyCommand.getCommand().toString(), replyCommand.getReply().toString());
                Timber.i("FILE_TRANSFER_CONTROL failed");

                TransferFileStatus transferFileStatus = getTargetFileStatusByTransferId(replyCommand.getFileTransferId());
                if (transferFileStatus != null) {
                    // A file that is waiting for a control reply ends with FAILED. A reply for a
                    // file in a data state is only logged.
                    if (transferFileStatus.mState == TransferFileStatus.STATE.NEGOTIATING
                            || transferFileStatus.mState == TransferFileStatus.STATE.CANCELING
                            || transferFileStatus.mState == TransferFileStatus.STATE.DELETING
                            || transferFileStatus.mState == TransferFileStatus.STATE.TRANSFERRING_DONE_SENDING) {
                        if (transferFileStatus.mFileInfo.mListener != null) {
                            transferFileStatus.mFileInfo.mListener.onOutputFileResult(transferFileStatus.mId,
                                    IOutputFileListener.OUTPUT_RESULT.FAILED);
                        }

                        Timber.v("mTransferFileStatusList cleanUpResourceOnCommandEnd");
                        cleanUpResourceOnCommandEnd(transferFileStatus);

                    } else {
                        Timber.w("not a correct state to get control reply:" + transferFileStatus.mState.toString());
                    }

                } else {
                    Timber.w("there is no target command for the mFileTransferId: %d", replyCommand.getFileTransferId());
                }
            }
            break;
        }
    }

    /**
     * handles an input command on the task handler thread
     *
     * @param inputCommandBase the received command
     */
    private void handleInputCommand(InputCommandBase inputCommandBase) {
        // Runs on the handler thread. Each reply type is checked against its struct class and the
        // current mTaskId before it is dispatched.
        Timber.d("handleInputCommand: %s", inputCommandBase.toString());
        switch (inputCommandBase.getCommand()) {
            case FILE_TRANSFER_NEGOTIATE: {

                if (!(inputCommandBase instanceof InputCommandStruct.FileNegotiateReplyCommand)) {
                    Timber.w("not correct struct for reply: " + inputCommandBase.toString());
                    return;
                }

                InputCommandStruct.FileNegotiateReplyCommand replyCommand = (InputCommandStruct.FileNegotiateReplyCommand) inputCommandBase;
                if (mTaskId != replyCommand.getTaskId()) {
                    Timber.v("not a target reply for current task, expected: %d, actual: %d",
                            mTaskId, replyCommand.getTaskId());
                    return;
                }
                handleNegotiateReply(replyCommand);
            }
            break;
            case FILE_TRANSFER_CONTROL: {

                if (!(inputCommandBase instanceof InputCommandStruct.FileTransferControlReplyCommand)) {
                    Timber.w("not correct struct for reply: " + inputCommandBase.toString());
                    return;
                }

                InputCommandStruct.FileTransferControlReplyCommand replyCommand = (InputCommandStruct.FileTransferControlReplyCommand) inputCommandBase;
                if (mTaskId != replyCommand.getTaskId()) {
                    Timber.v("not a target reply for current task, expected: %d, actual: %d",
                            mTaskId, replyCommand.getTaskId());
                    return;
                }
                handleControlReply(replyCommand);
            }
            break;
            case FILE_TRANSFER: {
                // there should be no file_transfer command sent from device
                Timber.e("There should be no file transfer command sent from device!!");
            }
        }
    }

    /**
     * Runs when the output processor reports a data packet sent. The index already counts that
     * packet, so once it reaches mTotalSize the file moves to TRANSFERRING_DONE and the terminate
     * control packet is built. Otherwise TRANSFERRING lets prepareNextPacket promote the
     * prefetched packet.
     */
    private void handleFileCommandOutputSuccess(Object identifier) {
        // The identifier is the mId that getCommandList passed to CommandFormat.
        Integer targetId = (Integer) identifier;

        TransferFileStatus transferFileStatus = getTargetFileStatus(targetId);
        if (transferFileStatus == null) {
            Timber.w("there is no target command for the commandIdentifier: %d", targetId);
            Timber.w("mTransferFileStatusList didn't contains item, mId: %d", targetId);
            return;
        }

        if (transferFileStatus.mState == TransferFileStatus.STATE.WAITING_TRANSFERRING) {
            Timber.d("TRANSFERRING complete");
            transferFileStatus.mState = TransferFileStatus.STATE.TRANSFERRING;
        }

        // For example, with a total of 30000, after packets carrying 11816, 11816 and 6368 bytes
        // the index is 30000 and the file is done.
        if (transferFileStatus.mFileTransferIndex >= transferFileStatus.mTotalSize) {
            Timber.d("file transferred completely!, mId: %d", transferFileStatus.mId);
            transferFileStatus.mState = TransferFileStatus.STATE.TRANSFERRING_DONE;
        }

        // prepare next packet
        transferFileStatus.prepareNextPacket();
    }

    /**
     * A failed control or data send ends the file with FAILED and frees its slot; the task itself
     * keeps running.
     */
    private void handleFileCommandOutputFail(Object identifier) {
        Integer targetId = (Integer) identifier;

        TransferFileStatus transferFileStatus = getTargetFileStatus(targetId);
        if (transferFileStatus == null) {
            Timber.w("there is no target command for the commandIdentifier: %d", targetId);
            Timber.w("mTransferFileStatusList didn't contains item with mId: %d", targetId);
            return;
        }

        if (transferFileStatus.mFileInfo.mListener != null) {
            transferFileStatus.mFileInfo.mListener.onOutputFileResult(transferFileStatus.mId,
                    IOutputFileListener.OUTPUT_RESULT.FAILED);
        }

        Timber.v("mTransferFileStatusList cleanUpResourceOnCommandEnd");
        cleanUpResourceOnCommandEnd(transferFileStatus);

    }

    /**
     * Linear search by caller id; if ids repeat, the first match in queue order wins.
     */
    private TransferFileStatus getTargetFileStatus(int mId) {
        for (TransferFileStatus transferFileStatus : mTransferFileStatusList) {
            if (transferFileStatus.mId == mId) {
                return transferFileStatus;
            }
        }
        return null;
    }

    /**
     * Search by the caller's file id, used by deleteFile to find a file that is already queued.
     */
    private TransferFileStatus getTargetFileStatusByFileId(int fileId) {
        for (TransferFileStatus transferFileStatus : mTransferFileStatusList) {
            if (transferFileStatus.mFileInfo.mFileId == fileId) {
                return transferFileStatus;
            }
        }
        return null;
    }

    /**
     * Search by the device-facing transfer id. Assigned ids stay within 1 to Short.MAX_VALUE, so
     * the short field compares equal to the positive int from the reply.
     */
    private TransferFileStatus getTargetFileStatusByTransferId(int transferId) {
        for (TransferFileStatus transferFileStatus : mTransferFileStatusList) {
            if (transferFileStatus.mFileTransferId == transferId) {
                return transferFileStatus;
            }
        }
        return null;
    }

    /**
     * Keeps at most one SEND_CONTINUE_TASK pending. It schedules one only in STARTED when none is
     * pending and removes it in STOPPED; other statuses leave a pending message in place.
     */
    private void tryToSendContinueMessageDelayed() {
        if (mStatus == HANDLER_STATUS.STARTED) {
            if (!mTransferTaskHandler.hasMessages(SEND_CONTINUE_TASK)) {
                mTransferTaskHandler.sendEmptyMessageDelayed(SEND_CONTINUE_TASK, CONTINUE_TASK_DURATION_MS);
            }
        } else if (mStatus == HANDLER_STATUS.STOPPED) {
            mTransferTaskHandler.removeMessages(SEND_CONTINUE_TASK);
        }
    }

    /**
     * Closes the stream, drops any pending ON_PREPARE_PACKET for this file, removes the file from
     * the queue and marks it COMPLETED. A close failure is only logged and the removal still
     * happens.
     */
    private void cleanUpResourceOnCommandEnd(TransferFileStatus transferFileStatus) {
        try {
            if (transferFileStatus.mFileInfo.mFileStream != null) {
                transferFileStatus.mFileInfo.mFileStream.close();
            }
        } catch (IOException e) {
            Timber.e(e, "close file stream fail");
        }
        mTransferTaskHandler.removeMessages(ON_PREPARE_PACKET, transferFileStatus);
        mTransferFileStatusList.remove(transferFileStatus);
        transferFileStatus.mState = TransferFileStatus.STATE.COMPLETED;
        Timber.v("mTransferFileStatusList remove TransferFileStatus, mId: %d, mTransferId: %d",
                transferFileStatus.mId, transferFileStatus.mFileTransferId);
    }

    /**
     * Iterates over a copy because cleanUpResourceOnCommandEnd removes entries from the list. No
     * listener is told about the dropped files.
     */
    private void clearTransferFileStatusList() {
        for (TransferFileStatus transferFileStatus : new ArrayList<>(mTransferFileStatusList)) {
            cleanUpResourceOnCommandEnd(transferFileStatus);
        }
    }

    /** Closes the stream of a file that is not queued and reports the result to its listener. */
    private void rejectFile(TransferFileStatus transferFileStatus, IOutputFileListener.OUTPUT_RESULT result) {
        // The file never entered the list, so no transfer id was used and only its stream and
        // mListener are involved. From addFile this runs on the computation thread.
        try {
            transferFileStatus.mFileInfo.mFileStream.close();
        } catch (IOException e) {
            Timber.e(e, "close file stream fail");
        }
        if (transferFileStatus.mListener != null) {
            transferFileStatus.mListener.onOutputFileResult(transferFileStatus.mId, result);
        }
    }

    /**
     * Runs on the handler thread after the checksum step, repeating the capacity check because
     * files may have been queued meanwhile. An accepted file gets a transfer id, and
     * ON_PREPARE_PACKET builds its opening control packet.
     */
    private void handleNewFile(TransferFileStatus transferFileStatus) {
        if (mTransferFileStatusList.size() >= getMaxSupportFileQueueSize()) {
            rejectFile(transferFileStatus, IOutputFileListener.OUTPUT_RESULT.INVALID_BUSY);
            return;
        }
        // set the transfer id from current id
        transferFileStatus.mFileTransferId = (short) mCurrentFileTransferId;
        // increase current id for next transfer
        increaseFileTransferId();

        mTransferFileStatusList.add(transferFileStatus);
        Timber.v("mTransferFileStatusList add TransferFileStatus, mId: %d, mTransferId: %d",
                transferFileStatus.mId, transferFileStatus.mFileTransferId);

        // This progress report goes to mListener with 0 and is not null-checked.
        transferFileStatus.mListener.onOutputFileProgress(transferFileStatus.mId, 0);

        Message message = mTransferTaskHandler.obtainMessage(ON_PREPARE_PACKET, transferFileStatus);
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * Wraps from Short.MAX_VALUE to 1. For example, 32767 advances to 32768, which is reset to 1,
     * so the short cast in callers never goes negative and 0 is skipped.
     */
    private void increaseFileTransferId() {
        ++mCurrentFileTransferId;
        if (mCurrentFileTransferId > Short.MAX_VALUE) {
            mCurrentFileTransferId = 1;
        }
    }

    /**
     * Task lifecycle: STOPPED leads to STARTING and then STARTED. RESETTING returns to STARTED,
     * STOPPING and STARTING_TO_DELETE end in STOPPED, and ERROR_STATUS is the step between a
     * failure and a stop negotiation.
     */
    protected enum HANDLER_STATUS {
        STOPPED,
        STARTING,
        STARTED,
        STOPPING,
        RESETTING,
        STARTING_TO_DELETE,
        ERROR_STATUS
    }

    /**
     * Commands other than these three are ignored by onCommandInput.
     */
    private static boolean isTargetCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 command) {
        return TaskHandleUtils.isTargetCommand(command,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER_NEGOTIATE,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER_CONTROL,
                Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER);
    }

    /**
     * Names for log lines only; any unknown code maps to NOT_SUPPORT_MESSAGE.
     */
    private String getMessageString(int what) {

        switch (what) {
            case ON_COMMAND_RETRIEVE:
                return "ON_COMMAND_RETRIEVE";
            case ON_NEW_FILE:
                return "ON_NEW_FILE";
            case ON_PREPARE_PACKET:
                return "ON_PREPARE_PACKET";
            case ON_FILE_COMMAND_OUTPUT_SUCCESS:
                return "ON_FILE_COMMAND_OUTPUT_SUCCESS";
            case ON_FILE_COMMAND_OUTPUT_FAIL:
                return "ON_FILE_COMMAND_OUTPUT_FAIL";
            case ON_NEGOTIATE_COMMAND_OUTPUT_FAIL:
                return "ON_NEGOTIATE_COMMAND_OUTPUT_FAIL";
            case SEND_CONTINUE_TASK:
                return "SEND_CONTINUE_TASK";
            case NEGOTIATE_TIME_OUT:
                return "NEGOTIATE_TIME_OUT";
        }

        return "NOT_SUPPORT_MESSAGE";
    }

    /**
     * Max number of files handled at the same time, see {@link #MAX_SIMULTANEOUSLY_HANDLING_FILE_COUNT}.
     * Subclasses of SunrayTransferFileTaskHandler could override it.
     *
     * @return max number of files handled at the same time
     */
    public int getMaxSimultaneouslyHandlingFileCount() {
        // Defaults to 6. This value also sets the queue size through getMaxSupportFileQueueSize,
        // so an override changes both.
        return MAX_SIMULTANEOUSLY_HANDLING_FILE_COUNT;
    }

    private static final int MAX_SIMULTANEOUSLY_HANDLING_FILE_COUNT = 6;

    /**
     * Runs on the looper of mTaskHandlerThread. Posted steps and the public methods that assert
     * that thread therefore change the queue and the file states one at a time.
     */
    private class FileTransferTaskHandler extends Handler {
        public FileTransferTaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Timber.i("FileTransferTaskHandler handle message: 0x%X, messageName: %s",
                    msg.what, getMessageString(msg.what));

            switch (msg.what) {
                case ON_COMMAND_RETRIEVE: {
                    InputCommandBase inputCommandBase = (InputCommandBase) msg.obj;
                    handleInputCommand(inputCommandBase);
                }
                break;
                case ON_NEW_FILE: {
                    TransferFileStatus transferFileStatus = (TransferFileStatus) msg.obj;
                    handleNewFile(transferFileStatus);
                }
                break;
                case ON_PREPARE_PACKET: {
                    TransferFileStatus transferFileStatus = (TransferFileStatus) msg.obj;
                    transferFileStatus.prepareNextPacket();
                }
                break;
                case ON_FILE_COMMAND_OUTPUT_SUCCESS: {
                    Object identifier = msg.obj;
                    handleFileCommandOutputSuccess(identifier);
                }
                break;
                case ON_FILE_COMMAND_OUTPUT_FAIL: {
                    Object identifier = msg.obj;
                    handleFileCommandOutputFail(identifier);
                }
                break;
                // A negotiate command that could not be sent fails the task at once, without
                // waiting for the timeout. Entering STOPPED also removes that timeout.
                case ON_NEGOTIATE_COMMAND_OUTPUT_FAIL: {
                    if (mTaskListener != null) {
                        mTaskListener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.FAILED,
                                mFileTaskLocationId);
                    }
                    setStatus(HANDLER_STATUS.STOPPED);
                }
                break;
                case SEND_CONTINUE_TASK: {
                    // A pending keep-alive is still sent in STARTING, RESETTING,
                    // STARTING_TO_DELETE or ERROR_STATUS. The call below reschedules it only in
                    // STARTED.
                    if (mStatus != HANDLER_STATUS.STOPPED && mStatus != HANDLER_STATUS.STOPPING) {
                        mOutputCommandProcessor.addOutputCommand(
                                new OutputCommandStruct.FileNegotiateCommand(
                                        Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER_NEGOTIATE,
                                        mTaskId, mTransferType, mFileTaskLocationId, mTotalTransferSize,
                                        OutputCommandStruct.FileNegotiateCommand.TRANSFER_ATTRIBUTE.TRANSFER_UPDATE_CONTINUE,
                                        mContentId),
                                mTaskId, SunrayTransferFileTaskHandler.this);
                        tryToSendContinueMessageDelayed();
                    } else {
                        Timber.i("don't send continue on status: ", mStatus.toString());
                    }
                }
                break;
                // Fires when no non-continue negotiate reply came in time. From any status,
                // including STARTED after an unanswered reset, the task ends with FAILED and
                // STOPPED.
                case NEGOTIATE_TIME_OUT: {
                    if (mTaskListener != null) {
                        mTaskListener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.FAILED,
                                mFileTaskLocationId);
                    }
                    synchronized (this) {
                        setStatus(HANDLER_STATUS.STOPPED);
                    }
                }
                break;
                default: {
                    super.handleMessage(msg);
                }
                break;
            }
        }
    }

    /**
     * Per-file state and packet builder. prepareNextPacket moves STATE forward as it builds
     * packets: START to NEGOTIATING, TRANSFERRING to WAITING_TRANSFERRING, and TRANSFERRING_DONE,
     * TO_CANCEL and TO_DELETE to their waiting states. The outer class moves it on from replies
     * and send results.
     */
    public static class TransferFileStatus extends CommonStruct.PerformanceManageableItem {
        /**
         * Task id written into every packet. It is copied from the outer mTaskId when the checksum
         * step finishes or when deleteFile queues the file.
         */
        public int mTaskId;
        /**
         * Caller id, used as the command identifier and by cancelAddFile.
         */
        public int mId;
        /**
         * Id the device echoes in control replies, assigned when the file is queued.
         */
        public short mFileTransferId;
        public BTTaskStructure.TransferringFileInfo mFileInfo;
        /**
         * Receives queue rejections and the zero progress report, while results from replies and
         * send failures go to mFileInfo.mListener.
         */
        public IOutputFileListener mListener;
        /**
         * Bytes of file data already placed in an outgoing packet or skipped as already received.
         * A prefetched packet is not counted until it is promoted.
         */
        public int mFileTransferIndex;
        public long mCRCCheckSum;
        public long mTotalSize;
        /**
         * Packet offered by getCommandList. While it is non-null, prepareNextPacket builds
         * nothing.
         */
        private byte[] mNextPacket;
        /**
         * Data packet read ahead while the previous one is in flight.
         */
        private byte[] mPreparedPacket;
        private Sunray_1_5_Commands.COMMAND_CODE_1_5 mNextCommandCode;
        private STATE mState = STATE.START;
        /**
         * Hex MD5 from the file info. When it is empty, the control packet carries the file id
         * instead.
         */
        private String mMD5String;

        public TransferFileStatus(int id, BTTaskStructure.TransferringFileInfo fileInfo, IOutputFileListener listener) {
            mId = id;
            mFileInfo = fileInfo;
            mMD5String = fileInfo.mMd5;
            mListener = listener;
        }

        public void setCRCCheckSum(long crcCheckSum) {
            mCRCCheckSum = crcCheckSum;
        }


        public void setTotalSize(long totalSize) {
            mTotalSize = totalSize;
        }

        /**
         * getCommandList calls this with nulls after it has taken the packet.
         */
        public void setNextPacket(byte[] nextPacket, Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode) {
            mNextPacket = nextPacket;
            mNextCommandCode = commandCode;
        }

        /**
         * Builds at most one packet per call, and nothing while one is pending. NEGOTIATING,
         * CANCELING, DELETING, TRANSFERRING_DONE_SENDING and COMPLETED have no case and wait for a
         * reply or a send result.
         */
        private void prepareNextPacket() {
            if (mNextPacket != null) {
                // packet is already generated
                return;
            }
            Timber.d("prepareNextPacket! mId: %d, mState: %s", mId, mState.toString());
            switch (mState) {
                case START: {
                    // The opening packet carries the UPDATE operation code, and the file then
                    // waits in NEGOTIATING for the control reply.
                    mNextPacket = prepareFileControlPacket(mState);
                    mNextCommandCode = Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER_CONTROL;
                    mState = STATE.NEGOTIATING;
                }
                break;
                case TRANSFERRING: {
                    // Prefetched data is used first, so packets leave in stream order.
                    if (mPreparedPacket != null) {
                        mNextPacket = mPreparedPacket;
                        mPreparedPacket = null;
                    } else {
                        mNextPacket = prepareFileTransferPacket();
                    }

                    // The index grows only here, by the packet length minus the 6-byte header; a
                    // full 11822-byte packet adds 11816 and a null packet adds 0.
                    mFileTransferIndex += mNextPacket != null ? mNextPacket.length - FILE_TRANSFER_HEADER_SIZE : 0;
                    mNextCommandCode = Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER;
                    mState = STATE.WAITING_TRANSFERRING;
                }
                break;
                case WAITING_TRANSFERRING: {
                    // Reads ahead only once. The index already counts the in-flight packet, so
                    // this read takes the following chunk.
                    if (mPreparedPacket == null) {
                        mPreparedPacket = prepareFileTransferPacket();
                    }
                }
                break;
                case TO_CANCEL: {
                    // Cancel and delete packets share the layout of the opening packet and differ
                    // only in operation code.
                    mNextPacket = prepareFileControlPacket(mState);
                    mNextCommandCode = Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER_CONTROL;
                    mState = STATE.CANCELING;
                }
                break;
                case TO_DELETE: {
                    mNextPacket = prepareFileControlPacket(mState);
                    mNextCommandCode = Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER_CONTROL;
                    mState = STATE.DELETING;
                }
                break;
                case TRANSFERRING_DONE: {
                    Timber.d("prepare TRANSFERRING_DONE Packet! mId: %d", mId);
                    // Built after the last data send has succeeded; its SUCCESS reply reports the
                    // file done.
                    mNextPacket = prepareFileControlPacket(mState);
                    mNextCommandCode = Sunray_1_5_Commands.COMMAND_CODE_1_5.FILE_TRANSFER_CONTROL;
                    mState = STATE.TRANSFERRING_DONE_SENDING;
                }
                break;
            }
        }

        /**
         * builds the control packet for START, TO_CANCEL, TO_DELETE and TRANSFERRING_DONE
         *
         * @return the control packet
         */
        private byte[] prepareFileControlPacket(STATE mState) {
            Timber.d("prepare control packet!");
            // Layout, all little-endian: task id (2), operation code (2), transfer id (2), 16
            // bytes of file identity, checksum bytes, total size (4), then the target path bytes
            // or two zero bytes. The parameter shadows the field and holds the state before it is
            // advanced.
            Closer closer = Closer.create();
            try {
                ByteArrayOutputStream outputStream = closer.register(new ByteArrayOutputStream());
                // taskId
                outputStream.write(GattUtils.getIntByteValue(mTaskId, FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));

                // operation code
                BTTaskStructure.FILE_NEGOTIATE_OPERATION_CODE operationCode = null;
                if (mState == STATE.TO_CANCEL) {
                    operationCode = BTTaskStructure.FILE_NEGOTIATE_OPERATION_CODE.CANCEL;
                } else if (mState == STATE.START) {
                    operationCode = BTTaskStructure.FILE_NEGOTIATE_OPERATION_CODE.UPDATE;
                } else if (mState == STATE.TO_DELETE) {
                    operationCode = BTTaskStructure.FILE_NEGOTIATE_OPERATION_CODE.DELETE;
                } else if (mState == STATE.TRANSFERRING_DONE) {
                    operationCode = BTTaskStructure.FILE_NEGOTIATE_OPERATION_CODE.UPDATE_TERMINATE;
                } else {
                    // error case.
                    Timber.e("not handled cases, state: %s", mState.toString());
                }

                // A state without an operation code writes 0 in its place.
                outputStream.write(GattUtils.getIntByteValue(operationCode == null ? 0 : operationCode.getCodeValue(),
                        FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                Timber.d("prepare control packet! mCommand=FILE_TRANSFER_CONTROL, state=%s, operationCode=%s, mTaskId=%d, mFileTransferId=%d",
                        mState.toString(),
                        operationCode.toString(),
                        mTaskId,
                        mFileTransferId);
                // transferId
                outputStream.write(GattUtils.getIntByteValue(mFileTransferId, FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));
                // The 2-byte file id plus 14 zero bytes fills 16 bytes, the same length as an MD5
                // digest decoded from 32 hex characters.
                if (TextUtils.isEmpty(mMD5String)) {
                    // no md5: file id followed by zero bytes
                    outputStream.write(GattUtils.getIntByteValue(mFileInfo.mFileId, FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));
                    outputStream.write(new byte[14]);
                } else {
                    // md5
                    outputStream.write(GattUtils.hexStringToByteArray(mMD5String));
                }
                // checksum

                byte[] checksumByte = GattUtils.getLongByteValue(mCRCCheckSum, 37, GattUtils.LITTLE_ENDIAN);
                // The checksum is turned into bytes by GattUtils and narrowed by
                // TaskHandleUtils.getUint32Bytes. The total size after it is a 4-byte int, so
                // mTotalSize is cast to int.
                outputStream.write(TaskHandleUtils.getUint32Bytes(checksumByte, 1));

                // total size
                outputStream.write(GattUtils.getIntByteValue((int) mTotalSize, FORMAT_SINT32, GattUtils.LITTLE_ENDIAN));
                // target file path
                if (mFileInfo.mTargetFilePath == null || TextUtils.isEmpty(mFileInfo.mTargetFilePath)) {
                    // A null or empty target path is sent as two zero bytes.
                    outputStream.write(new byte[2]);
                } else {
                    outputStream.write(Helpers.createStringBytes(mFileInfo.mTargetFilePath,
                            SunrayCMUConstants.ID_STRING_CHARSET_NAME));
                }

                return outputStream.toByteArray();
            } catch (IOException e) {
                // What follows a write failure depends on Helpers.LogAndThrowException; if it
                // returns, the method ends with null.
                Helpers.LogAndThrowException(e.getMessage());
            } finally {
                try {
                    closer.close();
                } catch (IOException e) {
                    Timber.d(e.getStackTrace().toString());
                }
            }
            return null;
        }

        /**
         * Layout: task id (2), transfer id (2) and the constant 1 (2), which form the 6-byte
         * header, then data read from the stream at its current position. Returns null once
         * mFileTransferIndex reaches mTotalSize.
         */
        private byte[] prepareFileTransferPacket() {
            Timber.d("prepare file packet!");
            if (mTotalSize <= mFileTransferIndex) {
                // file is completely transferred
                Timber.d("file is totally transferred!");
                return null;
            }
            Closer closer = Closer.create();
            try {

                ByteArrayOutputStream outputStream = closer.register(new ByteArrayOutputStream());
                // taskId
                outputStream.write(GattUtils.getIntByteValue(mTaskId, FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));
                // transferId
                outputStream.write(GattUtils.getIntByteValue(mFileTransferId, FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));
                outputStream.write(GattUtils.getIntByteValue(1, FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));
                // 11818 rounded down to a multiple of 4 gives 11816.
                int packetSize = getMaxNumberDivisibleBy4(MAX_DATA_COMMAND_LENGTH_PACKET);
                int readLength;
                byte[] readBytes = null;
                // A full chunk is read only while more than one chunk remains. When the rest fits
                // exactly, as with a total of 23632 at index 11816, the remainder branch reads the
                // last 11816 bytes.
                if (mTotalSize > mFileTransferIndex + packetSize) {
                    readBytes = new byte[packetSize];
                    readLength = mFileInfo.mFileStream.read(readBytes);
                    if (readLength != packetSize) {
                        Timber.e("not ready expected length, mFileTransferId: %d, mTotalSize: %d, expected: %d, actual: %d",
                                mFileTransferId, mTotalSize, packetSize, readLength);
                        // A short read sends only what was read. The index then advances by that
                        // smaller amount, because it is derived from the packet length. A read
                        // that yields nothing sends a zero-filled full packet, as the remainder
                        // branch does, so the index still advances and the transfer ends.
                        if (readLength > 0) {
                            readBytes = Arrays.copyOf(readBytes, readLength);
                        } else {
                            readBytes = new byte[packetSize];
                        }
                    }
                } else {
                    // remaining data fits into one packet
                    if (mTotalSize > mFileTransferIndex) {
                        // A short read here still sends the full expected length, with zeros after
                        // the bytes read, so the index reaches mTotalSize and the file finishes.
                        byte[] data = new byte[(int) (mTotalSize - mFileTransferIndex)];
                        readLength = mFileInfo.mFileStream.read(data);
                        if (readLength != (int) (mTotalSize - mFileTransferIndex)) {
                            Timber.w("not ready expected length, expected: %d, actual: %d",
                                    (mTotalSize - mFileTransferIndex), readLength);
                        }
                        readBytes = data;
                    } else {
                        // should not enter the case, has been returned already above.
                        Timber.w("Should not enter the case! Should be returned already!");
                        return null;
                    }
                }

                // data
                if (readBytes != null) {
                    outputStream.write(readBytes);
                }

                return outputStream.toByteArray();
            } catch (IOException e) {
                Helpers.LogAndThrowException(e.getMessage());
            } finally {
                try {
                    closer.close();
                } catch (IOException e) {
                    Timber.d(e.getStackTrace().toString());
                }
            }
            return null;
        }

        /**
         * Returns the largest number not greater than the input that is divisible by 4.
         *
         * @param num the input number
         * @return the number rounded down to a multiple of 4, or 0 for non-positive input
         */
        private int getMaxNumberDivisibleBy4(int num) {
            if (num > Integer.MAX_VALUE || num < Integer.MIN_VALUE) {
                return 0;
            }
            if (num <= 0) {
                return 0;
            }
            // For 11818 the remainder is 2, giving 11816. For inputs 1 to 3 the rounded value
            // would be 0, so the input itself is returned; for example, 3 gives 3.
            int count = num % 4;
            int result = num - count;
            if (result <= 0) {
                return num;
            }
            return result;
        }

        @Override
        public String toString() {
            // Pending and prefetched packets are printed as hex, so a file with a full data packet
            // produces a very long log line.
            return "TransferFileStatus{" +
                    "mTaskId=" + mTaskId +
                    ", mId=" + mId +
                    ", mFileTransferId=" + mFileTransferId +
                    ", mFileInfo=" + mFileInfo +
                    ", mListener=" + mListener +
                    ", mFileTransferIndex=" + mFileTransferIndex +
                    ", mCRCCheckSum=" + mCRCCheckSum +
                    ", mTotalSize=" + mTotalSize +
                    ", mNextPacket=" + (mNextPacket != null ? GattUtils.bytesToHexString(mNextPacket) : "null") +
                    ", mPreparedPacket=" + (mPreparedPacket != null ? GattUtils.bytesToHexString(mPreparedPacket) : "null") +
                    ", mNextCommandCode=" + mNextCommandCode +
                    ", mState=" + mState +
                    ", mMD5String='" + mMD5String + '\'' +
                    '}';
        }

        /**
         * TO_ states are requests waiting for a packet to be built, and states ending in ING wait
         * for a reply or a send result. COMPLETED marks a file removed from the queue. Transitions
         * go by name, so the order of the constants is not relied on.
         */
        public enum STATE {
            START,
            NEGOTIATING,
            TRANSFERRING,
            TRANSFERRING_DONE,
            TRANSFERRING_DONE_SENDING,
            WAITING_TRANSFERRING,
            TO_CANCEL,
            CANCELING,
            TO_DELETE,
            DELETING,
            COMPLETED
        }
    }
}
