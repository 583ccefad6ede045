/*
 * Defines the shared contract for one kind of content transfer to a Bluetooth device. A transfer
 * runs in this order: prepare the content, start a remote task for a location, start the install,
 * then hand out files one at a time and record each file's result, and finally clean up. The
 * install state is held in this base class. Its getter and setter both call
 * TaskHandleUtils.assertLooperEquals with the handler's looper before touching the state.
 * Subclasses supply the file selection, the remote calls and the bookkeeping.
 */
package com.solvino.sunray.communication.transmitter.model;

import android.os.Handler;

import com.solvino.sunray.cmu.library.version_1_5.BTTaskStructure;
import com.solvino.sunray.cmu.library.version_1_5.IFileTransferTaskListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;
import com.solvino.sunray.communication.transmitter.Transmitter_1_5;
import com.solvino.sunray.communication.transmitter.utils.TransmitterUtils;

import rx.Observable;

public abstract class ITransmitModel {

    /**
     * Handler whose looper every state access is checked against; it is supplied once by the
     * constructor.
     */
    protected Handler handler;
    /**
     * Begins at STOP; subclasses and callers move it through the other INSTALL_STATE values while
     * a transfer runs.
     */
    protected Transmitter_1_5.INSTALL_STATE currentHandleState = Transmitter_1_5.INSTALL_STATE.STOP;

    public ITransmitModel(Handler handler) {
        this.handler = handler;
    }

    public void setCurrentHandleState(Transmitter_1_5.INSTALL_STATE currentHandleState) {
        TaskHandleUtils.assertLooperEquals(handler.getLooper());
        this.currentHandleState = currentHandleState;
    }

    public Transmitter_1_5.INSTALL_STATE getCurrentHandleState() {
        TaskHandleUtils.assertLooperEquals(handler.getLooper());
        return currentHandleState;
    }

    /**
     * Gathers whatever the transfer will send; it is expected to run before startTask.
     */
    public abstract void prepareContent();

    public abstract void startTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId,
                               IFileTransferTaskListener prepareInstallCallback);
    public abstract void startInstall(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId,
                               IFileTransferTaskListener prepareInstallCallback);
    public abstract boolean isAllFileSent();
    public abstract void stopTask();
    /**
     * Returns the next file to hand to addFile, or null when nothing is left to send.
     */
    public abstract TransmitterUtils.TransmitFileInfo getNextFileToSend();
    public abstract void onOutputFileProgress(int fileId, int progress);
    public abstract void onOutputFileResult(int fileId, IOutputFileListener.OUTPUT_RESULT result);
    public abstract Observable getAvailableCountObservable();
    public abstract void addFile(int fileId, BTTaskStructure.TransferringFileInfo file, IOutputFileListener outputFileListener);
    public abstract void cleanUpOnInstallCreationComplete();
}
