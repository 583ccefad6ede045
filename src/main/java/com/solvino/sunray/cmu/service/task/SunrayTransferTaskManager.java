/*
 * Serializes every transfer request for a Bluetooth device onto one background HandlerThread.
 * Public methods only wrap their arguments in a Message and post it to TransferTaskHandler. The
 * private handle* methods then run on that thread, choose the navigation, per-location install or
 * group task handler, and enforce which tasks may run together. A connect broadcast starts a loop
 * that runs every 500 ms: it first re-posts deferred navigation starts, then drains queued
 * commands from each started task handler into SunrayBTService. A disconnect broadcast stops that
 * loop and notifies every handler. Call the constructor, then onCreate before any other method,
 * and onDestroy last.
 */
package com.solvino.sunray.cmu.service.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTTaskStructure;
import com.solvino.sunray.cmu.library.version_1_5.IFileAvailableCountCallback;
import com.solvino.sunray.cmu.library.version_1_5.IFileTransferTaskListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.task.utils.CommandTask;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Holds one navigation handler, one group handler and ten install handlers. All of them share the
 * single counter mCurrentTaskId and the one message thread.
 */
public class SunrayTransferTaskManager {

    /**
     * Value that task ids restart from once increaseTaskId pushes the counter past 127.
     */
    private static final int TASK_ID_START_INDEX = 1;
    /**
     * Delay before the first retrieval pass after a connect, and the gap between the end of one
     * pass and the start of the next.
     */
    private static final int RETRIEVE_DATA_PERIOD_MS =  500;


    /**
     * Message codes dispatched by TransferTaskHandler.handleMessage and named for logs by
     * getMessageString. Each code must stay distinct, or one request would be routed to another's
     * handler. RETRIEVE_NEW_PACKETS is posted only by the manager itself, never by a public
     * method.
     */
    private final static int NAV_TASK_START =  529665;
    private final static int NAV_TASK_STOP  =  529666;
    private final static int NAV_ADD_FILE      =  529667;
    private final static int RETRIEVE_NEW_PACKETS =529668;
    private final static int NAV_UPDATE_INFO = 529669;
    private final static int NAV_ADD_FILE_CANCEL = 529670;
    private final static int NAV_DELETE_FILE = 529671;
    private final static int NAV_TASK_RESET = 529672;

    // for creation task
    private final static int CREATION_INSTALL_TASK_START = 529673;
    private final static int CREATION_INSTALL_TASK_STOP = 529674;
    private final static int CREATION_ADD_FILE = 529675;
    private final static int CREATION_DELETE_TASK_START = 529676;

    // for group task
    private final static int GROUP_TASK_START = 529677;
    private final static int GROUP_TASK_STOP = 529678;
    private final static int GROUP_ADD_FILE = 529679;
    private final static int GROUP_UPDATE_INFO = 529680;
    private final static int GROUP_DELETE_FILE = 529681;


    // device connection events
    private final static int DEVICE_CONNECTED_EVENT = 529682;
    private final static int DEVICE_DISCONNECTED_EVENT = 529683;

    // get the available count for creation tasks
    private final static int GET_CREATION_AVAILABLE_FILE_COUNT = 529684;

    // get the available count for nav task
    private final static int GET_NAV_AVAILABLE_FILE_COUNT = 529685;

    // get the available count for resource task
    private final static int GET_RESOURCE_AVAILABLE_FILE_COUNT = 529686;

    /**
     * The seed comes from the current time, and nextInt(127) yields 0 to 126. Every task start
     * calls increaseTaskId before using the value, so the first id handed out lies between 1 and
     * 127.
     */
    private int mCurrentTaskId = new Random(new Date().getTime()).nextInt(127);

    /**
     * Created in onCreate, so it is null before then. Any public request or broadcast arriving
     * earlier would have no handler to post to.
     */
    private TransferTaskHandler mTransferTaskHandler;
    /**
     * The navigation task cannot start while any install task runs, and no install task starts
     * while navigation runs. The checks that enforce this are in handleStartNavTask and
     * handleStartInstallTask.
     */
    private SunrayNavTaskHandler mSunrayNavTaskHandler;

    /**
     * One handler per install location, chosen by getTargetInstallTaskHandler. Each is built in
     * onCreate with the location it serves.
     */
    private SunrayInstallTaskHandler mInstallClockTaskHandler;
    private SunrayInstallTaskHandler mInstallWeatherTaskHandler;
    private SunrayInstallTaskHandler mInstallSpeedTaskHandler;
    private SunrayInstallTaskHandler mInstallPoiTaskHandler;
    private SunrayInstallTaskHandler mInstallGroupTaskHandler;
    private SunrayInstallTaskHandler mInstallMusicTaskHandler;
    private SunrayInstallTaskHandler mInstallAudioTaskHandler;
    private SunrayInstallTaskHandler mInstallGalleryTaskHandler;
    private SunrayInstallTaskHandler mInstallFwTaskHandler;
    private SunrayInstallTaskHandler mInstallResourceTaskHandler;
    /**
     * The group task is stopped whenever an install or delete-install task starts. It can,
     * however, run alongside navigation.
     */
    private SunrayGroupTaskHandler mGroupTaskHandler;
    /**
     * Makes duplicate connect or disconnect broadcasts no-ops, so only one RETRIEVE_NEW_PACKETS
     * loop is ever scheduled at a time.
     */
    private boolean mIsConnected = false;

    /**
     * Holds NAV_TASK_START messages deferred while an install task is running. Each retrieval pass
     * re-posts and clears them, NAV_TASK_STOP removes them, and a new connect replaces the list
     * with an empty one.
     */
    private List<Message> mPostponedMessage = new ArrayList<>();

