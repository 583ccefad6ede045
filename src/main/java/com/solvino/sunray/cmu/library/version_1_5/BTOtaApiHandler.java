/*
 * Thin OTA API that turns firmware and resource install requests into calls on the injected
 * transfer task manager. Each firmware method has a resource counterpart that differs only in the
 * location id it passes, FIRMWARE or RESOURCE, so the manager can tell the two install flows apart
 * by that id. Every method writes a Timber log entry first and then delegates, with no checks of
 * its own. The available resource file count is a resource-only query with no firmware
 * counterpart.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;

import javax.inject.Inject;

import timber.log.Timber;

/**
 *
 * it provide ota command set
 *
 */
public class BTOtaApiHandler {

    /**
     * Set through the component in the constructor, and shared by every method below.
     */
    @Inject
    SunrayTransferTaskManager mTransferTaskManager;

    public BTOtaApiHandler(BTServiceComponent component) {
        // Must run before any method is called; without it mTransferTaskManager stays null and
        // every call would fail.
        component.inject(this);
    }

    public void startFwTask(int size, String crc, IFileTransferTaskListener listener) {
        Timber.i("startFwTask");
        // size and crc go to the manager unchanged; this class does not check them.
        mTransferTaskManager.startInstallTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.FIRMWARE, size, crc, listener);
    }

    public void stopFwTask() {
        Timber.i("stopFwTask");
        mTransferTaskManager.stopInstallTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.FIRMWARE);
    }

    public void addFile(int packetIndex, BTTaskStructure.TransferringFileInfo transferringFileInfo, IOutputFileListener outputFileListener) {
        // transferringFileInfo must not be null, because toString() is called on it for the log
        // before delegating.
        Timber.i("addFile: %s", transferringFileInfo.toString());
        mTransferTaskManager.addInstallFile(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.FIRMWARE, packetIndex, transferringFileInfo, outputFileListener);
    }

    public void startResourceOtaTask(int size, String crc, IFileTransferTaskListener listener) {
        Timber.i("startResourceOtaTask");
        mTransferTaskManager.startInstallTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.RESOURCE, size, crc, listener);
    }

    public void stopResourceOtaTask() {
        Timber.i("stopResourceOtaTask");
        mTransferTaskManager.stopInstallTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.RESOURCE);
    }

    public void addResourceFile(int packetIndex, BTTaskStructure.TransferringFileInfo transferringFileInfo, IOutputFileListener outputFileListener) {
        Timber.i("addResourceFile: %s", transferringFileInfo.toString());
        // Same path as addFile, except that the location id is RESOURCE.
        mTransferTaskManager.addInstallFile(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.RESOURCE, packetIndex, transferringFileInfo, outputFileListener);
    }

    public void getAvailableResourceFileCount(IFileAvailableCountCallback callback) {
        Timber.i("getAvailableResourceFileCount");
        mTransferTaskManager.getAvailableResourceFileCount(callback);
    }

}
