/*
 * Runs one sync of content to a connected device over Bluetooth. A trigger builds an ordered list
 * of install locations (firmware, resource, several creation types, gallery, group, and audio on
 * VERSION_2_0 devices) and creates a transmit model for each. It starts every listed model's task
 * at once, then installs them one at a time, taking the head of installTypes as the current
 * location. Every public callback and trigger only posts a message to TransmitterHandler, so all
 * shared fields are read and changed on its single HandlerThread. When the list empties or the
 * sync is aborted, the models are cleaned up, the fields are reset and a completion broadcast is
 * sent.
 */
package com.solvino.sunray.communication.transmitter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.sunray.FlavorConfig;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTTaskStructure;
import com.solvino.sunray.cmu.library.version_1_5.IFileTransferTaskListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;
import com.solvino.sunray.communication.notifier.Notifier;
import com.solvino.sunray.communication.notifier.NullNotifier;
import com.solvino.sunray.communication.notifier.StatusBarNotifier;
import com.solvino.sunray.communication.transmitter.backward.device_1_0.TransmitterState;
import com.solvino.sunray.communication.transmitter.model.CreationTransmitModel;
import com.solvino.sunray.communication.transmitter.model.FWTransmitModel;
import com.solvino.sunray.communication.transmitter.model.GalleryTransmitModel;
import com.solvino.sunray.communication.transmitter.model.ITransmitModel;
import com.solvino.sunray.communication.transmitter.model.ResourceTransmitModel;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.communication.transmitter.utils.TransmitterUtils;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.GroupEvent;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import rx.Observer;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class Transmitter_1_5 implements ITransmitter, IFileTransferTaskListener, IOutputFileListener {

    /**
     * Message codes for Message.what on TransmitterHandler. Each public entry point posts one of
     * them, handleMessage sends it to the matching private method, and getMessageString turns it
     * back into a name for logging.
     */
    private static final int TRIGGER_INSTALL = 0x00122801;
    private static final int ON_TASK_STATUS_UPDATE = 0x00122802;
    private static final int ON_OUTPUT_FILE_RESULT = 0x00122804;
    private static final int ON_AVAILABLE_FILE_COUNT_GET = 0x00122805;
    private static final int ON_OUTPUT_FILE_PROGRESS = 0x00122806;
    private static final int ABORT_INSTALL_TASK = 0x00122807;
    private static final int DESTROY_TRANSMITTER = 0x00122808;

    /**
     * Per-model progress, read through getCurrentHandleState. This class itself sets only STARTED,
     * ALL_FILES_SEND_OUT and STOP, and it also checks for STARTING_DELETE.
     */
    public enum INSTALL_STATE {
        STARTED,
        ALL_FILES_SEND_OUT,
        STOP,
        STARTING_DELETE,
        STARTING,
        NO_FILE_TO_SEND
    }

    /**
     * Because this is a constant true, RESOURCE is always added to the install list directly after
     * FIRMWARE.
     */
    private static final boolean IS_RESOURCE_ENABLED = true;
    private Notifier notifier;
    /**
     * Set when a location other than RESOURCE finishes unsuccessfully, and cleared when a new sync
     * starts. It is not reset by cleanTransmitter, so triggerInstallIfPreviousFailed can still
     * retry after the failed sync has been torn down.
     */
    private boolean isSyncingFailed = false;
    private TransmitterHandler transmitterHandler;
    /**
     * True from the start of handleTriggerInstall until cleanTransmitter runs. While it is true, a
     * new trigger does not start a sync; it requests a restart instead.
     */
    private boolean isSyncing = false;
    private boolean isResourceTransferCompleted = false;
    /**
     * Set by a trigger that arrives during a sync. onInstallCompleted acts on it once installTypes
     * is empty, and restartSyncing clears it.
     */
    private boolean isNeedToRestart = false;
    /**
     * Locations still pending, in install order. Once setUpNextTargetInstall has run, element 0 is
     * the current location. Each location is removed when it completes, so an empty list means the
     * sync is done.
     */
    private List<OutputCommandStruct.FileNegotiateCommand.LOCATION_ID> installTypes = new ArrayList<>();
    /**
     * The location being installed and its model. currentHandleModel is null before the first
     * setUpNextTargetInstall and after cleanTransmitter, which is why the callback handlers check
     * it.
     */
    private OutputCommandStruct.FileNegotiateCommand.LOCATION_ID currentInstallLocationId;
    private ITransmitModel currentHandleModel;

    /**
     * One model per location, built fresh for every sync and set back to null by cleanTransmitter.
     * getTransmitModel maps a location to the matching field.
     */
    private CreationTransmitModel creationClockModel;
    private CreationTransmitModel creationWeatherModel;
    private CreationTransmitModel creationSpeedometerModel;
    private CreationTransmitModel creationPoiModel;
    private CreationTransmitModel creationGroupModel;
    private CreationTransmitModel creationMusicModel;
    private CreationTransmitModel creationAudioModel;

    /**
     * Filled by the injection in the constructor. The bus delivers GroupEvent to groupEventUpdate.
     */
    @Inject
    Bus eventBus;

    private ResourceTransmitModel resourceModel;

    private GalleryTransmitModel galleryModel;
    private FWTransmitModel fwTransmitModel;
    private SunrayBTService sunrayBTService;
    private AppSettings appSettings;
    private DashboardManager dashboardManager;
    private ISunrayBTConnectionManager.DEVICE_TYPE deviceType;

    /**
     * inject must come before eventBus.register, because eventBus is null until injection. The
     * UUID suffix gives each instance's thread a distinct name. The handler is bound to that
     * thread's looper, so every message-driven method runs there.
     */
    public Transmitter_1_5(SunrayBTService sunrayBTService,
                           AppSettings appSettings,
                           DashboardManager dashboardManager,
                           ISunrayBTConnectionManager.DEVICE_TYPE deviceType){
        this.sunrayBTService = sunrayBTService;
        this.appSettings = appSettings;
        this.dashboardManager = dashboardManager;
        this.deviceType = deviceType;
        ((SunrayApplication)sunrayBTService.getContext()).getAppComponent().inject(this);
        eventBus.register(this);
        HandlerThread handlerThread = new HandlerThread(Transmitter_1_5.class.getSimpleName() + UUID.randomUUID());
        handlerThread.start();
        transmitterHandler = new TransmitterHandler(handlerThread.getLooper());
    }

    @Override
    public ISunrayBTConnectionManager.DEVICE_TYPE getDeviceType() {
        return deviceType;
    }

    @Override
    public boolean getDisplayNetState() { return false; }

    @Override
    public BTNavApiHandler.NavStartUIType getNavStartUIType() {
        return null;
    }

    @Override
    public String getDeviceMac() {
        return sunrayBTService.getLinkedDeviceAddress();
    }

    @Override
    public SunrayVersion getSunrayVersion() {
        return appSettings.getFWVersion();
    }

    @Override
    public SunrayVersion getToBeInstalledFWVersion() {
        return null;
    }

    @Override
    public void setToBeInstalledFWVersion(SunrayVersion toBeInstalledFWVersion) {

    }

    @Override
    public boolean isResourceTransferCompleted() {
        return isResourceTransferCompleted;
    }

    /**
     * Group states 1 and 2 both start or restart a sync; any other state is only logged.
     */
    @Subscribe
    public void groupEventUpdate(GroupEvent groupEvent) {
        Timber.d("groupEventUpdate %s", groupEvent.getState() );
        switch (groupEvent.getState()) {
            case 1:
                triggerInstall();
                break;
            case 2:
                triggerInstall();
                break;
        }
    }

    /**
     * Only posts TRIGGER_INSTALL and always returns true, whatever handleTriggerInstall later
     * decides. restartSyncing also calls this from the handler thread, so the fresh sync runs as a
     * separate message after the current cleanup has finished.
     */
    @Override
    public boolean triggerInstall() {
        Message message = transmitterHandler.obtainMessage(TRIGGER_INSTALL);
        Timber.tag("transmitter_debug").e("message" + message);
        transmitterHandler.sendMessage(message);
        return true;
    }

    /**
     * Returns false without posting unless the last sync marked a failure. Otherwise it queues the
     * same trigger as triggerInstall.
     */
    @Override
    public boolean triggerInstallIfPreviousFailed() {
        if (!isSyncingFailed) {
            Timber.d("there is no failed installation task and no retry needed!");
            return false;
        }

        Timber.d("triggerInstallIfPreviousFailed!");
        Message message = transmitterHandler.obtainMessage(TRIGGER_INSTALL);
        transmitterHandler.sendMessage(message);
        return true;
    }

    /**
     * If a sync is already running, it asks the models to stop and sets isNeedToRestart instead of
     * starting. The new sync then starts from onInstallCompleted once every location has been
     * removed from the list.
     */
    private boolean handleTriggerInstall() {

        TaskHandleUtils.assertLooperEquals(transmitterHandler.getLooper());
        if (isSyncing) {
            cleanUpOnSyncComplete();
            isNeedToRestart = true;
            Timber.d("is already in synced process, restart!");
            return false;
        }

        //start install
        Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_INSTALL_START");
        LocalBroadcastManager.getInstance(sunrayBTService.getContext()).sendBroadcast(intent);

        isSyncing = true;
        isSyncingFailed = false;
        installTypes = new ArrayList<>();

        // List order sets install order: firmware first, then resource, then clock, weather,
        // speedometer, POI, gallery and group. The audio check uses the service's current device
        // type, not the deviceType field given to the constructor.
        installTypes.add(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.FIRMWARE);

        if (IS_RESOURCE_ENABLED) {
            installTypes.add(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.RESOURCE);
        }

        installTypes.add(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.CLOCK);
        installTypes.add(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.WEATHER);
        installTypes.add(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.SPEEDOMETER);
        installTypes.add(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.POI);
        installTypes.add(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.GALLERY);
        installTypes.add(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.GROUP);

        if(sunrayBTService.getDeviceType() == ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0){
            installTypes.add(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.AUDIO);
        }

        // A model is built for every location, AUDIO included, even when AUDIO is not in the list.
        // Only the listed locations get startTask in handleStartSyncing. Each model receives this
        // object as listener and the same handler.
        creationClockModel = new CreationTransmitModel(sunrayBTService.getContext(), dashboardManager, this, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.CLOCK, transmitterHandler);
        creationWeatherModel = new CreationTransmitModel(sunrayBTService.getContext(), dashboardManager, this, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.WEATHER, transmitterHandler);
        creationSpeedometerModel = new CreationTransmitModel(sunrayBTService.getContext(), dashboardManager, this, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.SPEEDOMETER, transmitterHandler);
        creationPoiModel = new CreationTransmitModel(sunrayBTService.getContext(), dashboardManager, this, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.POI, transmitterHandler);
        creationGroupModel = new CreationTransmitModel(sunrayBTService.getContext(), dashboardManager, this, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.GROUP, transmitterHandler);
        galleryModel = new GalleryTransmitModel(sunrayBTService.getContext(), appSettings, this, transmitterHandler);
        fwTransmitModel = new FWTransmitModel(sunrayBTService.getContext(), this, transmitterHandler);
        resourceModel = new ResourceTransmitModel(sunrayBTService.getContext(), this, transmitterHandler);
        creationAudioModel = new CreationTransmitModel(sunrayBTService.getContext(), dashboardManager, this, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.AUDIO, transmitterHandler);

        // Every model prepares its content before any task is started.
        creationClockModel.prepareContent();
        creationWeatherModel.prepareContent();
        creationSpeedometerModel.prepareContent();
        creationPoiModel.prepareContent();
        creationGroupModel.prepareContent();
        galleryModel.prepareContent();
        fwTransmitModel.prepareContent();
        resourceModel.prepareContent();
        creationAudioModel.prepareContent();

        handleStartSyncing();

        return true;
    }

    /**
     * Called by the transfer library on its own thread. The location travels as its ordinal in
     * arg1, and handleMessage rebuilds it with LOCATION_ID.fromInt, so the two must agree on the
     * numbering.
     */
    @Override
    public void onTaskStatusUpdate(FILE_TRANSFER_TASK_STATUS status, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId) {
        Message message = transmitterHandler.obtainMessage(ON_TASK_STATUS_UPDATE,status);
        message.arg1 = locationId.ordinal();
        transmitterHandler.sendMessage(message);
    }

    @Override
    public void abortInstallTasks() {
        Message message = transmitterHandler .obtainMessage(ABORT_INSTALL_TASK);
        transmitterHandler.sendMessage(message);
    }

    /**
     * Applies the rules below in order. ERROR_EXIST and any ENDED count as success; the separate
     * ENDED checks differ only in their log text. ERROR_NOT_FOUND counts as success only while the
     * current model is in STARTING_DELETE. Any other status except STARTED counts as failure. For
     * example, ERROR_NOT_FOUND while the current model is STARTED is treated as a failure.
     */
    private void handleOnTaskStatusUpdate(FILE_TRANSFER_TASK_STATUS status, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId) {

        TaskHandleUtils.assertLooperEquals(transmitterHandler.getLooper());

        Timber.d("onTaskStatusUpdate(status: %s), locationId: %s", status.toString(), TransmitterUtils.getLocationId(locationId));
        ITransmitModel transmitModel = getTransmitModel(locationId);
        if (transmitModel == null) {
            Timber.w("transmitModel == null, locationId: %s", TransmitterUtils.getLocationId(locationId));
            return;
        }

        if (status == FILE_TRANSFER_TASK_STATUS.ERROR_EXIST) {
            Timber.i("creation already exist, locationId: %s", TransmitterUtils.getLocationId(locationId));
            onInstallCompleted(transmitModel, locationId, true);
            return;
        }

        // The delete checks read the current model's state, not the state of the model for
        // locationId.
        if (status == FILE_TRANSFER_TASK_STATUS.ENDED && currentHandleModel.getCurrentHandleState() == INSTALL_STATE.STARTING_DELETE) {
            Timber.i("creation delete success, locationId: %s", TransmitterUtils.getLocationId(locationId));
            onInstallCompleted(transmitModel, locationId, true);
            return;
        }

        if(status == FILE_TRANSFER_TASK_STATUS.ERROR_NOT_FOUND && currentHandleModel.getCurrentHandleState() == INSTALL_STATE.STARTING_DELETE){
            Timber.i("creation already deleted, locationId: %s", TransmitterUtils.getLocationId(locationId));
            onInstallCompleted(transmitModel, locationId, true);
            return;
        }

        if (status == FILE_TRANSFER_TASK_STATUS.ENDED && currentHandleModel.getCurrentHandleState() == INSTALL_STATE.ALL_FILES_SEND_OUT) {
            Timber.i("creation install success, locationId: %s", TransmitterUtils.getLocationId(locationId));
            onInstallCompleted(transmitModel, locationId, true);
            return;
        }

        if (status == FILE_TRANSFER_TASK_STATUS.ENDED) {
            Timber.i("install task ended, locationId: %s", TransmitterUtils.getLocationId(locationId));
            onInstallCompleted(transmitModel, locationId, true);
            return;
        }

        if (status != FILE_TRANSFER_TASK_STATUS.STARTED) {
            Timber.e("install tasks failed! status: %s, locationId: %s", status.toString(), TransmitterUtils.getLocationId(locationId));
            onInstallCompleted(transmitModel, locationId, false);
            return;
        }

        Timber.i("install tasks started! locationId: %s", TransmitterUtils.getLocationId(locationId));
        // The model is marked STARTED even when it is not the current location.
        // setUpNextTargetInstall can then begin sending as soon as this location reaches the head
        // of the list, without waiting for another status update.
        transmitModel.setCurrentHandleState(INSTALL_STATE.STARTED);
        if (currentHandleModel == null) {
            Timber.w("currentHandleModel == null, currentInstallLocationId: %s", TransmitterUtils.getLocationId(currentInstallLocationId));
            return;
        }

        if (locationId != currentInstallLocationId) {
            Timber.i("not started on currentInstallLocationId: %s, locationId: %s", TransmitterUtils.getLocationId(currentInstallLocationId), locationId.toString());
            return;
        }

        Timber.i("currentHandleModel started, start sending files");
        // startInstall may leave the model in a state other than STARTED; in that case no sending
        // begins here.
        currentHandleModel.startInstall(currentInstallLocationId, this);
        if (currentHandleModel.getCurrentHandleState() == INSTALL_STATE.STARTED) {
            sendingFiles();
        }
    }

    @Override
    public BTNavApiHandler.Region getRegion() {
        // The China build flavor reports the CHINA region; every other build reports GLOBAL.
        return FlavorConfig.INSTANCE.isChina() ? BTNavApiHandler.Region.CHINA : BTNavApiHandler.Region.GLOBAL;
    }

    @Override
    public void onInstallTaskProgressUpdate(int progress) {

    }

    @Override
    public void onOutputFileResult(int id, OUTPUT_RESULT result) {
        Timber.d("onOutputFileResult(id: %d, result: %s)",id, result.toString());
        Message message = transmitterHandler.obtainMessage(ON_OUTPUT_FILE_RESULT,result);
        message.arg1 = id;
        transmitterHandler.sendMessage(message);
    }

    /**
     * INVALID_BUSY, SUCCESS and ERROR_EXIST let sending continue. Any other result aborts the
     * whole sync through cleanUpOnSyncComplete, not just the current location. After the model
     * records the result, sendingFiles checks whether more files can be queued.
     */
    private void handleOnOutputFileResult(int id, OUTPUT_RESULT result) {

        Timber.d("handleOnOutputFileResult(id: %d, result: %s)",id, result.toString());
        if (result != OUTPUT_RESULT.INVALID_BUSY && result != OUTPUT_RESULT.SUCCESS && result != OUTPUT_RESULT.ERROR_EXIST) {
            Timber.e("send file failed! id: %d, result: %s, currentInstallLocationId: %s", id, result.toString(), TransmitterUtils.getLocationId(currentInstallLocationId));
            cleanUpOnSyncComplete();
            return;
        }

        if (currentHandleModel == null) {
            Timber.e("currentHandleModel == null and get onOutputFileResult, currentInstallLocationId: %s", TransmitterUtils.getLocationId(currentInstallLocationId));
            return;
        }

        currentHandleModel.onOutputFileResult(id, result);
        sendingFiles();
    }

    @Override
    public void onOutputFileProgress(int id, int progress) {
        Timber.d("onOutputFileProgress(id: %d, progress: %d)",id, progress);
        Message message = transmitterHandler.obtainMessage(ON_OUTPUT_FILE_PROGRESS,progress);
        message.arg1 = id;
        transmitterHandler.sendMessage(message);
    }

    //
    // Private methods
    //
    private class TransmitterHandler extends Handler {
        public TransmitterHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            Timber.i("TransmitterHandler handle message: 0x%X, messageName: %s",msg.what, getMessageString(msg.what));
            switch (msg.what) {
                case TRIGGER_INSTALL:
                    handleTriggerInstall();
                    break;
                case ON_TASK_STATUS_UPDATE:
                    // Rebuilds the location from the ordinal packed by onTaskStatusUpdate.
                    handleOnTaskStatusUpdate((FILE_TRANSFER_TASK_STATUS) msg.obj, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.fromInt(msg.arg1));
                    break;
                case ON_OUTPUT_FILE_RESULT:
                    handleOnOutputFileResult(msg.arg1,(OUTPUT_RESULT) msg.obj);
                    break;
                case ON_AVAILABLE_FILE_COUNT_GET:
                    // obj holds the boxed count posted from the io-thread observer in
                    // sendingFiles.
                    sendingFilesOnAvailableCountGet((Integer)msg.obj);
                    break;
                case ON_OUTPUT_FILE_PROGRESS:
                    handleOnOutputFileProgress(msg.arg1, (Integer) msg.obj);
                    break;
                case ABORT_INSTALL_TASK:
                    handleAbortInstallTask();
                    break;
                case DESTROY_TRANSMITTER:
                    destroyInternal();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Each progress report also calls sendingFiles, so capacity is checked again often. The
     * hasMessages guard in sendingFiles keeps this from queuing more than one pending count
     * message.
     */
    private void handleOnOutputFileProgress(int id,int progress){
        Timber.d("handleOnOutputFileProgress(id: %d, progress: %d)",id, progress);
        if(currentHandleModel == null){
            Timber.e("currentHandleModel == null and get onOutputFileProgress, currentInstallLocationId: %s", TransmitterUtils.getLocationId(currentInstallLocationId));
            return;
        }

        currentHandleModel.onOutputFileProgress(id,progress);
        sendingFiles();
    }

    /**
     * Called only once installTypes is empty. The cleanup loop therefore has nothing to stop and
     * goes straight to cleanTransmitter, which sets isSyncing to false. The TRIGGER_INSTALL posted
     * next then starts a fresh sync instead of requesting another restart.
     */
    private void restartSyncing() {
        TaskHandleUtils.assertLooperEquals(transmitterHandler.getLooper());
        Timber.d("restartSyncing");
        isNeedToRestart = false;

        cleanUpOnSyncComplete();
        triggerInstall();
    }

    /**
     * Starts the task of every listed location at once, so all locations negotiate in parallel.
     * Only the head of the list is then chosen to send files. The loop logs a start even for a
     * location whose model is null.
     */
    private void handleStartSyncing() {
        TaskHandleUtils.assertLooperEquals(transmitterHandler.getLooper());
        Timber.d("handleStartSyncing");

        if (installTypes == null || installTypes.size() == 0) {
            Timber.i("Install complete!");
            cleanUpOnSyncComplete();
            return;
        }

        for (OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId : installTypes) {
            ITransmitModel transmitModel = getTransmitModel(locationId);
            if (transmitModel != null) {
                transmitModel.startTask(locationId, this);
            }
            Timber.i("start task! locationId: %s", TransmitterUtils.getLocationId(locationId));
        }

        setUpNextTargetInstall();
    }

    private void handleAbortInstallTask() {
        cleanUpOnSyncComplete();
    }

    /**
     * Runs in two phases. Each listed model that is not yet STOP is told to clean up; if any was,
     * the method returns and waits. Completion then depends on later status updates:
     * onInstallCompleted removes each finished location and, through setUpNextTargetInstall, comes
     * back here. For example, with [CLOCK, GALLERY], CLOCK in STOP and GALLERY in STARTED, only
     * GALLERY is cleaned up and the fields are not reset yet.
     */
    private void cleanUpOnSyncComplete() {
        TaskHandleUtils.assertLooperEquals(transmitterHandler.getLooper());
        Timber.d("cleanUpOnSyncComplete");

        boolean isStopping = false;
        for (OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId : installTypes) {

            ITransmitModel transmitModel = getTransmitModel(locationId);
            if (transmitModel == null) {
                Timber.i("transmitModel == null, locationId: %s", TransmitterUtils.getLocationId(locationId));
                continue;
            }

            if (transmitModel.getCurrentHandleState() == INSTALL_STATE.STOP) {
                Timber.i("transmitModel already stopped, locationId: %s", TransmitterUtils.getLocationId(locationId));
                continue;
            }

            transmitModel.cleanUpOnInstallCreationComplete();
            Timber.i("clean up task! locationId: %s", TransmitterUtils.getLocationId(locationId));
            isStopping = true;
        }

        if (isStopping) {
            Timber.i("need to wait stop of some model!");
            return;
        }

        cleanTransmitter();
    }

    /**
     * Final reset: drops every model, empties the list, stops the notifier and broadcasts
     * completion. isSyncingFailed and isNeedToRestart are not touched here.
     */
    private void cleanTransmitter() {

        TaskHandleUtils.assertLooperEquals(transmitterHandler.getLooper());

        currentHandleModel = null;
        creationClockModel = null;
        creationWeatherModel = null;
        creationSpeedometerModel = null;
        creationPoiModel = null;
        creationGroupModel = null;
        creationMusicModel = null;
        creationAudioModel = null;
        resourceModel = null;
        galleryModel = null;
        fwTransmitModel = null;
        installTypes = new ArrayList<>();
        getNotifier().stop();
        isSyncing = false;
        isResourceTransferCompleted = false;

        Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_INSTALL_COMPLETE");
        LocalBroadcastManager.getInstance(sunrayBTService.getContext()).sendBroadcast(intent);
    }

    /**
     * Requires a non-null currentHandleModel. When every file has been sent, the model is marked
     * ALL_FILES_SEND_OUT and its task is stopped; the ENDED status that follows completes the
     * location in handleOnTaskStatusUpdate.
     */
    private void sendingFiles() {
        TaskHandleUtils.assertLooperEquals(transmitterHandler.getLooper());

        // check if all files sent
        if (currentHandleModel.isAllFileSent()) {
            Timber.i("creation files all send out success, currentInstallLocationId: %s", TransmitterUtils.getLocationId(currentInstallLocationId));
            currentHandleModel.setCurrentHandleState(INSTALL_STATE.ALL_FILES_SEND_OUT);
            currentHandleModel.stopTask();
            return;
        }

        // The count is fetched on an io thread and only posted back, so the files themselves are
        // added on the handler thread.
        currentHandleModel.getAvailableCountObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }
                    @Override
                    public void onNext(Integer availableCount) {
                        if(availableCount <= 0) {
                            Timber.d("there is no available count to process, availableCount: %d", availableCount);
                            return;
                        }
                        // If a count message is already queued, this count is dropped. This stops
                        // several quick progress or result callbacks from queuing duplicate
                        // batches.
                        if(!transmitterHandler.hasMessages(ON_AVAILABLE_FILE_COUNT_GET)) {
                            Message message = transmitterHandler.obtainMessage(ON_AVAILABLE_FILE_COUNT_GET,availableCount);
                            transmitterHandler.sendMessage(message);
                        }
                    }
                });
    }

    /**
     * Adds up to availableCount files. For example, a count of 3 with two files left adds both,
     * and the third getNextFileToSend returns null and ends the loop. The model may be gone by the
     * time the message runs, hence the null check.
     */
    private void sendingFilesOnAvailableCountGet(int availableCount){
        TaskHandleUtils.assertLooperEquals(transmitterHandler.getLooper());

        if(availableCount <= 0) {
            Timber.d("there is no available count to process, availableCount: %d", availableCount);
            return;
        }

        if(currentHandleModel == null){
            Timber.w("sendingFilesOnAvailableCountGet, currentHandleModel == null");
            return;
        }

        Timber.d("availableCount: %d", availableCount);
        for (int i = 0; i < availableCount; i++) {
            // add files
            TransmitterUtils.TransmitFileInfo file = currentHandleModel.getNextFileToSend();
            if (file == null) {
                Timber.d("no files to send");
                break;
            }

            BTTaskStructure.TransferringFileInfo fileInfo = new BTTaskStructure.TransferringFileInfo();
            // The int file id is cast to short for both id fields, so an id above 32767 wraps to a
            // negative value.
            fileInfo.mFileId = (short) file.getFileId();
            fileInfo.mCommandId = (short) file.getFileId();
            fileInfo.mMd5 = file.getMd5();
            fileInfo.mFile = file.getTargetFile();
            // A target file that cannot be opened is skipped, and it still uses up one of the
            // available slots. The opened stream is handed to the model inside fileInfo.
            try {
                fileInfo.mFileStream = new BufferedInputStream(new FileInputStream(file.getTargetFile()));
            } catch (FileNotFoundException e) {
                continue;
            }

            // Setting this object as listener sends per-file results and progress back through
            // onOutputFileResult and onOutputFileProgress.
            fileInfo.mListener = this;
            fileInfo.mTargetFilePath = file.getPath();
            Timber.d("addFile: %s",fileInfo.toString());
            currentHandleModel.addFile(file.getFileId(), fileInfo, this);
        }
    }

    /**
     * Finishes one location. A RESOURCE failure never sets isSyncingFailed, so it alone does not
     * make triggerInstallIfPreviousFailed retry.
     */
    private void onInstallCompleted(ITransmitModel transmitModel,OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId, boolean isSuccess) {

        TaskHandleUtils.assertLooperEquals(transmitterHandler.getLooper());
        Timber.d("onInstallCompleted(isSuccess: %b), locationId: %s", isSuccess, TransmitterUtils.getLocationId(locationId));
        if (transmitModel == null) {
            Timber.w("InstallCompleted, transmitModel == null");
            return;
        }

        Timber.d("InstallCompleted, locationId: %s, isSuccess: %b", TransmitterUtils.getLocationId(locationId), isSuccess);

        if (locationId == OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.RESOURCE && isSuccess) {
            isResourceTransferCompleted = true;
            Timber.d("resource transferred completely!");
        }

        if (!isSuccess && locationId != OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.RESOURCE) {
            isSyncingFailed = true;
        }

        // The model is marked STOP before cleanup, so the STOP checks in cleanUpOnSyncComplete and
        // setUpNextTargetInstall skip it afterwards.
        transmitModel.setCurrentHandleState(INSTALL_STATE.STOP);
        Timber.d("cleanUpOnInstallCreationComplete!");
        transmitModel.cleanUpOnInstallCreationComplete();

        installTypes.remove(locationId);

        // if need to restart
        if (isNeedToRestart && installTypes.size() == 0) {
            restartSyncing();
            return;
        }

        // A location that is not current can also finish, for example one that reports ERROR_EXIST
        // during the parallel negotiation. It is only removed, and the current location keeps
        // sending.
        if(locationId == currentInstallLocationId) {
            setUpNextTargetInstall();
        }
    }

    /**
     * Makes the head of the list the current location, removing any head whose model is already
     * STOP. If the head's model is null, the method returns with currentHandleModel null and no
     * further progress is made. If the new head is already STARTED, sending begins at once. For
     * example, after FIRMWARE finishes, a RESOURCE that negotiated earlier starts sending here.
     * Otherwise the STARTED status in handleOnTaskStatusUpdate starts it.
     */
    private void setUpNextTargetInstall() {

        TaskHandleUtils.assertLooperEquals(transmitterHandler.getLooper());

        if (installTypes == null || installTypes.size() == 0) {
            Timber.i("Install complete!");
            cleanUpOnSyncComplete();
            return;
        }
        while (true) {
            currentInstallLocationId = installTypes.get(0);
            currentHandleModel = getCurrentTransmitModel();
            if (currentHandleModel == null) {
                Timber.w("currentHandleModel == null");
                return;
            }
            if(currentHandleModel.getCurrentHandleState() == INSTALL_STATE.STOP) {
                Timber.w("currentHandleModel already stopped! get next one to install!, currentInstallLocationId: %s", TransmitterUtils.getLocationId(currentInstallLocationId));
                installTypes.remove(0);
                if(installTypes.size() == 0) {
                    Timber.i("Install complete!");
                    cleanUpOnSyncComplete();
                    return;
                }
            }else{
                break;
            }
        }

        Timber.i("setUpNextTargetInstall! currentInstallLocationId: %s", TransmitterUtils.getLocationId(currentInstallLocationId));
        if(currentHandleModel.getCurrentHandleState() == INSTALL_STATE.STARTED){
            Timber.i("currentHandleModel already started, start sending files");
            currentHandleModel.startInstall(currentInstallLocationId,this);
            sendingFiles();
        }
    }

    private ITransmitModel getCurrentTransmitModel() {
        TaskHandleUtils.assertLooperEquals(transmitterHandler.getLooper());
        return getTransmitModel(currentInstallLocationId);
    }

    /**
     * After cleanTransmitter, this returns null for every location because all the model fields
     * are null. Locations not handled by the switch also give null.
     */
    private ITransmitModel getTransmitModel(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId) {
        TaskHandleUtils.assertLooperEquals(transmitterHandler.getLooper());
        switch (locationId) {
            case CLOCK:
                return creationClockModel;
            case WEATHER:
                return creationWeatherModel;
            case SPEEDOMETER:
                return creationSpeedometerModel;
            case POI:
                return creationPoiModel;
            case GROUP:
                return creationGroupModel;
            case MUSIC:
                return creationMusicModel;
            case AUDIO:
                return creationAudioModel;
            case GALLERY:
                return galleryModel;
            case FIRMWARE:
                return fwTransmitModel;
            case RESOURCE:
                return resourceModel;
            default:
                return null;
        }
    }

    @Override
    public void setState(TransmitterState state) {
        // should not be used on 1.5
        Timber.w("deprecated not used on 1.5");
    }

    @Override
    public void initialize(Context context) {
        // should not be used on 1.5
        Timber.w("deprecated not used on 1.5");
    }

    /**
     * Posted like everything else, so the teardown runs after the messages already queued ahead of
     * it.
     */
    @Override
    public void onDestroy() {
        Message message = transmitterHandler.obtainMessage(DESTROY_TRANSMITTER);
        transmitterHandler.sendMessage(message);
    }

    /**
     * Pending messages are removed and the looper is asked to quit, so nothing queued after this
     * point runs. The bus registration is dropped so group events can no longer trigger a sync.
     * Unlike cleanUpOnSyncComplete, it does not wait for the models to stop; it resets the fields
     * at once.
     */
    private void destroyInternal(){
        TaskHandleUtils.assertLooperEquals(transmitterHandler.getLooper());
        transmitterHandler.removeCallbacksAndMessages(null);
        transmitterHandler.getLooper().quitSafely();
        eventBus.unregister(this);
        for (OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId : installTypes) {
            ITransmitModel transmitModel = getTransmitModel(locationId);
            if (transmitModel != null && transmitModel.getCurrentHandleState() != INSTALL_STATE.STOP) {
                transmitModel.cleanUpOnInstallCreationComplete();
            }
        }
        cleanTransmitter();
    }

    @Override
    public AppSettings getAppSettings() {
        return appSettings;
    }

    @Override
    public Context getAppContext() {
        // should not be used on 1.5
        Timber.w("deprecated not used on 1.5");
        return null;
    }

    @Override
    public SunrayBTService getSunrayBTService() {
        // should not be used on 1.5
        Timber.w("deprecated not used on 1.5");
        return null;
    }

    /**
     * Returns a new NullNotifier on each call while there is no service. Otherwise it creates one
     * StatusBarNotifier on first use and reuses it.
     */
    @Override
    public Notifier getNotifier() {
        if (sunrayBTService == null) {
            return new NullNotifier();

        } else if (notifier == null) {
            notifier = new StatusBarNotifier(sunrayBTService.getContext());
        }

        return notifier;
    }

    /**
     * Used only to name message codes in the handler's log line; unknown codes map to
     * NOT_SUPPORT_MESSAGE.
     */
    private String getMessageString(int messageId){
        switch (messageId){
            case TRIGGER_INSTALL:      return "TRIGGER_INSTALL";
            case ON_TASK_STATUS_UPDATE:      return "ON_TASK_STATUS_UPDATE";
            case ON_OUTPUT_FILE_RESULT:      return "ON_OUTPUT_FILE_RESULT";
            case ON_AVAILABLE_FILE_COUNT_GET:      return "ON_AVAILABLE_FILE_COUNT_GET";
            case ON_OUTPUT_FILE_PROGRESS:      return "ON_OUTPUT_FILE_PROGRESS";
            case ABORT_INSTALL_TASK:      return "ABORT_INSTALL_TASK";
            case DESTROY_TRANSMITTER:      return "DESTROY_TRANSMITTER";
            default:
                return "NOT_SUPPORT_MESSAGE";
        }
    }

}
