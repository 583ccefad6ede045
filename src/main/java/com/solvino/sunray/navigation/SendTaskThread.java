/*
 * Worker thread that takes control commands from a source the subclass supplies and sends each one
 * to the device under a new task id. Tasks marked finishAfterSuccess go out with the subclass's
 * finish listener and skip the junction update. All other tasks first set the current junction and
 * night mode in SenderInfo, which can wake a thread waiting for an image to delete. Their listener
 * then promotes the pending signature to the last successful one. The signature pair, kept under
 * dataMutex, lets callers skip a command identical to the last one the device accepted. The loop
 * ends on cancellation or when pollTask returns null.
 */
package com.solvino.sunray.navigation;

import com.solvino.navigation.data.ControlTask;
import com.solvino.navigation.generator.NavigationConstants;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

abstract public class SendTaskThread extends Thread {

    /**
     * Pending is the last signature accepted by checkAndUpdatePendingSignature; success is copied
     * from pending whenever a command result is SUCCESS.
     */
    private String lastPendingSignature;
    private String lastSuccessSignature;
    private Object dataMutex = new Object();
    private AtomicBoolean mCancelled = new AtomicBoolean(false);
    private SenderInfo senderInfo;

    public SendTaskThread(SenderInfo senderInfo) {
        super("SendTaskThread");
        this.senderInfo = senderInfo;
    }

    public void stopThread() throws InterruptedException {
        mCancelled.set(true);
        interrupt();
        join();
    }

    public boolean isStop() {
        return mCancelled.get();
    }

    @Override
    public void run() {
        Timber.d("start task");
        while (!mCancelled.get()) {
            Timber.d("run " + mCancelled.get());
            try {
                ControlTask controlTask = pollTask();
                if (controlTask == null) {
                    // A null task ends the thread for good, whereas SendImageThread retries on
                    // null.
                    break;
                }
                if (mCancelled.get()) {
                    break;
                }
                // Only advances the shared counter; unlike image ids, no task entry is kept for
                // commands.
                int taskId = senderInfo.newTaskId();
                if (controlTask.finishAfterSuccess) {
                    sendToDevice(taskId, controlTask, newFinishCommandListener(controlTask));
                    continue;
                }
                IOutputCommandListener listener = newSendCommandListener();
                // Done before the send; a change of junction wakes threads waiting in
                // SenderInfo.pollImageToDelete.
                senderInfo.setCurrentJunctionId(controlTask.junctionId, controlTask.isNightMode);
                sendToDevice(taskId, controlTask, listener);
            } catch (InterruptedException e) {
                Timber.d(e, "Thread stop interrupt");
            }

        }
    }

    protected IOutputCommandListener newSendCommandListener() {
        return new IOutputCommandListener() {
            @Override
            public void onOutputCommandResult(int id, OUTPUT_RESULT result) {
                Timber.d("receive command taskId" + id + " result " + result);
                // The copy is made under the lock so it cannot interleave with
                // checkAndUpdatePendingSignature. onSendResponse runs outside the lock for every
                // result.
                synchronized (dataMutex) {
                    if (result == OUTPUT_RESULT.SUCCESS) {
                        lastSuccessSignature = lastPendingSignature;
                        Timber.d("last success command " + lastPendingSignature);
                    }
                }
                onSendResponse(id, result);
            }
        };
    }

    /**
     * Returns false when the signature equals the last successful one, otherwise stores it as
     * pending and returns true. Example: after "A" succeeds, check("A") gives false and check("B")
     * gives true; once B's command succeeds, the success signature becomes "B". A null signature
     * throws NullPointerException.
     */
    public boolean checkAndUpdatePendingSignature(String signature) {
        synchronized (dataMutex) {
            if (signature.equals(lastSuccessSignature)) {
                return false;
            }
            lastPendingSignature = signature;
        }
        return true;
    }

    abstract public void setArriveGoal();

    /**
     * Image ids cached in SenderInfo for the junction, or ID_UNSET when it has no command block.
     */
    public int getCurrentRoad(int junctionId) {
        return senderInfo.getCacheCurrentRoad(junctionId);
    }

    public int getNextRoad(int junctionId) {
        return senderInfo.getCacheNextRoad(junctionId);
    }

    abstract protected ControlTask pollTask() throws InterruptedException;

    abstract protected void sendToDevice(int taskId, ControlTask controlTask, IOutputCommandListener listener);

    abstract protected void onSendResponse(int taskId, IOutputCommandListener.OUTPUT_RESULT result);

    abstract protected IOutputCommandListener newFinishCommandListener(ControlTask controlTask);

    /**
     * Returns ID_NOT_DISPLAY unchanged. Any other id comes back as it is only if SenderInfo's
     * on-device cache holds it, and as ID_UNSET otherwise.
     */
    protected short checkImageOnDevice(short imageId) {
        Timber.d("not display " + NavigationConstants.ID_NOT_DISPLAY);
        if (imageId == NavigationConstants.ID_NOT_DISPLAY) {
            Timber.d("not display " + imageId);
            return imageId;
        }
        if (!senderInfo.checkImageOnDevice(imageId)) {
            return NavigationConstants.ID_UNSET;
        }
        return imageId;
    }

}