    /**
     * Filled by btServiceComponent.inject in the constructor. It supplies the Context for
     * broadcast registration and takes every outgoing CommandTask.
     */
    @Inject
    SunrayBTService mSunrayBTService;

    /**
     * The random UUID suffix gives each manager instance a distinct thread name. The thread's
     * looper runs TransferTaskHandler and is also passed to every task handler.
     */
    private HandlerThread mHandlerThread =
            new HandlerThread(SunrayTransferTaskManager.class.getSimpleName() + UUID.randomUUID());
    /**
     * LocalBroadcastManager delivers on the main thread. This receiver only turns the intent into
     * a message, so connection state is still changed on the handler thread.
     */
    private BroadcastReceiver mConnectStatusListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseIntent(intent);
        }
    };

    /**
     * Kept so onCreate can pass the same component to each task handler it builds.
     */
    private BTServiceComponent mBTServiceComponent;

    /**
     * Starting the thread here lets onCreate ask for its looper. Injection must happen before
     * onCreate, because onCreate reads mSunrayBTService.
     */
    public SunrayTransferTaskManager(BTServiceComponent btServiceComponent) {
        super();
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // later call in onCreate cannot receive a missing looper.
        mHandlerThread.start();
        this.mBTServiceComponent = btServiceComponent;
        btServiceComponent.inject(this);
    }

    /**
     * Builds all task handlers before registering for connection broadcasts, so a connect event
     * never reaches a half-built manager.
     */
    public void onCreate() {
        Timber.d("onCreate");
        mTransferTaskHandler = new TransferTaskHandler(mHandlerThread.getLooper());
        // Every task handler is given the same thread, so they share one looper with the manager's
        // own handler.
        mSunrayNavTaskHandler = new SunrayNavTaskHandler(mBTServiceComponent, mHandlerThread);

        // Each install handler is bound to exactly one location. getTargetInstallTaskHandler must
        // list the same pairs, or requests would reach the wrong handler.
        mInstallClockTaskHandler = new SunrayInstallTaskHandler(mBTServiceComponent, mHandlerThread,
                OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.CLOCK);
        mInstallWeatherTaskHandler = new SunrayInstallTaskHandler(
                mBTServiceComponent, mHandlerThread, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.WEATHER);
        mInstallSpeedTaskHandler = new SunrayInstallTaskHandler(
                mBTServiceComponent, mHandlerThread, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.SPEEDOMETER);
        mInstallPoiTaskHandler = new SunrayInstallTaskHandler(
                mBTServiceComponent, mHandlerThread, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.POI);
        mInstallGroupTaskHandler = new SunrayInstallTaskHandler(
                mBTServiceComponent, mHandlerThread, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.GROUP);

        mInstallMusicTaskHandler = new SunrayInstallTaskHandler(
                mBTServiceComponent, mHandlerThread, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.MUSIC);
        mInstallAudioTaskHandler = new SunrayInstallTaskHandler(
                mBTServiceComponent, mHandlerThread, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.AUDIO);

        mInstallGalleryTaskHandler = new SunrayInstallTaskHandler(
                mBTServiceComponent, mHandlerThread, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.GALLERY);

        mInstallFwTaskHandler = new SunrayInstallTaskHandler(
                mBTServiceComponent, mHandlerThread, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.FIRMWARE);

        mInstallResourceTaskHandler = new SunrayInstallTaskHandler(
                mBTServiceComponent, mHandlerThread, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.RESOURCE);

        mGroupTaskHandler = new SunrayGroupTaskHandler(mBTServiceComponent, mHandlerThread);

        // The receiver is registered last, after mTransferTaskHandler exists, because parseIntent
        // posts to that handler straight away.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE");
        // Registered on the service's Context. onDestroy must unregister on that same instance.
        LocalBroadcastManager.getInstance(mSunrayBTService.getContext())
                .registerReceiver(mConnectStatusListener, intentFilter);
    }

    /**
     * A null intent or an empty action is ignored. Any other action is only logged.
     */
    private void parseIntent(Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        if (intent.getAction().equals("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE")) {
            // A missing extra reads as false, so an intent without it is treated as a disconnect.
            boolean isConnected = intent.getBooleanExtra(
                    "extra_is_connected_value", false);

            if (isConnected) {
                Timber.d("Got device connected intent");
                // Connection changes travel as messages so they are handled in order with task
                // requests already queued on the handler thread.
                Message message = mTransferTaskHandler.obtainMessage(DEVICE_CONNECTED_EVENT);
                mTransferTaskHandler.sendMessage(message);
            } else {
                Timber.d("Got device disconnected intent");
                Message message = mTransferTaskHandler.obtainMessage(DEVICE_DISCONNECTED_EVENT);
                mTransferTaskHandler.sendMessage(message);
            }
        } else {
            Timber.i("get non-target intent: %s", intent.toString());
        }

    }


    /**
     * Returns at once. The start result reaches the listener later, on the handler thread, through
     * onTaskStatusUpdate, for example INVALID when navigation is already running.
     */
    public void startNavTask(IFileTransferTaskListener listener) {
        Message message = mTransferTaskHandler.obtainMessage(NAV_TASK_START, listener);
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * Also cancels any navigation start still deferred behind an install task.
     */
    public void stopNavTask() {
        Message message = mTransferTaskHandler.obtainMessage(NAV_TASK_STOP);
        mTransferTaskHandler.sendMessage(message);
    }

    public void resetNavTask() {
        Message message = mTransferTaskHandler.obtainMessage(NAV_TASK_RESET);
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * The id and listener are wrapped with the file info in one TransferFileStatus. The listener
     * gets INVALID if no navigation task has started by the time the message is handled.
     */
    public void addNavigationFile(int id,
                              BTTaskStructure.TransferringFileInfo fileInfo, IOutputFileListener listener) {
        Message message = mTransferTaskHandler.obtainMessage(NAV_ADD_FILE,
                new SunrayTransferFileTaskHandler.TransferFileStatus(id, fileInfo, listener));
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * The int is boxed into msg.obj, and handleMessage casts it back to Integer.
     */
    public void cancelAddNavigationFile(int fileId) {
        Message message = mTransferTaskHandler.obtainMessage(NAV_ADD_FILE_CANCEL, fileId);
        mTransferTaskHandler.sendMessage(message);

    }

    /**
     * If navigation is not started when this is handled, the listener receives INVALID with the
     * given id.
     */
    public void sendNavigationUpdate(int id, BTNavApiHandler.NavigationUpdateInfo info, IOutputCommandListener listener) {
        Message message = mTransferTaskHandler.obtainMessage(NAV_UPDATE_INFO,
                new SunrayNavTaskHandler.NavigationUpdateInfoStatus(id, info, listener));
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * The file info carries only the file id and the listener, which is all a delete request
     * needs. The same listener is also placed in the status wrapper.
     */
    public void deleteNavigationFile(int id, short fileId, IOutputFileListener listener) {
        BTTaskStructure.TransferringFileInfo fileInfo = new BTTaskStructure.TransferringFileInfo();
        fileInfo.mFileId = fileId;
        fileInfo.mListener = listener;
        Message message = mTransferTaskHandler.obtainMessage(NAV_DELETE_FILE,
                new SunrayTransferFileTaskHandler.TransferFileStatus(id, fileInfo, listener));
        mTransferTaskHandler.sendMessage(message);
    }


    /**
     * The location, total size, content id and listener are packed into one InstallTaskInfo. The
     * handler thread then checks for conflicts with the same location, navigation and group before
     * starting.
     */
    public void startInstallTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId,
                          int totalTransferSize, String contentId, IFileTransferTaskListener listener) {
        Message message = mTransferTaskHandler.obtainMessage(CREATION_INSTALL_TASK_START,
                new SunrayInstallTaskHandler.InstallTaskInfo(
                        locationId, totalTransferSize, contentId, listener));
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * The location travels as its ordinal in arg1, and handleMessage turns it back with
     * LOCATION_ID.fromInt. That round trip depends on fromInt accepting the ordinal.
     */
    public void stopInstallTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId) {
        Message message = mTransferTaskHandler.obtainMessage(CREATION_INSTALL_TASK_STOP);
        message.arg1 = locationId.ordinal();
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * The callback is invoked only when a navigation task is started. Otherwise the request is
     * dropped and the callback is never called.
     */
    public void getNavAvailableFileCount(IFileAvailableCountCallback callback) {
        Message message = mTransferTaskHandler.obtainMessage(GET_NAV_AVAILABLE_FILE_COUNT, callback);
        mTransferTaskHandler.sendMessage(message);

    }

    /**
     * The location travels as its ordinal in arg1, as in stopInstallTask. As with the other count
     * requests, the callback stays silent when that location has no started task.
     */
    public void getAvailableFileCount(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId,
                               IFileAvailableCountCallback callback) {
        Message message = mTransferTaskHandler.obtainMessage(GET_CREATION_AVAILABLE_FILE_COUNT, callback);
        message.arg1 = locationId.ordinal();
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * Asks the RESOURCE install handler directly, with the same rule: no callback unless that task
     * is started.
     */
    public void getAvailableResourceFileCount(IFileAvailableCountCallback callback) {
        Message message = mTransferTaskHandler.obtainMessage(GET_RESOURCE_AVAILABLE_FILE_COUNT, callback);
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * The location travels in arg1 and the file status in obj, so both can fit in a single
     * message.
     */
    public void addInstallFile(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID  locationId, int id,
                        BTTaskStructure.TransferringFileInfo fileInfo, IOutputFileListener listener) {
        Message message = mTransferTaskHandler.obtainMessage(CREATION_ADD_FILE,
                new SunrayTransferFileTaskHandler.TransferFileStatus(id, fileInfo, listener));
        message.arg1 = locationId.ordinal();
        mTransferTaskHandler.sendMessage(message);
    }


    /**
     * Reuses InstallTaskInfo with a total size of 0 and a null content id. The start checks are
     * the same as for an install, but the handler is started with startDeleteTask.
     */
    public void startDeleteInstallTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId, IFileTransferTaskListener listener) {
        Message message = mTransferTaskHandler.obtainMessage(CREATION_DELETE_TASK_START,
                new SunrayInstallTaskHandler.InstallTaskInfo(
                        locationId, 0, null, listener));
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * The member count rides in arg1 and the listener in obj.
     */
    public void startGroupTask(int totalGroupMember, IFileTransferTaskListener listener) {
        Message message = mTransferTaskHandler.obtainMessage(GROUP_TASK_START, listener);
        message.arg1 = totalGroupMember;
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * Handled by resetting the group handler and then stopping it.
     */
    public void stopGroupTask() {
        Message message = mTransferTaskHandler.obtainMessage(GROUP_TASK_STOP);
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * Goes to the group handler only if a group task is running; otherwise the listener gets
     * INVALID.
     */
    public void addGroupFile(int id,
                      BTTaskStructure.TransferringFileInfo fileInfo, IOutputFileListener listener) {
        Message message = mTransferTaskHandler.obtainMessage(GROUP_ADD_FILE,
                new SunrayTransferFileTaskHandler.TransferFileStatus(id, fileInfo, listener));
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * Like sendNavigationUpdate, but for member positions. The listener gets INVALID if no group
     * task has started.
     */
    public void sendGroupUpdate(int id, BTServiceApiHandler.MemberPositionInfo info, IOutputCommandListener listener) {
        Message message = mTransferTaskHandler.obtainMessage(GROUP_UPDATE_INFO,
                new SunrayGroupTaskHandler.GroupUpdateInfoStatus(id, info, listener));
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * Built the same way as deleteNavigationFile: only the file id and listener are set on the
     * file info.
     */
    public void deleteGroupFile(int id, short fileId, IOutputFileListener listener) {
        BTTaskStructure.TransferringFileInfo fileInfo = new BTTaskStructure.TransferringFileInfo();
        fileInfo.mFileId = fileId;
        fileInfo.mListener = listener;
        Message message = mTransferTaskHandler.obtainMessage(GROUP_DELETE_FILE,
                new SunrayTransferFileTaskHandler.TransferFileStatus(id, fileInfo, listener));
        mTransferTaskHandler.sendMessage(message);
    }

    /**
     * Exposes the shared thread so other code can post to the same looper.
     */
    public HandlerThread getHandlerThread() {
        return mHandlerThread;
    }

    /**
     * Pending messages, including the self-rescheduling retrieval loop, are removed before the
     * looper quits. Only then is the receiver unregistered, on the same Context used in onCreate.
     */
    public void onDestroy() {
        Timber.d("onDestroy");
        mTransferTaskHandler.removeCallbacksAndMessages(null);
        mHandlerThread.quit();
        LocalBroadcastManager.getInstance(mSunrayBTService.getContext()).unregisterReceiver(mConnectStatusListener);
    }

    /**
     * The counter is shared by the navigation, install, delete and group starts. Example: 126
     * becomes 127 and is kept, while 127 becomes 128, which exceeds 127 and wraps to 1.
     */
    private void increaseTaskId() {
        ++mCurrentTaskId;
        // task ids wrap around after 127
        if(mCurrentTaskId > 127) {
            mCurrentTaskId = TASK_ID_START_INDEX;
        }
    }

    /**
     * There are three outcomes: INVALID if navigation already runs, a deferred retry if an install
     * task runs, or a new task id and start.
     */
    private void handleStartNavTask(IFileTransferTaskListener listener) {
        if(mSunrayNavTaskHandler.isStarted()) {
            Timber.i("there is already a started task with id: %s", mSunrayNavTaskHandler.getTaskId());
            listener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.INVALID,
                    OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.NAVIGATION);
            return;
        }

        // Only the install handlers are checked. A running group task does not hold navigation
        // back.
        if (isTransferTaskStarted(mInstallClockTaskHandler, mInstallWeatherTaskHandler,
                mInstallSpeedTaskHandler, mInstallPoiTaskHandler, mInstallGroupTaskHandler,
                mInstallGalleryTaskHandler, mInstallFwTaskHandler, mInstallResourceTaskHandler,
                mInstallMusicTaskHandler, mInstallAudioTaskHandler)) {
            Timber.i("some install task is started, postponed the nav task!");
            // A fresh message is obtained because the Looper recycles the message being dispatched
            // once handleMessage returns. Storing msg itself would leave a reused object in the
            // list.
            Message message = mTransferTaskHandler.obtainMessage(NAV_TASK_START, listener);
            mPostponedMessage.add(message);
            return;
        }
        increaseTaskId();
        mSunrayNavTaskHandler.startTask(mCurrentTaskId, listener);
    }

    /**
     * Deferred starts are dropped first, so a navigation start queued behind an install task
     * cannot fire after the caller has asked to stop.
     */
    private void handleStopNavTask() {
        Iterator<Message> iterator = mPostponedMessage.iterator();
        while (iterator.hasNext()) {
            Message message = iterator.next();
            if(message.what == NAV_TASK_START) {
                iterator.remove();
            }
        }

        // Stopping an already stopped task is a silent no-op, but the deferred starts above have
        // still been cleared.
        if(mSunrayNavTaskHandler.isStopped()) {
            Timber.i("there is no started task, do nothing");
            return;
        }
        mSunrayNavTaskHandler.stopTask();
    }

    /**
     * A reset is forwarded only to a started task. Otherwise it is logged and ignored.
     */
    private void handleResetNavTask() {
        if(!mSunrayNavTaskHandler.isStarted()) {
            Timber.i("there is no started task, do nothing");
            return;
        }
        mSunrayNavTaskHandler.resetTask();
    }

    /**
     * Rejects file additions unless the navigation task is started, reporting INVALID with the
     * caller's id.
     */
    private void handleNavAddFile(SunrayTransferFileTaskHandler.TransferFileStatus status) {
        Timber.d("handleNavAddFile");
        if(!mSunrayNavTaskHandler.isStarted()) {
            Timber.i("there is no started task, invalid to add file");
            if(status.mFileInfo.mListener != null) {
                status.mListener.onOutputFileResult(status.mId,
                        IOutputFileListener.OUTPUT_RESULT.INVALID);
            }
            return;
        }
        mSunrayNavTaskHandler.addFile(status);

    }

    /**
     * Without a started task the cancel is only logged. No listener is told.
     */
    private void handleNavAddFileCancel(int fileId) {
        Timber.d("handleNavAddFileCancel");
        if(!mSunrayNavTaskHandler.isStarted()) {
            Timber.w("there is no started task, invalid to add file cancel");
            return;
        }
        mSunrayNavTaskHandler.cancelAddFile(fileId);
    }

    /**
     * Rejects with INVALID through the command listener when navigation is not running.
     */
    private void handleNavUpdateInfo(SunrayNavTaskHandler.NavigationUpdateInfoStatus status) {
        Timber.d("handleNavUpdateInfo");
        if(!mSunrayNavTaskHandler.isStarted()) {
            Timber.i("there is no started task, invalid to send navi info");
            status.getListener().onOutputCommandResult(status.getId(),
                    IOutputCommandListener.OUTPUT_RESULT.INVALID);
            return;
        }
        mSunrayNavTaskHandler.updateNavigationInfo(status);

    }

    /**
     * Applies the same started-task check as handleNavAddFile before forwarding the delete.
     */
    private void handleNavDeleteFile(SunrayTransferFileTaskHandler.TransferFileStatus status) {
        Timber.d("handleNavDeleteFile");
        if(!mSunrayNavTaskHandler.isStarted()) {
            Timber.i("there is no started task, invalid to delete file");
            if(status.mFileInfo.mListener != null) {
                status.mListener.onOutputFileResult(status.mId,
                        IOutputFileListener.OUTPUT_RESULT.INVALID);
            }
            return;
        }
        mSunrayNavTaskHandler.deleteFile(status);

    }

    /**
     * Maps a message code to its constant name for logging. Codes not listed give
     * "NOT_SUPPORT_MESSAGE".
     */
    private String getMessageString(int messageType) {
        String message = "NOT_SUPPORT_MESSAGE";
        switch (messageType) {
            case NAV_TASK_START:
                message = "NAV_TASK_START";
                break;
            case NAV_TASK_STOP:
                message = "NAV_TASK_STOP";
                break;
            case NAV_ADD_FILE:
                message = "NAV_ADD_FILE";
                break;
            case RETRIEVE_NEW_PACKETS:
                message = "RETRIEVE_NEW_PACKETS";
                break;
            case NAV_UPDATE_INFO:
                message = "NAV_UPDATE_INFO";
                break;
            case NAV_ADD_FILE_CANCEL:
                message = "NAV_ADD_FILE_CANCEL";
                break;

            case NAV_DELETE_FILE:
                message = "NAV_DELETE_FILE";
                break;

            case DEVICE_CONNECTED_EVENT:
                message = "DEVICE_CONNECTED_EVENT";
                break;

            case DEVICE_DISCONNECTED_EVENT:
                message = "DEVICE_DISCONNECTED_EVENT";
                break;

            case NAV_TASK_RESET:
                message = "NAV_TASK_RESET";
                break;

            // for creation task
            case CREATION_INSTALL_TASK_START:
                message = "CREATION_INSTALL_TASK_START";
                break;

            case CREATION_INSTALL_TASK_STOP:
                message = "CREATION_INSTALL_TASK_STOP";
                break;

            case CREATION_ADD_FILE:
                message = "CREATION_ADD_FILE";
                break;

            case CREATION_DELETE_TASK_START:
                message = "CREATION_DELETE_TASK_START";
                break;

            // for group task
            case GROUP_TASK_START:
                message = "GROUP_TASK_START";
                break;

            case GROUP_TASK_STOP:
                message = "GROUP_TASK_STOP";
                break;

            case GROUP_ADD_FILE:
                message = "GROUP_ADD_FILE";
                break;

            case GROUP_UPDATE_INFO:
                message = "GROUP_UPDATE_INFO";
                break;

            case GROUP_DELETE_FILE:
                message = "GROUP_DELETE_FILE";
                break;

            // get available file count for creation tasks
            case GET_CREATION_AVAILABLE_FILE_COUNT:
                message = "GET_CREATION_AVAILABLE_FILE_COUNT";
                break;

            case GET_NAV_AVAILABLE_FILE_COUNT:
                message = "GET_NAV_AVAILABLE_FILE_COUNT";
                break;

            case GET_RESOURCE_AVAILABLE_FILE_COUNT:
                message = "GET_RESOURCE_AVAILABLE_FILE_COUNT";
                break;
        }
        return message;
    }

    /**
     * One pass of the connected loop. It drains commands from every started handler, with
     * navigation first, then reposts RETRIEVE_NEW_PACKETS. The loop keeps running until
     * handleDeviceDisconnected or onDestroy removes that message.
     */
    private void handleRetrieveNewPacketsAndSend() {
        handleRetrieveNewPacketsAndSend(mSunrayNavTaskHandler, mInstallClockTaskHandler,
                mInstallWeatherTaskHandler, mInstallSpeedTaskHandler,
                mInstallPoiTaskHandler, mInstallGroupTaskHandler,
                mInstallGalleryTaskHandler, mInstallFwTaskHandler, mInstallResourceTaskHandler,
                mGroupTaskHandler, mInstallMusicTaskHandler, mInstallAudioTaskHandler);

        // Rescheduled after the drain, so the 500 ms gap is measured from the end of each pass,
        // not from its start.
        Message message = mTransferTaskHandler.obtainMessage(RETRIEVE_NEW_PACKETS);
        mTransferTaskHandler.sendMessageDelayed(message, RETRIEVE_DATA_PERIOD_MS);
    }

    /**
     * Each deferred message goes to the back of the queue, and the list is emptied. If an install
     * task is still running when a message is handled again, handleStartNavTask defers a fresh
     * copy, so the retry repeats every pass.
     */
    private void handleFirePostponedMessagesAgain() {
        for(Message message : mPostponedMessage) {
            mTransferTaskHandler.sendMessage(message);
            Timber.v("send postponed message: %s", message.toString());
        }
        mPostponedMessage.clear();
    }

    /**
     * For each started handler, every command from getCommandList is wrapped in a CommandTask that
     * names that handler, then passed to the Bluetooth service. Stopped handlers are skipped, even
     * if they have commands queued.
     */
    private void handleRetrieveNewPacketsAndSend(SunrayTransferFileTaskHandler ... taskHandlers) {

        for(SunrayTransferFileTaskHandler taskHandler : taskHandlers) {
            if(taskHandler.isStarted()) {
                Timber.v("retrieve packets from taskHandler: %s", taskHandler.getClass().getSimpleName());
                for (BTTaskStructure.CommandFormat commandFormat : taskHandler.getCommandList()) {
                    CommandTask commandTask = new CommandTask(commandFormat, taskHandler);
                    mSunrayBTService.sendBTCommand(commandTask);
                }
            }
        }
    }

    /**
     * Returns true at the first started handler, so later handlers are not checked or logged. It
     * returns false for an empty argument list.
     */
    private boolean isTransferTaskStarted(SunrayTransferFileTaskHandler ... taskHandlers) {

        for(SunrayTransferFileTaskHandler taskHandler : taskHandlers) {
            if(taskHandler.isStarted()) {
                Timber.d("taskHandler: %s is started", taskHandler.getClass().getSimpleName());
                return true;
            }
        }

        return false;
    }

    /**
     * The checks run in this order: the same location already started gives INVALID; navigation
     * running gives FAILED and nothing is deferred; a running group task is stopped; then a new
     * task id is taken and the install starts.
     */
    private void handleStartInstallTask(SunrayInstallTaskHandler.InstallTaskInfo installTaskInfo) {
        SunrayInstallTaskHandler taskHandler = getTargetInstallTaskHandler(installTaskInfo.mLocationId);
        if(taskHandler.isStarted()) {
            Timber.i("there is already a started task with id: %d, locationId: %s",
                    taskHandler.getTaskId(),
                    installTaskInfo.mLocationId.toString());
            installTaskInfo.mFileTransferTaskListener.onTaskStatusUpdate(
                    IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.INVALID,
                    installTaskInfo.mLocationId);
            return;
        }

        // Unlike a navigation start, an install refused because of navigation is not queued for
        // retry. The caller has to send the request again.
        if(mSunrayNavTaskHandler.isStarted()) {
            Timber.i("navigation is started, postponed the installation");
            installTaskInfo.mFileTransferTaskListener.onTaskStatusUpdate(
                    IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.FAILED,
                    installTaskInfo.mLocationId);
            return;

        }

        // An install takes priority over a group transfer, which is stopped without notifying its
        // listener here.
        if(mGroupTaskHandler.isStarted()) {
            Timber.i("stop group transfer task before install!");
            mGroupTaskHandler.stopTask();
        }


        increaseTaskId();
        taskHandler.startTask(mCurrentTaskId,
                installTaskInfo.mTotalTransferSize,
                installTaskInfo.mContentId,
                installTaskInfo.mFileTransferTaskListener);
    }

    /**
     * Does nothing when the location's task is not started. A null callback is allowed; the count
     * is still read, but not reported.
     */
    private void handleGetInstallTaskAvailableFileCount(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId,
                                                        IFileAvailableCountCallback callback) {
        SunrayInstallTaskHandler taskHandler = getTargetInstallTaskHandler(locationId);
        if(!taskHandler.isStarted()) {
            Timber.i("there is no started task, do nothing, locationId: %s", locationId.toString());
            return;
        }

        int fileCount = taskHandler.getAvailableFileCount();
        if(callback != null) {
            callback.onGetAvailableCount(fileCount);
        }
    }

    /**
     * Follows the same rules as handleGetInstallTaskAvailableFileCount, but for the navigation
     * handler.
     */
    private void handleGetNavTaskAvailableFileCount(IFileAvailableCountCallback callback) {
        if(!mSunrayNavTaskHandler.isStarted()) {
            Timber.i("there is no started task, do nothing");
            return;
        }

        int fileCount = mSunrayNavTaskHandler.getAvailableFileCount();
        if(callback != null) {
            callback.onGetAvailableCount(fileCount);
        }
    }

    /**
     * Follows the same rules, but reads the RESOURCE install handler directly instead of looking
     * it up by location.
     */
    private void handleGetResourceTaskAvailableFileCount(IFileAvailableCountCallback callback) {
        if(!mInstallResourceTaskHandler.isStarted()) {
            Timber.i("there is no started task, do nothing");
            return;
        }

        int fileCount = mInstallResourceTaskHandler.getAvailableFileCount();
        if(callback != null) {
            callback.onGetAvailableCount(fileCount);
        }
    }

    /**
     * Only a handler that is not already stopped receives stopTask. A repeated stop is only
     * logged.
     */
    private void handleStopInstallTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId) {
        SunrayInstallTaskHandler taskHandler = getTargetInstallTaskHandler(locationId);
        if(taskHandler.isStopped()) {
            Timber.i("there is no started task, do nothing, locationId: %s", locationId.toString());
            return;
        }

        taskHandler.stopTask();
    }

    /**
     * The location picks the handler. A location without a started task answers the file listener
     * with INVALID.
     */
    private void handleInstallAddFile(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId,
                                      SunrayTransferFileTaskHandler.TransferFileStatus status) {
        Timber.d("handleInstallAddFile");
        SunrayInstallTaskHandler taskHandler = getTargetInstallTaskHandler(locationId);
        if(!taskHandler.isStarted()) {
            Timber.i("there is no started task, do nothing, locationId: %s", locationId.toString());
            if(status.mFileInfo.mListener != null) {
                status.mListener.onOutputFileResult(status.mId,
                        IOutputFileListener.OUTPUT_RESULT.INVALID);
            }
            return;
        }

        taskHandler.addFile(status);

    }

    /**
     * Uses the same gating as handleStartInstallTask, in the same order, but starts a delete run
     * on the handler. The task id counter advances in the same way.
     */
    private void handleDeleteInstallTask(SunrayInstallTaskHandler.InstallTaskInfo installTaskInfo) {
        SunrayInstallTaskHandler taskHandler = getTargetInstallTaskHandler(installTaskInfo.mLocationId);
        if(taskHandler.isStarted()) {
            Timber.i("there is already a started task with id: %d, locationId: %s",
                    taskHandler.getTaskId(),
                    installTaskInfo.mLocationId.toString());
            installTaskInfo.mFileTransferTaskListener.onTaskStatusUpdate(
                    IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.INVALID,
                    installTaskInfo.mLocationId);
            return;
        }

        if(mSunrayNavTaskHandler.isStarted()) {
            Timber.i("navigation is started, postponed the installation");
            installTaskInfo.mFileTransferTaskListener.onTaskStatusUpdate(
                    IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.FAILED,
                    installTaskInfo.mLocationId);
            return;

        }

        if(mGroupTaskHandler.isStarted()) {
            Timber.i("stop group transfer task before install!");
            mGroupTaskHandler.stopTask();
        }


        increaseTaskId();
        // Forwards the size of 0 and the null content id that startDeleteInstallTask put into the
        // InstallTaskInfo.
        taskHandler.startDeleteTask(mCurrentTaskId,
                installTaskInfo.mTotalTransferSize,
                installTaskInfo.mContentId,
                installTaskInfo.mFileTransferTaskListener);
    }

    /**
     * Get the task handler with task name enumeration
     * @param locationId, the enumeration of locationId
     * @return the corresponding task handler will be returned, null if not target.
     */
    private SunrayInstallTaskHandler getTargetInstallTaskHandler(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId) {

        switch (locationId) {
            case CLOCK:
                return mInstallClockTaskHandler;

            case WEATHER:
                return mInstallWeatherTaskHandler;

            case SPEEDOMETER:
                return mInstallSpeedTaskHandler;

            case POI:
                return mInstallPoiTaskHandler;

            case GROUP:
                return mInstallGroupTaskHandler;

            case MUSIC:
                return mInstallMusicTaskHandler;

            case AUDIO:
                return mInstallAudioTaskHandler;

            case FIRMWARE:
                return mInstallFwTaskHandler;

            case RESOURCE:
                return mInstallResourceTaskHandler;

            case GALLERY:
                return mInstallGalleryTaskHandler;

            // These two locations have no install handler. They are logged as unsupported, and
            // control falls through to the null return.
            case DEFAULT_DASHBOARD:
            case NAVIGATION:
                Timber.w("not a support location to do creation install! location: %s", locationId.toString());
                break;

            default:
                break;
        }
        return null;
    }

    /**
     * Only an already running group task blocks this start. Navigation and install tasks are not
     * checked here.
     */
    private void handleStartGroupTask(int totalMember, IFileTransferTaskListener listener) {
        if(mGroupTaskHandler.isStarted()) {
            Timber.i("there is already a started task with id: %s", mGroupTaskHandler.getTaskId());
            listener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.INVALID,
                    OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.GROUP);
            return;
        }
        
        increaseTaskId();
        mGroupTaskHandler.startTask(mCurrentTaskId, totalMember, listener);
    }

    private void handleStopGroupTask() {
        if(mGroupTaskHandler.isStopped()) {
            Timber.i("there is no started task, do nothing");
            return;
        }
        // The group handler is reset before it is stopped. The install paths, by contrast, call
        // only stopTask.
        mGroupTaskHandler.resetTask();
        mGroupTaskHandler.stopTask();
    }

    /**
     * Rejects with INVALID unless a group task is running. Otherwise the status goes to the group
     * handler.
     */
    private void handleGroupAddFile(SunrayTransferFileTaskHandler.TransferFileStatus status) {
        Timber.d("handleGroupAddFile");
        if(!mGroupTaskHandler.isStarted()) {
            Timber.i("there is no started task, invalid to add file");
            if(status.mFileInfo.mListener != null) {
                status.mListener.onOutputFileResult(status.mId,
                        IOutputFileListener.OUTPUT_RESULT.INVALID);
            }
            return;
        }
        mGroupTaskHandler.addFile(status);

    }

    /**
     * Member positions are passed to the group handler's updateNavigationInfo. When no group task
     * runs, the listener gets INVALID.
     */
    private void handleGroupUpdateInfo(SunrayGroupTaskHandler.GroupUpdateInfoStatus status) {
        Timber.d("handleGroupUpdateInfo");
        if(!mGroupTaskHandler.isStarted()) {
            Timber.i("there is no started task, invalid to send navi info");
            status.getListener().onOutputCommandResult(status.getId(),
                    IOutputCommandListener.OUTPUT_RESULT.INVALID);
            return;
        }
        mGroupTaskHandler.updateNavigationInfo(status);

    }

    /**
     * Mirrors handleGroupAddFile, but forwards a delete.
     */
    private void handleGroupDeleteFile(SunrayTransferFileTaskHandler.TransferFileStatus status) {
        Timber.d("handleGroupDeleteFile");
        if(!mGroupTaskHandler.isStarted()) {
            Timber.i("there is no started task, invalid to delete file");
            if(status.mFileInfo.mListener != null) {
                status.mListener.onOutputFileResult(status.mId,
                        IOutputFileListener.OUTPUT_RESULT.INVALID);
            }
            return;
        }
        mGroupTaskHandler.deleteFile(status);

    }

    /**
     * A repeated connect is ignored, so a second retrieval loop is never started. The first pass
     * runs 500 ms after the state changes.
     */
    private void handleDeviceConnected() {
        if(mIsConnected) {
            Timber.v("already on connected state");
            return;
        }

        mIsConnected = true;
        // Any navigation start deferred before this connect is dropped here without a status
        // callback.
        mPostponedMessage = new ArrayList<>();

        Message message = mTransferTaskHandler.obtainMessage(RETRIEVE_NEW_PACKETS);
        mTransferTaskHandler.sendMessageDelayed(message, RETRIEVE_DATA_PERIOD_MS);
    }

    /**
     * A repeated disconnect is ignored. Otherwise the retrieval loop is cancelled before the
     * handlers are told, so no pass can send commands afterwards.
     */
    private void handleDeviceDisconnected() {
        if(!mIsConnected) {
            Timber.v("already on disconnected state");
            return;
        }

        mIsConnected = false;
        // stop the periodic packet retrieval and notify all transfer tasks
        mTransferTaskHandler.removeMessages(RETRIEVE_NEW_PACKETS);
        // The handlers are listed in the same set and order as in the retrieval pass.
        handleDeviceDisconnected(mSunrayNavTaskHandler, mInstallClockTaskHandler,
                mInstallWeatherTaskHandler, mInstallSpeedTaskHandler, mInstallPoiTaskHandler,
                mInstallGroupTaskHandler, mInstallGalleryTaskHandler, mInstallFwTaskHandler,
                mInstallResourceTaskHandler, mGroupTaskHandler, mInstallMusicTaskHandler,
                mInstallAudioTaskHandler);
    }

    /**
     * Every handler is notified, whether it is started or not.
     */
    private void handleDeviceDisconnected(SunrayTransferFileTaskHandler ... taskHandlers) {
        Timber.d("handleDeviceDisconnected");
        for(SunrayTransferFileTaskHandler taskHandler : taskHandlers) {
            taskHandler.onDeviceDisconnect();
        }
    }

    /**
     * Runs on mHandlerThread's looper. Every private handle* method is called from here, so all
     * manager state changes happen on that one thread.
     */
    private class TransferTaskHandler extends Handler {
        public TransferTaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NAV_TASK_START:
                    handleStartNavTask((IFileTransferTaskListener) msg.obj);
                    break;

                case NAV_TASK_STOP:
                    handleStopNavTask();
                    break;

                case NAV_ADD_FILE:
                    handleNavAddFile((SunrayTransferFileTaskHandler.TransferFileStatus) msg.obj);
                    break;

                // Deferred navigation starts are re-posted before the drain. They therefore run
                // after this pass, behind messages that are already queued.
                case RETRIEVE_NEW_PACKETS:
                    handleFirePostponedMessagesAgain();
                    handleRetrieveNewPacketsAndSend();
                    break;

                case NAV_UPDATE_INFO:
                    handleNavUpdateInfo((SunrayNavTaskHandler.NavigationUpdateInfoStatus) msg.obj);
                    break;

                case NAV_ADD_FILE_CANCEL:
                    // Unboxes the Integer that cancelAddNavigationFile placed in obj.
                    handleNavAddFileCancel((Integer) msg.obj);
                    break;

                case NAV_DELETE_FILE:
                    handleNavDeleteFile((SunrayTransferFileTaskHandler.TransferFileStatus) msg.obj);
                    break;

                case DEVICE_CONNECTED_EVENT:
                    handleDeviceConnected();
                    break;

                case DEVICE_DISCONNECTED_EVENT:
                    handleDeviceDisconnected();
                    break;

                case NAV_TASK_RESET:
                    handleResetNavTask();
                    break;

                // for creation task
                case CREATION_INSTALL_TASK_START:
                    handleStartInstallTask((SunrayInstallTaskHandler.InstallTaskInfo) msg.obj);
                    break;

                // Rebuilds the location from the ordinal that stopInstallTask put in arg1.
                case CREATION_INSTALL_TASK_STOP:
                    OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId =
                            OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.fromInt(msg.arg1);
                    handleStopInstallTask(locationId);
                    break;

                case CREATION_ADD_FILE:
                    // Rebuilds the location from arg1 and takes the file status from obj, as
                    // packed by addInstallFile.
                    handleInstallAddFile(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.fromInt(msg.arg1),
                            (SunrayTransferFileTaskHandler.TransferFileStatus) msg.obj);
                    break;

                case CREATION_DELETE_TASK_START:
                    handleDeleteInstallTask((SunrayInstallTaskHandler.InstallTaskInfo) msg.obj);
                    break;

                // for group creation
                case GROUP_TASK_START:
                    // arg1 carries the member count and obj the listener, as set by
                    // startGroupTask.
                    handleStartGroupTask(msg.arg1, (IFileTransferTaskListener) msg.obj);
                    break;

                case GROUP_TASK_STOP:
                    handleStopGroupTask();
                    break;

                case GROUP_ADD_FILE:
                    handleGroupAddFile((SunrayTransferFileTaskHandler.TransferFileStatus) msg.obj);
                    break;

                case GROUP_UPDATE_INFO:
                    handleGroupUpdateInfo((SunrayGroupTaskHandler.GroupUpdateInfoStatus) msg.obj);
                    break;

                case GROUP_DELETE_FILE:
                    handleGroupDeleteFile((SunrayTransferFileTaskHandler.TransferFileStatus) msg.obj);
                    break;

                case GET_CREATION_AVAILABLE_FILE_COUNT:
                    // Rebuilds the location from arg1, as set by getAvailableFileCount, before
                    // looking up its handler.
                    handleGetInstallTaskAvailableFileCount(
                            OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.fromInt(msg.arg1),
                            (IFileAvailableCountCallback) msg.obj);
                    break;

                case GET_NAV_AVAILABLE_FILE_COUNT:
                    handleGetNavTaskAvailableFileCount((IFileAvailableCountCallback) msg.obj);
                    break;

                case GET_RESOURCE_AVAILABLE_FILE_COUNT:
                    handleGetResourceTaskAvailableFileCount((IFileAvailableCountCallback) msg.obj);
                    break;

                // Unknown codes fall through to Handler's default handleMessage, which does
                // nothing.
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }


}
