/*
 * Sends one creation bundle (the files of an installed creation folder) to a location through
 * BTInstallApiHandler, or deletes the creation there when no bundle exists. prepareContent builds
 * the location-to-bundle map, startTask starts the install or delete task, and startInstall
 * collects the files and starts the notifier. getNextFileToSend and onOutputFileResult then hand
 * out files and record results, with busy files queued for resending. isAllFileSent compares
 * completions with the file count, and cleanUpOnInstallCreationComplete resets the per-install
 * state. Most methods assert they run on the handler's looper, so the unsynchronized fields are
 * changed from that one thread.
 */
package com.solvino.sunray.communication.transmitter.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.solvino.sunray.bundle.CreationBundle;
import com.solvino.sunray.cmu.library.version_1_5.BTApiUtils;
import com.solvino.sunray.cmu.library.version_1_5.BTInstallApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTTaskStructure;
import com.solvino.sunray.cmu.library.version_1_5.IFileAvailableCountCallback;
import com.solvino.sunray.cmu.library.version_1_5.IFileTransferTaskListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;
import com.solvino.sunray.communication.transmitter.Transmitter_1_5;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.communication.transmitter.utils.TransmitterUtils;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

public class CreationTransmitModel extends ITransmitModel {

    /**
     * May be null if BTApiUtils cannot create it; startTask checks this and returns without
     * starting anything.
     */
    private BTInstallApiHandler btInstallApiHandler;

    /**
     * One location's bundle, its total length (the notifier's progress maximum), and its config
     * file name cut to 32 characters.
     */
    public static class CreationInfo {
        public CreationBundle creationBundle;
        public int creationTotalLength;
        public String creationConfigName;
    }

    // creation
    private OutputCommandStruct.FileNegotiateCommand.LOCATION_ID targetType;
    /**
     * Set by startTask, then read by startInstall, addFile, stopTask and the available-count
     * query; cleared on cleanup.
     */
    private OutputCommandStruct.FileNegotiateCommand.LOCATION_ID currentInstallLocationId;
    /**
     * Index i holds the file whose transfer id is i + 1.
     */
    private List<File> currentSendingFiles;
    /**
     * One-based ids of files answered with INVALID_BUSY, resent before any new file.
     */
    private List<Integer> currentFilesNeedsToRetry;
    /**
     * Files handed out for the first time, which is also the index of the next new file.
     */
    private int sendingFilesCount;
    /**
     * Files acknowledged with a non-busy result, or skipped as null; isAllFileSent compares it
     * with the list size.
     */
    private int completeFilesCount;
    /**
     * Null when prepareCreationInfos found nothing to install, which sends startTask down the
     * delete path.
     */
    private HashMap<OutputCommandStruct.FileNegotiateCommand.LOCATION_ID, CreationInfo> creationInfoMap;
    /**
     * Filled in by startInstall and used for logging results and on cleanup.
     */
    private CreationInfo currentInstallingInfo;

    // dependency
    private ITransmitter transmitter;
    private DashboardManager dashboardManager;

    public CreationTransmitModel(Context context, DashboardManager dashboardManager, ITransmitter transmitter,
                                 OutputCommandStruct.FileNegotiateCommand.LOCATION_ID targetType, Handler handler) {
        super(handler);
        this.dashboardManager = dashboardManager;
        this.transmitter = transmitter;

        if (btInstallApiHandler == null) {
            btInstallApiHandler = BTApiUtils.getBTInstallApiHandler(context);
        }

        this.targetType = targetType;
    }

    @Override
    public void prepareContent() {
        // Must run before startTask; without it the map stays null and every location is treated
        // as a delete.
        creationInfoMap = prepareCreationInfos();
    }

