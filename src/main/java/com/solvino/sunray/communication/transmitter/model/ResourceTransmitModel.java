/*
 * Picks a resource package for the connected device and sends its files over Bluetooth one at a
 * time, tracking per-file progress. prepareContent chooses a resource zip and its config, and
 * computes the total uncompressed size and a content id. startTask opens the remote resource task
 * with those values, and startInstall loads the file list and starts the progress notifier.
 * getNextFileToSend then extracts each file from the zip into a temp folder. onOutputFileResult
 * either counts a file as complete or queues it for a resend. cleanUpOnInstallCreationComplete
 * stops the task, deletes the temp folder and resets the counters so a later install starts again
 * from the first file.
 */
package com.solvino.sunray.communication.transmitter.model;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT16;

import android.content.Context;
import android.os.Handler;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.version_1_5.BTApiUtils;
import com.solvino.sunray.cmu.library.version_1_5.BTOtaApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTTaskStructure;
import com.solvino.sunray.cmu.library.version_1_5.IFileAvailableCountCallback;
import com.solvino.sunray.cmu.library.version_1_5.IFileTransferTaskListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;
import com.solvino.sunray.communication.transmitter.Transmitter_1_5;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.communication.transmitter.utils.TransmitterUtils;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.ota.OTAManager;
import com.solvino.sunray.ota.utils.ResourceConfigs;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ZipManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

public class ResourceTransmitModel extends ITransmitModel {
    /**
     * Sub-folder of the app's files directory; the leading and trailing slashes let a file name be
     * appended directly.
     */
    private static final String TEMP_TARGET_DIR = "/resource/";
    /**
     * Each extracted file is written as this prefix plus its file id, e.g. temp_3 for file id 3.
     */
    private static final String TEMP_TARGET_FILE_NAME_PREFIX = "temp_";

    private BTOtaApiHandler btOtaApiHandler;

    /**
     * The file list taken from the resource config; a file id is its 1-based position in this
     * list.
     */
    private List<ResourceConfigs.ResourceFileItem> currentSendingResourceFiles;
    /**
     * Ids of files the device rejected as busy; getNextFileToSend resends these before any new
     * file.
     */
    private List<Integer> currentFilesNeedsToRetry;
    /**
     * Extracted byte size of each file, with the size for file id n stored at index n-1.
     */
    public List<Integer> sendingFileSize;
    /**
     * Number of new files handed out so far; the next new file id is this value plus one.
     */
    private int sendingFilesCount;
    /**
     * Number of files reported done, which isAllFileSent compares with the list size.
     */
    private int completeFilesCount;
    private int currentInstallingTotalLength;
    private OutputCommandStruct.FileNegotiateCommand.LOCATION_ID currentInstallLocationId;

    /**
     * Set by prepareContent; null means there is nothing suitable to send.
     */
    private ResourceOTAInfo resourceInfo;

    private CommonStruct.PerformanceManageableItem performanceItem;

    private ITransmitter transmitter;

    public ResourceTransmitModel(Context context, ITransmitter transmitter, Handler handler) {
        super(handler);
        this.transmitter = transmitter;
        if (btOtaApiHandler == null) {
            btOtaApiHandler = BTApiUtils.getBTOtaApiHandler(context);
        }
    }

    @Override
    public void prepareContent() {
        resourceInfo = prepareResourceFiles();
    }

