package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Forwards install and delete task requests to SunrayTransferTaskManager. All outcomes come back
 * through the callbacks.
 */
public class BTInstallApiHandler {

    @Inject
    SunrayTransferTaskManager mTransferTaskManager;

    public BTInstallApiHandler(BTServiceComponent component) {
        component.inject(this);
    }
    /**
     * Creates an install transfer task
     * @param fileType created location id
     * @param transferRetries max transfer retry count
     * @param callback callback
     */

    public void startInstallCreationTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID fileType, int transferRetries, String hardwareVersion, IFileTransferTaskListener callback) {
        // transferRetries and hardwareVersion are not checked here. The task manager decides what
        // zero or negative retries mean.
        Timber.i("startInstallCreationTask");
        mTransferTaskManager.startInstallTask(fileType,transferRetries,hardwareVersion,callback);
    }

    public void stopInstallCreationTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID fileType){
        // Stopping names only a LOCATION_ID, so the task to stop is identified by that value
        // alone.
        Timber.i("stopInstallCreationTask");
        mTransferTaskManager.stopInstallTask(fileType);
    }

    /**
     * Adds a file to an install task
     * @param fileType file type
     * @param fileId file id
     * @param fileInfo file info
     * @param callback callback
     */


    public void addFile(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID fileType, int fileId, BTTaskStructure.TransferringFileInfo fileInfo, IOutputFileListener callback) {
        // fileInfo.toString() runs before the manager call, so a null fileInfo throws
        // NullPointerException and no file is added.
        Timber.i("addFile: "+fileInfo.toString());
        mTransferTaskManager.addInstallFile(fileType, fileId, fileInfo, callback);
    }


    /**
     * Create an install delete task
     * @param fileType file type
     * @param callback callback
     */
    public void startDeleteCreationTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID fileType, IFileTransferTaskListener callback) {
        Timber.i("startInstallCreationTask");
        mTransferTaskManager.startDeleteInstallTask(fileType,callback);
    }

    public void getAvailableFileCount(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID fileType, IFileAvailableCountCallback callback) {
        Timber.i("getAvailableFileCount");
        mTransferTaskManager.getAvailableFileCount(fileType, callback);
    }

}