    @Override
    public void startTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId,
                          IFileTransferTaskListener listener) {

        // Fails when called off the handler's looper, keeping all state changes on one thread.
        TaskHandleUtils.assertLooperEquals(handler.getLooper());

        currentInstallLocationId = locationId;

        // Null when the map was never built or has no entry for this location.
        CreationInfo currentInstallingInfo = (creationInfoMap != null) ?
                creationInfoMap.get(currentInstallLocationId) : null;

        if (btInstallApiHandler == null) {
            Timber.w("btInstallApiHandler can't be initiated");
            return;
        }

        // delete creation
        if (currentInstallingInfo == null) {
            // STARTING_DELETE marks the state so later steps can tell a delete from an install.
            Timber.i("start remove creation! locationId: %s", TransmitterUtils.getLocationId(locationId));
            btInstallApiHandler.startDeleteCreationTask(locationId, listener);
            currentHandleState = Transmitter_1_5.INSTALL_STATE.STARTING_DELETE;
            return;
        }

        // install creation
        currentHandleState = Transmitter_1_5.INSTALL_STATE.STARTING;
        // The total length and config name come from prepareCreationInfos.
        btInstallApiHandler.startInstallCreationTask(locationId, currentInstallingInfo.creationTotalLength,
                currentInstallingInfo.creationConfigName, listener);
    }

    @Override
    public void startInstall(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId,
                             IFileTransferTaskListener listener) {
        TaskHandleUtils.assertLooperEquals(handler.getLooper());

        // Uses the location stored by startTask, not the locationId parameter.
        if (creationInfoMap != null) {
            currentInstallingInfo = creationInfoMap.get(currentInstallLocationId);
        }

        // Proceeds only once the shared state reads STARTED; startTask itself leaves it at
        // STARTING.
        if (currentHandleState != Transmitter_1_5.INSTALL_STATE.STARTED) {
            Timber.w("not a correct state to start install, currentHandleState = %s",
                    currentHandleState.toString());
            return;
        }

        // create creation
        if (currentInstallingInfo == null) {
            Timber.w("no files need to be installed, currentInstallLocationId: %s",
                    TransmitterUtils.getLocationId(currentInstallLocationId));
        } else {
            Timber.i("start install creation! currentInstallLocationId: %s",
                    TransmitterUtils.getLocationId(currentInstallLocationId));
            currentSendingFiles = new ArrayList<>();
            currentFilesNeedsToRetry = new ArrayList();

            // Only the File values are kept, in the order of the bundle's iterator over its
            // key-to-file pairs.
            Iterator it = currentInstallingInfo.creationBundle.getFilesIterator();
            while (it.hasNext()) {
                Map.Entry<String, File> pair = (Map.Entry) it.next();
                currentSendingFiles.add(pair.getValue());
            }

            Timber.d("currentSendingFiles size: %d", currentSendingFiles.size());

            if (btInstallApiHandler == null) {
                Timber.w("btInstallApiHandler can't be initiated");
            }

            // The notifier is keyed by the location value with the total length as its maximum;
            // onOutputFileResult advances it by each file's size.
            transmitter.getNotifier().setOperation(currentInstallLocationId.getValue(), "install creation: " +
                            TransmitterUtils.getLocationId(currentInstallLocationId),
                    currentInstallingInfo.creationTotalLength);
            transmitter.getNotifier().start();
        }
    }

    @Override
    public boolean isAllFileSent() {
        TaskHandleUtils.assertLooperEquals(handler.getLooper());

        if (currentSendingFiles == null) {
            Timber.i("currentSendingFiles == null");
            return true;
        } else {
            Timber.v("currentSendingFiles.size() = %d, completeFilesCount = %d", currentSendingFiles.size(), completeFilesCount);
            // True only when completions equal the file count, e.g. 5 files with 4 complete gives
            // false; a null list, before install or after cleanup, counts as all sent.
            return !(currentSendingFiles.size() != completeFilesCount);
        }
    }

    @Override
    public void stopTask() {
        TaskHandleUtils.assertLooperEquals(handler.getLooper());

        // No stop request is sent once the state is already STOP.
        if (currentHandleState == Transmitter_1_5.INSTALL_STATE.STOP) {
            Timber.i("currentHandleState == STOP");
            return;
        }

        btInstallApiHandler.stopInstallCreationTask(currentInstallLocationId);
    }

    @Override
    public TransmitterUtils.TransmitFileInfo getNextFileToSend() {
        TaskHandleUtils.assertLooperEquals(handler.getLooper());

        // Loops while new files remain or retries are queued, and returns null when both are used
        // up.
        while (sendingFilesCount < currentSendingFiles.size() ||
                currentFilesNeedsToRetry.size() != 0) {
            File file = null;
            int fileId = 0;

            if (currentFilesNeedsToRetry.size() > 0) {
                // Retries are served first; their ids are one-based, hence the index fileId - 1.
                fileId = currentFilesNeedsToRetry.remove(0);
                file = currentSendingFiles.get(fileId - 1);
            } else {
                file = currentSendingFiles.get(sendingFilesCount);
                // With sendingFilesCount at 2, the file at index 2 is sent as id 3 and the counter
                // becomes 3.
                fileId = sendingFilesCount++;
                fileId = fileId + 1;
            }

            if (file != null) {
                // The short name is the first 32 characters, or the whole name when it is shorter.
                String fileShortName = file.getName().substring(0, Math.min(32, file.getName().length()));
                String fileFullName = file.getName();

                return new TransmitterUtils.TransmitFileInfo(fileId, file, fileShortName, fileFullName);
            } else {
                Timber.w("not found file of index: %d", sendingFilesCount);
                // A null entry is counted as complete so the completion count can still reach the
                // list size.
                completeFilesCount++;
            }
        }

        return null;
    }

    @Override
    public void onOutputFileProgress(int id, int progress) {

    }

    @Override
    public void onOutputFileResult(int id, IOutputFileListener.OUTPUT_RESULT result) {
        TaskHandleUtils.assertLooperEquals(handler.getLooper());
        Timber.d("onOutputFileResult(id: %d, result: %s)", id, result.toString());

        // Turns the one-based id back into a list index.
        int cindex = id - 1;

        // A busy result queues the id for resending and does not count the file as complete.
        if (result == IOutputFileListener.OUTPUT_RESULT.INVALID_BUSY && currentSendingFiles != null) {
            Timber.e("send file failed! id: %d, result: %s, currentInstallLocationId: %s, creationTotalLength: %d",
                    id, result.toString(), TransmitterUtils.getLocationId(currentInstallLocationId), currentInstallingInfo.creationTotalLength);

            currentFilesNeedsToRetry.add(id);

        } else if (currentSendingFiles != null) {
            // Any other result counts the file as done and adds its size to the notifier's
            // progress.
            File file = currentSendingFiles.get(cindex);

            if (file != null) {
                transmitter.getNotifier().increaseProgress(FileUtils.size(file));
                completeFilesCount++;
            }

        } else {
            Timber.i("currentSendingFiles == null! id: %d, result: %s, currentInstallLocationId: %s, creationTotalLength: %d",
                    id, result.toString(), TransmitterUtils.getLocationId(currentInstallLocationId),
                    (currentInstallingInfo == null) ? 0 : currentInstallingInfo.creationTotalLength);
        }
    }

    @Override
    public void cleanUpOnInstallCreationComplete() {
        TaskHandleUtils.assertLooperEquals(handler.getLooper());

        Timber.i("cleanUpOnInstallCreationComplete, currentInstallLocationId: %s, creationTotalLength: %d",
                TransmitterUtils.getLocationId(currentInstallLocationId),
                (currentInstallingInfo == null) ? 0 : currentInstallingInfo.creationTotalLength);

        // stopTask returns early only when the state is already STOP, and the reset below runs
        // only in that state.
        stopTask();

        if (currentHandleState != Transmitter_1_5.INSTALL_STATE.STOP) {
            return;
        }

        // After the reset, isAllFileSent returns true and getNextFileToSend cannot be used until
        // startInstall rebuilds the lists.
        currentHandleState = Transmitter_1_5.INSTALL_STATE.STOP;
        currentInstallingInfo = null;
        currentSendingFiles = null;
        currentFilesNeedsToRetry = null;
        currentInstallLocationId = null;
        sendingFilesCount = 0;
        completeFilesCount = 0;
    }

    @Override
    public Observable getAvailableCountObservable() {
        // The query runs on each subscription using the location current at that moment, emits one
        // count, then completes.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {

                btInstallApiHandler.getAvailableFileCount(currentInstallLocationId,
                        new IFileAvailableCountCallback() {
                            @Override
                            public void onGetAvailableCount(int availableCount) {
                                subscriber.onNext(availableCount);
                                subscriber.onCompleted();
                            }
                        });
            }
        });
    }

    @Override
    public void addFile(int id, BTTaskStructure.TransferringFileInfo fileInfo, IOutputFileListener listener) {
        // Uses the location from startTask; the id is the one given out by getNextFileToSend.
        btInstallApiHandler.addFile(currentInstallLocationId, id, fileInfo, listener);
    }

    /**
     * Builds a map with at most one entry, keyed by the location derived from the dashboard type.
     * It returns null when a group target has no group assigned, music is not installed, the path
     * is empty, the folder is missing, or no .cfg file is found.
     */
    private HashMap<OutputCommandStruct.FileNegotiateCommand.LOCATION_ID, CreationInfo> prepareCreationInfos() {
        Timber.d("prepare creationBundle");
        HashMap<OutputCommandStruct.FileNegotiateCommand.LOCATION_ID, CreationInfo> map = new HashMap<>();
        int creationType = TransmitterUtils.getDashboardType(targetType);
        final String creationBundlePath = dashboardManager.getInstalledCreationBundlePath(creationType);
        OutputCommandStruct.FileNegotiateCommand.LOCATION_ID type = targetType;

        Timber.d("creation type: %s, path: %s, getType: %d",
                TransmitterUtils.getLocationId(type), creationBundlePath, creationType);

        if (type == OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.GROUP &&
                (TextUtils.isEmpty(dashboardManager.getInstalledGroup()))) {
            Timber.i("group creation no needs to be enabled since no group is assigned");
            return null;

        } else if (type == OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.MUSIC &&
                !dashboardManager.isMusicInstalled()) {
            Timber.i("music creation is not installed");
            return null;

        } else if (TextUtils.isEmpty(creationBundlePath)) {
            if (targetType == type) {
                map.put(type, null);
            }
            Timber.i("not install creation: %s", TransmitterUtils.getLocationId(type));
            return null;

        } else {
            File folder = new File(creationBundlePath);

            if (!folder.exists() || !folder.isDirectory()) {
                return null;
            }

            String[] fileNames = folder.list();
            CreationBundle bundle = new CreationBundle();
            Map<String, File> fileMap = new HashMap<>();

            for (String fileName : fileNames) {
                // Every listed name goes into the bundle's file list, including the config file.
                bundle.getFiles().add(fileName);
                // A .cfg file is stored under the key "creation" and any other file under its base
                // name, so "logo.png" becomes "logo"; two files with the same base name, or two
                // .cfg files, leave only the last one listed.
                if (FilenameUtils.getExtension(fileName).equals("cfg")) {
                    fileMap.put("creation", new File(creationBundlePath, fileName));
                    Timber.d("creation config file name: %s", FilenameUtils.getBaseName(fileName));
                } else {
                    fileMap.put(FilenameUtils.getBaseName(fileName), new File(creationBundlePath, fileName));
                }
            }

            bundle.setFileMap(fileMap);

            CreationInfo creationInfo = new CreationInfo();
            creationInfo.creationBundle = bundle;
            // The total length is derived from the whole bundle by TransmitterUtils.
            creationInfo.creationTotalLength = TransmitterUtils.lengthOf(bundle);

            File creationConfigFile = bundle.getFile("creation");
            if (creationConfigFile == null) {
                Timber.e("there is no creation config file, can't run installation");
                return null;
            }
            // Same 32-character cut as the file short names, so a 40-character config name keeps
            // its first 32 characters.
            creationInfo.creationConfigName = creationConfigFile.getName().substring(0,
                    Math.min(32, creationConfigFile.getName().length()));


            // The key is derived back from creationType rather than taken from targetType
            // directly.
            map.put(TransmitterUtils.getLocationId(creationType), creationInfo);
        }
        return map;
    }
}