    @Override
    public void startTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId,
                          IFileTransferTaskListener prepareInstallCallback) {
        TaskHandleUtils.assertLooperEquals(handler.getLooper());
        currentInstallLocationId = locationId;
        // Reached when prepareContent found nothing or was not called; the listener gets CANCELED
        // for the RESOURCE location instead of a remote task being started.
        if (resourceInfo == null) {
            Timber.d("no suitable file for resource install, current version: %s",
                    transmitter.getSunrayVersion() == null? "null": transmitter.getSunrayVersion().toString());
            currentHandleState = Transmitter_1_5.INSTALL_STATE.NO_FILE_TO_SEND;

            prepareInstallCallback.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.CANCELED,
                    OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.RESOURCE);
            return;
        }
        Timber.i("startResourceOtaTask");
        btOtaApiHandler.startResourceOtaTask(resourceInfo.resourceFilesTotalLength, resourceInfo.contentId, prepareInstallCallback);
        // This class never sets STARTED itself, so startInstall does nothing until the state is
        // moved to STARTED through setCurrentHandleState.
        currentHandleState = Transmitter_1_5.INSTALL_STATE.STARTING;
    }

    @Override
    public void startInstall(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId, IFileTransferTaskListener prepareInstallCallback) {
        TaskHandleUtils.assertLooperEquals(handler.getLooper());

        if (currentHandleState != Transmitter_1_5.INSTALL_STATE.STARTED) {
            Timber.w("not a correct state to start install, currentHandleState = %s", currentHandleState.toString());
            return;
        }

        if (resourceInfo == null) {
            Timber.w("no files need to be installed");
            return;
        }

        Timber.d("start install resource!");
        // The notifier is given the total length in bytes, and each completed file later adds its
        // own byte size, so the progress reaches this total when every file is done.
        currentSendingResourceFiles = resourceInfo.resourceConfigs.getFiles();
        currentInstallingTotalLength = resourceInfo.resourceFilesTotalLength;

        // A fresh retry queue for each install; getNextFileToSend needs this list and the file
        // list to be non-null.
        currentFilesNeedsToRetry = new ArrayList<>();
        transmitter.getNotifier().setOperation(currentInstallLocationId.getValue(),
                "install resources: " + TransmitterUtils.getLocationId(currentInstallLocationId), currentInstallingTotalLength);
        transmitter.getNotifier().start();

        // The timing started here is closed and logged in stopTask.
        performanceItem = new CommonStruct.PerformanceManageableItem();
        performanceItem.setStartTime(new Date());
    }

    @Override
    public boolean isAllFileSent() {
        TaskHandleUtils.assertLooperEquals(handler.getLooper());

        // Before startInstall or after cleanup there is no list, so the method reports true and
        // the caller has nothing to wait for.
        if (currentSendingResourceFiles == null) {
            Timber.i("currentSendingFiles == null");
            return true;
        }

        Timber.v("currentSendingFiles.size() = %d, completeFilesCount = %d", currentSendingResourceFiles.size(), completeFilesCount);
        // For example, with 5 files and 4 completions this returns false; a busy file does not
        // count until it is resent and succeeds.
        if (currentSendingResourceFiles.size() != completeFilesCount) {
            return false;
        }

        return true;
    }

    @Override
    public void stopTask() {
        TaskHandleUtils.assertLooperEquals(handler.getLooper());

        // Already stopped, so neither the remote stop nor the timing log runs; stopTask does not
        // change the state itself.
        if (currentHandleState == Transmitter_1_5.INSTALL_STATE.STOP) {
            return;
        }

        btOtaApiHandler.stopResourceOtaTask();

        if (performanceItem != null) {
            performanceItem.setEndTime(new Date());
            Timber.d("ResourceTransmitModel cost: %s", performanceItem.getPerformanceString());
        }
    }

    @Override
    public TransmitterUtils.TransmitFileInfo getNextFileToSend() {
        TaskHandleUtils.assertLooperEquals(handler.getLooper());

        Timber.d("getNextFileToSend");
        // Keeps going while new files remain or resends are queued. The loop only repeats through
        // the branch that counts a missing file as complete; otherwise the first pass returns.
        while (sendingFilesCount < currentSendingResourceFiles.size() || currentFilesNeedsToRetry.size() != 0) {
            int fileId;
            ResourceConfigs.ResourceFileItem targetFile;
            // Resends take priority; the stored id is 1-based, so its entry is at index id-1.
            if (currentFilesNeedsToRetry.size() > 0) {
                fileId = currentFilesNeedsToRetry.remove(0);
                targetFile = currentSendingResourceFiles.get(fileId - 1);
            } else {
                // New files go in list order: with sendingFilesCount at 0, index 0 is taken and
                // becomes file id 1.
                targetFile = currentSendingResourceFiles.get(sendingFilesCount);
                sendingFilesCount++;
                fileId = sendingFilesCount;
            }

            // Config entries are pulled from the zip by the fixed entry name "resource_config";
            // every other entry is looked up by its MD5 value.
            if (targetFile.getPath().startsWith("resource_config")) {
                ZipManager.unzipTargetFile(resourceInfo.zipFile.getAbsolutePath(),
                        "resource_config",
                        genTempFileFolder(),
                        TEMP_TARGET_FILE_NAME_PREFIX + fileId);
            }
            else {
                ZipManager.unzipTargetFile(resourceInfo.zipFile.getAbsolutePath(),
                        targetFile.getMD5(),
                        genTempFileFolder(),
                        TEMP_TARGET_FILE_NAME_PREFIX + fileId);
            }
            // Extraction has just written this file, so its length is the size of what will be
            // sent.
            File file = new File(genTempFileFolder() + TEMP_TARGET_FILE_NAME_PREFIX + fileId);
            if (sendingFileSize == null)
                sendingFileSize = new ArrayList<Integer>();
            // Records a size only the first time an id appears. Because new ids rise one by one,
            // id n's size lands at index n-1; a resend of id 1 after ids 1 and 2 finds 1 > 2 false
            // and appends nothing.
            if (fileId > sendingFileSize.size())
                sendingFileSize.add((int) file.length());
            if (targetFile != null) {
                Timber.d("fileId: %d, size: %d, targetFile: %s", fileId, sendingFileSize.get(fileId - 1), targetFile.toString());
                // Pairs the extracted temp file with its config MD5 and path for the transfer.
                return new TransmitterUtils.TransmitFileInfo(fileId, file, targetFile.getMD5(), targetFile.getPath());
            } else {
                Timber.w("not found file of index: %d, targetFile: %s", sendingFilesCount, targetFile.toString());
                completeFilesCount++;
            }
        }
        Timber.d("sendingFilesCount=%d, currentSendingResourceFiles.size()=%d, currentFilesNeedsToRetry.size()=%d",
                sendingFilesCount, currentSendingResourceFiles.size(), currentFilesNeedsToRetry.size());
        // Nothing new is left and no resend is queued.
        return null;
    }

    @Override
    public void onOutputFileProgress(int fileId, int progress) {
        // do nothing
    }

    @Override
    public void onOutputFileResult(int fileId, IOutputFileListener.OUTPUT_RESULT result) {
        TaskHandleUtils.assertLooperEquals(handler.getLooper());

        Timber.d("onOutputFileResult(id: %d, result: %s)", fileId, result.toString());
        // A busy result is queued for a resend and not counted; the next getNextFileToSend call
        // returns that id first.
        if (result == IOutputFileListener.OUTPUT_RESULT.INVALID_BUSY && currentSendingResourceFiles != null) {
            Timber.i("send file failed since busy! id: %d, result: %s, currentInstallLocationId: %s, currentInstallingTotalLength: %d",
                    fileId, result.toString(), TransmitterUtils.getLocationId(currentInstallLocationId), currentInstallingTotalLength);
            currentFilesNeedsToRetry.add(fileId);
            return;
        }

        // No install is active, for example after cleanup, so a late result is only logged.
        if (currentSendingResourceFiles == null) {
            Timber.i("currentSendingResourceFiles == null! id: %d, result: %s, currentInstallLocationId: %s, currentInstallingTotalLength: %d",
                    fileId, result.toString(), TransmitterUtils.getLocationId(currentInstallLocationId), currentInstallingTotalLength);
            return;
        }

        // Any result other than INVALID_BUSY counts as a completion here and advances the progress
        // by the file's extracted size.
        ResourceConfigs.ResourceFileItem targetFile = currentSendingResourceFiles.get(fileId - 1);
        if (targetFile != null) {
            // Ignores an id that getNextFileToSend never produced, since it would have no recorded
            // size.
            if (fileId > sendingFileSize.size()) {
                Timber.i("id error! id: %d, sendingFileSize size: %d", fileId, sendingFileSize.size());
                return;
            }
            transmitter.getNotifier().increaseProgress(sendingFileSize.get(fileId - 1));
            completeFilesCount++;
            Timber.i("completeFilesCount: %d, sendingFileSize size: %d", completeFilesCount, sendingFileSize.size());

        }
    }

    @Override
    public void cleanUpOnInstallCreationComplete() {
        TaskHandleUtils.assertLooperEquals(handler.getLooper());

        // The remote task is stopped first; the reset below then runs only if the state is already
        // STOP.
        stopTask();

        if (currentHandleState != Transmitter_1_5.INSTALL_STATE.STOP) {
            return;
        }

        // Removes all extracted temp files, and the counters return to zero so the next install
        // hands out file id 1 again.
        FileUtils.deleteFolder(genTempFileFolder());
        currentHandleState = Transmitter_1_5.INSTALL_STATE.STOP;
        currentSendingResourceFiles = null;
        sendingFileSize = null;
        currentFilesNeedsToRetry = null;
        currentInstallLocationId = null;
        sendingFilesCount = 0;
        completeFilesCount = 0;
    }

    @Override
    public Observable getAvailableCountObservable() {
        // Each subscription asks the device once for its available resource file count, emits that
        // count and completes.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                btOtaApiHandler.getAvailableResourceFileCount(new IFileAvailableCountCallback() {
                    @Override
                    public void onGetAvailableCount(int count) {
                        subscriber.onNext(count);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public void addFile(int fileId, BTTaskStructure.TransferringFileInfo file, IOutputFileListener outputFileListener) {
        // Hands the file to the Bluetooth API; the outcome arrives through outputFileListener.
        btOtaApiHandler.addResourceFile(fileId, file, outputFileListener);
    }

    /**
     * Returns null when the device version is missing or not supported, when the resources are
     * already current, when only resources would change but the device cannot take a resource-only
     * update, or when no usable zip and config are found.
     */
    private ResourceOTAInfo prepareResourceFiles() {
        Timber.d("prepareResourceFiles");

        SunrayVersion version = transmitter.getSunrayVersion();
        ISunrayBTConnectionManager.DEVICE_TYPE deviceType = transmitter.getDeviceType();
        String deviceMac = transmitter.getDeviceMac();

        if (version == null || !OTAManager.isSupportResourceOta(version, deviceType)) {
            Timber.i("not a supported sunray version to do resource ota, getSunrayVersion: %s",
                    version != null ? version.toString() : "null");
            return null;
        }

        OTAManager otaManager = new OTAManager();
        SunrayVersion newVersion = otaManager.getNewFWVersion(deviceMac, version);

        Timber.d("current version: %s, new version : %s",
                version == null? "null":version.toString(),
                newVersion == null? "null":newVersion.toString());
        // Nothing to do if the current resources already match what the new firmware needs.
        if (version.isResourceReadyForNewVersion(newVersion)) {
            Timber.i("resource is new enough");
            return null;
        }

        // Same firmware base means only the resources would change, which is allowed only for
        // devices that support resource-only OTA.
        if (newVersion != null && newVersion.otaBaseEquals(version)) {
            if (!OTAManager.isSupportOnlyResourceOta(version, deviceType)) {
                Timber.e("resource won't be updated when fw has no update!");
                Timber.e("resource need to update without fw update! current version: %s, new version : %s",
                        version == null? "null":version.toString(),
                        newVersion != null? newVersion.toString() : "null");
                return null;
            }
        }

        // If there is no zip for the new version, this falls back to the target version, but only
        // when its resource major or minor number differs from the current one.
        File resourceFile = newVersion == null? null:otaManager.fetchResourceFile(newVersion);
        if (resourceFile == null) {
            SunrayVersion targetVersion = otaManager.getTargetSunrayVersion(version);
            if (targetVersion != null && (version.resourceMinorVersion != targetVersion.resourceMinorVersion
                    || version.resourceMajorVersion != targetVersion.resourceMajorVersion)) {
                resourceFile = otaManager.fetchResourceFile(targetVersion);
                newVersion = targetVersion;
            }
        }

        if (newVersion == null && resourceFile == null) {
            Timber.w("no resource file exist.");
            return null;
        }

        ResourceConfigs resourceConfigs = null;
        // The config is read only when the zip exists on disk; without a config a firmware
        // re-download is started and preparation gives up.
        if (resourceFile != null && resourceFile.exists()) {
            resourceConfigs = otaManager.getFullResourceConfig(transmitter.getDeviceMac(), newVersion);
        }
        if (resourceConfigs == null) {
            onGetConfigFileError();
            return null;
        }

        // The total uncompressed size must fit in an int, because the remote task and the notifier
        // both take the length as an int.
        long uncompressFilesSize = ZipManager.getUncompressedFilesSize(resourceFile.getAbsolutePath(), resourceConfigs);

        if (uncompressFilesSize > Integer.MAX_VALUE) {
            Timber.e("total resources files size exceed limitation: " + uncompressFilesSize);
            return null;
        }

        ResourceOTAInfo info = new ResourceOTAInfo();
        info.resourceConfigs = resourceConfigs;
        info.resourceFilesTotalLength = (int) uncompressFilesSize;
        // The zip is fetched again for the final chosen version, which may be the fallback target
        // version.
        info.zipFile = otaManager.fetchResourceFile(newVersion);
        info.contentId = getResourceContentId(transmitter.getAppSettings(), newVersion);

        Timber.d("resourceOTAInfo: %s", info.toString());
        Timber.d("configFileSize: %d", otaManager.getFullResourceConfigFileSize(transmitter.getDeviceMac(), newVersion));
        return info;
    }

    private void onGetConfigFileError() {
        Timber.w("onGetConfigFileError, try to download fw again.");
        OTAManager otaManager = new OTAManager();
        otaManager.checkFWAndUpdate(null);
    }

    /**
     * Builds the content id from four values, each written as two bytes little-endian as an
     * unsigned 16-bit number: resource major, resource minor, resource id and language packet. The
     * resulting 8 bytes are converted to hex; a major version of 1, for example, contributes the
     * bytes 01 00.
     */
    private static String getResourceContentId(AppSettings settings, SunrayVersion targetVersion) {
        byte[] outputData;

        final Closer closer = Closer.create();
        try {
            ByteArrayOutputStream outputStream = closer.register(new ByteArrayOutputStream());
            outputStream.write(GattUtils.getIntByteValue(targetVersion.resourceMajorVersion, FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));
            outputStream.write(GattUtils.getIntByteValue(targetVersion.resourceMinorVersion, FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));
            outputStream.write(GattUtils.getIntByteValue(settings.getResourceId(), FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));
            outputStream.write(GattUtils.getIntByteValue(settings.getLanguagePacket(), FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));
            outputData = outputStream.toByteArray();
        } catch (IOException e) {
            Timber.e(e, "addOutputCommand fail");
            // When a write fails the byte array is null, and that null is passed on to
            // bytesToHexString.
            outputData = null;
        }
        finally {
            try {
                closer.close();
            } catch (IOException e) {
                Timber.d(e.getStackTrace().toString());
            }
        }
        String result = GattUtils.bytesToHexString(outputData);
        Timber.d("getFWContentId " + result);
        return result;
    }

    /**
     * Rebuilt on each call from the app's files directory, so extraction, file lookup and deletion
     * all use the same path.
     */
    private static String genTempFileFolder() {
        return SunrayApplication.getAppContext().getFilesDir().getAbsolutePath() + TEMP_TARGET_DIR;
    }

    /**
     * Holds what prepareContent found: the config, the zip, the total uncompressed length and the
     * content id; toString shows only the last two.
     */
    public static class ResourceOTAInfo {
        public ResourceConfigs resourceConfigs;
        public File zipFile;
        public int resourceFilesTotalLength;
        public String contentId;
        @Override
        public String toString() {
            return "ResourceOTAInfo{" +
                    "resourceFilesTotalLength=" + resourceFilesTotalLength +
                    ", contentId='" + contentId + '\'' +
                    '}';
        }
    }
}
