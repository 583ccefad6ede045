/*
 * Worker thread that repeatedly takes a send slot from the shared SenderInfo for its image type,
 * pulls the next image from a queue the subclass supplies, registers it under a new task id and
 * hands it to the device. The slot stays held until the device reports back through the listener,
 * where SenderInfo.onImageAdded records the outcome and releases it. Every path that leaves before
 * a send is under way gives the slot back at once. stopThread sets the cancel flag, interrupts and
 * waits for run to return.
 */
package com.solvino.sunray.navigation;

import com.solvino.navigation.data.ImageData;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

abstract public class SendImageThread extends Thread {

    private int imageType = SenderInfo.IMAGE_TYPE_ROUTING;
    private int priority;
    private SenderInfo sendInfo;
    private AtomicBoolean mCancelled = new AtomicBoolean();

    public SendImageThread(SenderInfo sendInfo, int imageType, int priority) {
        super("SendImageThread");
        this.sendInfo = sendInfo;
        this.imageType = imageType;
        this.priority = priority;
    }

    /**
     * The flag is set before the interrupt so a thread woken from a blocking call sees it and
     * leaves the loop. join blocks the caller until run returns, so calling this from the worker
     * thread itself would never return.
     */
    public void stopThread() throws InterruptedException {
        mCancelled.set(true);
        interrupt();
        join();
    }

    public boolean isStop() {
        return mCancelled.get();
    }

    /**
     * A new listener is made for each send. onImageAdded drops the task entry, records the image
     * on success and releases the slot acquired in run; onSendResponse then gets the image, which
     * is null if the id was unknown.
     */
    private IOutputFileListener newAddFileListener() {
        return new IOutputFileListener() {
            @Override
            public void onOutputFileResult(int id, OUTPUT_RESULT result) {
                ImageData imageData = sendInfo.onImageAdded(id, result == OUTPUT_RESULT.SUCCESS, imageType);
                onSendResponse(imageData, result == OUTPUT_RESULT.SUCCESS);
            }

            @Override
            public void onOutputFileProgress(int currentLength, int totalLength) {

            }
        };
    }

    @Override
    public void run() {
        setPriority(priority);

        while (!mCancelled.get()) {
            Timber.d("run " + imageType);
            try {
                // Blocks for a free slot: routing images share five permits and stop images share
                // one.
                sendInfo.acquireResource(imageType);
                // Checked again because the wait for a slot can be long.
                if (mCancelled.get()) {
                    sendInfo.releaseResource(imageType);
                    break;
                }
                ImageData imageData;
                try {
                    imageData = pollTask();
                } catch (InterruptedException e) {
                    // Give the permit back before rethrowing so it is not lost; the outer catch
                    // logs and the loop rechecks the flag.
                    sendInfo.releaseResource(imageType);
                    throw e;
                }
                if (imageData == null) {
                    sendInfo.releaseResource(imageType);
                    continue;
                }
                Timber.d("get task " + imageData + " ready to send " + imageData.getKey());

                if (mCancelled.get()) {
                    sendInfo.releaseResource(imageType);
                    break;
                }

                int taskId = sendInfo.newTaskId(imageData);
                // On false no result callback is expected, so the slot is released here; on true
                // the listener releases it.
                if (!sendToDevice(taskId, imageData, newAddFileListener())) {
                    sendInfo.releaseResource(imageType);
                }
            } catch (InterruptedException e) {
                Timber.d(e, "thread stop interrupt");
            }
        }
    }

    abstract protected ImageData pollTask() throws InterruptedException;

    abstract protected boolean sendToDevice(int taskId, ImageData imageData, IOutputFileListener listener);

    abstract protected void onSendResponse(ImageData imageData, boolean success);
}
