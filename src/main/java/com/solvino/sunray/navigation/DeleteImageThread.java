/*
 * Runs a low-priority background loop that takes images queued for deletion from a SenderInfo and
 * has the abstract sendToDevice ask the device to delete each one. Per image it reserves a
 * resource of type imageType, builds a listener and sends a task id from SenderInfo. When the
 * device answers, the listener records the outcome with SenderInfo and passes the returned
 * ImageData to onDeleteFileResult.
 */
package com.solvino.sunray.navigation;

import com.solvino.navigation.data.ImageData;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public abstract class DeleteImageThread extends Thread {
    private SenderInfo senderInfo;
    private AtomicBoolean mCancelled;
    private int imageType = 1;

    public DeleteImageThread(SenderInfo info) {
        super();
        this.senderInfo = info;
        mCancelled = new AtomicBoolean(false);
    }

    private IOutputFileListener newDeleteListener() {
        return new IOutputFileListener() {
            @Override
            public void onOutputFileResult(int cacheId, OUTPUT_RESULT outputResult) {
                // Only OUTPUT_RESULT.SUCCESS counts as success; any other result is reported as a
                // failed delete.
                ImageData imageData = senderInfo.onImageDeleted(cacheId, outputResult == OUTPUT_RESULT.SUCCESS, imageType);
                onDeleteFileResult(imageData, outputResult == OUTPUT_RESULT.SUCCESS);
            }

            @Override
            public void onOutputFileProgress(int cacheId, int progress) {
            }
        };
    }

    protected abstract void onDeleteFileResult(ImageData imageData, boolean result);

    @Override
    public void run() {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        while (!mCancelled.get()) {
            Timber.d("delete image thread ");
            try {
                ImageData del = senderInfo.pollImageToDelete();
                if (del != null) {
                    Timber.d("delete " + del.getKey() + " " + del.junctionId + " " + del.newestUsedJunctionId);
                    senderInfo.acquireResource(imageType);
                    sendToDevice(senderInfo.newTaskId(del), del.cacheId, newDeleteListener());
                }
            } catch (InterruptedException e) {
                Timber.d(e, "interrupt");
            }
        }
    }

    public void stopThread() throws InterruptedException {
        // The flag is set before interrupting, so the loop sees the cancel once the blocked poll
        // throws; join then blocks the caller until run returns.
        mCancelled.set(true);
        this.interrupt();
        this.join();
    }

    protected abstract void sendToDevice(int taskId, int cacheId, IOutputFileListener deleteListener);
}
