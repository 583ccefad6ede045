/*
 * Shared bookkeeping between the image sender threads, the command thread and whatever thread
 * deletes images from the device. It limits transfers in flight with two semaphores, maps task ids
 * to ImageTask entries until an add or delete result arrives, and keeps the set of cache ids on
 * the device plus a priority queue of on-device images ordered for deletion. For each junction, a
 * CommandBlock records which on-device images serve as current road, next road and junction image.
 * pollImageToDelete waits on sendImageMutex until getCanDeleteImage finds a candidate, and new
 * images and junction changes wake it. Most state is guarded by sendImageMutex; lastSymbol and the
 * semaphores are not.
 */
package com.solvino.sunray.navigation;

import android.util.SparseArray;

import com.solvino.navigation.data.ImageData;
import com.solvino.navigation.generator.NavigationConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class SenderInfo {
    public static final int IMAGE_TYPE_STOP = 0;
    public static final int IMAGE_TYPE_ROUTING = 1;

    /**
     * Allows five routing image transfers at once; package-private.
     */
    Semaphore availableResources = new Semaphore(5);
    /**
     * Entries come from newTaskId(ImageData) and are removed by onImageAdded or onImageDeleted
     * when their result arrives.
     */
    private SparseArray<ImageTask> taskIdDataMap = new SparseArray<>();
    private Object sendImageMutex = new Object();
    /**
     * Order comes from ImageTask.compareTo: stop images first, then the lowest
     * newestUsedJunctionId.
     */
    private PriorityQueue<ImageTask> imageOnDeviceQueue = new PriorityQueue<>();
    private List<ImageTask> imagesTransfering = new ArrayList<>();
    /**
     * Cache ids reported as added, removed again on a successful delete.
     */
    private Set<Short> imageOnDeviceCache = new HashSet<>();
    /**
     * Capacity that getRemainSize measures against.
     */
    private int maxImageSize = 72;
    private int currentJunctionId;
    private int lastSymbol = -1;
    private boolean isNightMode;

    private SparseArray<CommandBlock> commandBlockSparseArray = new SparseArray<>();
    /**
     * Keyed by the priority value of stop and end images; holds the latest one on the device, and
     * the one it replaces goes to the delete queue.
     */
    private Map<Integer, ImageTask> stopImageMap = new HashMap<>();
    /**
     * Only one stop image transfer at a time.
     */
    private Semaphore stopImageResource = new Semaphore(1);

    /**
     * Task ids for both images and commands come from this counter, so ids drawn from it stay
     * distinct until int overflow wraps them.
     */
    private AtomicInteger atomicInteger;

    public SenderInfo(AtomicInteger atomicInteger) {
        super();
        this.atomicInteger = atomicInteger;
    }

    /**
     * Semaphore permits, currentJunctionId, night mode and lastSymbol are left as they are;
     * permits already held stay held.
     */
    public void clearCache() {
        synchronized (sendImageMutex) {
            taskIdDataMap.clear();
            imagesTransfering.clear();
            imageOnDeviceQueue.clear();
            imageOnDeviceCache.clear();
            commandBlockSparseArray.clear();
            stopImageMap.clear();
        }
    }

    /**
     * Releases the slot first and drops the task entry; an unknown id returns null. On failure the
     * image goes back into the delete queue and is returned without touching the cache or blocks.
     * On success its cache id leaves the cache, and for road-priority images the matching slot in
     * the junction's CommandBlock is reset to ID_UNSET. The block itself is dropped once all three
     * slots are unset.
     */
    public ImageData onImageDeleted(int taskId, boolean result, int imageType) {
        synchronized (sendImageMutex) {
            releaseResource(imageType);
            ImageTask imageTask = taskIdDataMap.get(taskId);
            taskIdDataMap.remove(taskId);
            if (imageTask == null) {
                Timber.d("cannot find image task");
                return null;
            }
            if (!result) {
                imageOnDeviceQueue.add(imageTask);
                if (imageTask != null) {
                    return imageTask.imageData;
                }
            } else {
                imageOnDeviceCache.remove(imageTask.imageData.cacheId);
            }

            ImageData imageData = imageTask.imageData;
            Timber.d("remove image " +imageData.getKey() + " " + result);

            if (ImageData.isRoadPriority(imageData.priority)) {
                CommandBlock commandBlock = commandBlockSparseArray.get(imageData.junctionId);
                if (commandBlock == null) {
                    Timber.e("command block "+ imageData.junctionId + " "+ imageData.getKey() +" null");
                } else {
                    // Only the first matching slot is cleared: with cacheId 7 as both current and
                    // next road id, only the current road id becomes ID_UNSET and the block
                    // remains.
                    if (imageData.cacheId == commandBlock.currentRoadImgId) {
                        commandBlock.currentRoadImgId = NavigationConstants.ID_UNSET;
                    } else if (imageData.cacheId == commandBlock.nextRoadImgId) {
                        commandBlock.nextRoadImgId = NavigationConstants.ID_UNSET;
                    } else if (imageData.cacheId == commandBlock.junctionImgId) {
                        commandBlock.junctionImgId = NavigationConstants.ID_UNSET;
                    }
                    if (commandBlock.currentRoadImgId == NavigationConstants.ID_UNSET && commandBlock.nextRoadImgId == NavigationConstants.ID_UNSET
                            && commandBlock.junctionImgId == NavigationConstants.ID_UNSET) {
                        commandBlockSparseArray.remove(imageData.junctionId);
                    }
                }
            }
            return imageTask.imageData;
        }
    }

    /**
     * The slot is released and the entry dropped whatever the result, even for an unknown id. On
     * success, a stop or end image replaces the earlier one of the same priority: the earlier one
     * is queued for deletion and waiters are woken. Other images first get their junctionId moved
     * up to newestUsedJunctionId and are queued. The cache id is then recorded, and priorities 1,
     * 2 and 5 fill the next-road, current-road and junction slots of the junction's block.
     */
    public ImageData onImageAdded(int receivedId, boolean result, int imageType) {
        synchronized (sendImageMutex) {
            ImageTask imageTask = taskIdDataMap.get(receivedId);
            Timber.d("onImageAdded " + receivedId + " " + result + " imageTask " + imageTask);
            taskIdDataMap.remove(receivedId);

            if (imageTask != null) {
                imagesTransfering.remove(imageTask);
                if (result) {
                    int priority = imageTask.imageData.priority;
                    if (ImageData.isStopType(priority) || ImageData.isEndType(priority)) {
                        if (stopImageMap.containsKey(priority)) {
                            ImageTask oldImageTask = stopImageMap.get(priority);
                            if (oldImageTask != null) {
                                Timber.d("image added on Device " + imageTask.imageData.getKey());
                                imageOnDeviceQueue.add(oldImageTask);
                                sendImageMutex.notifyAll();
                            }
                        }
                        stopImageMap.put(priority, imageTask);
                    } else {
                        // Files the image, and the block below, under the newest junction that
                        // used it.
                        if (imageTask.imageData.newestUsedJunctionId != imageTask.imageData.junctionId) {
                            imageTask.imageData.junctionId = imageTask.imageData.newestUsedJunctionId;
                        }
                        imageOnDeviceQueue.add(imageTask);
                    }

                    imageOnDeviceCache.add(imageTask.imageData.cacheId);
                    ImageData imageData = imageTask.imageData;
                    CommandBlock commandBlock = commandBlockSparseArray.get(imageData.junctionId);
                    if (commandBlock == null) {
                        commandBlock = new CommandBlock();
                        commandBlockSparseArray.put(imageData.junctionId, commandBlock);
                    }
                    if (imageData.priority == 1) {
                        commandBlock.nextRoadImgId = imageData.cacheId;
                        Timber.d("cache next road for junction " + imageData.junctionId + " " + imageData.getKey());
                    } else if (imageData.priority == 2) {
                        Timber.d("cache current road for junction " + imageData.junctionId + " " + imageData.getKey());
                        commandBlock.currentRoadImgId = imageData.cacheId;
                    } else if (imageData.priority == 5) {
                        commandBlock.junctionImgId = imageData.cacheId;
                    }
                }
            }
            releaseResource(imageType);
            // Once more than 50 ids are cached, for example when the 51st is added, one waiting
            // deleter is woken even though the queue may not have changed.
            if (imageOnDeviceCache.size() > 50) {
                sendImageMutex.notify();
            }
            if (imageTask != null) {
                return imageTask.imageData;
            }
            Timber.d("image on device "+ imageOnDeviceCache.size());
            return null;
        }
    }

    public void acquireResource(int imageType) throws InterruptedException {
        Timber.d("acquire resource " + imageType);
        // A type other than the two constants matches no case, so nothing is acquired;
        // releaseResource mirrors this. Releasing without a matching acquire raises the permit
        // count past its start.
        switch (imageType) {
            case IMAGE_TYPE_ROUTING:
                availableResources.acquire();
                break;
            case IMAGE_TYPE_STOP:
                stopImageResource.acquire();
        }
    }

    public void releaseResource(int imageType) {
        Timber.d("release resource " + imageType);
        switch (imageType) {
            case IMAGE_TYPE_ROUTING:
                availableResources.release();
                break;
            case IMAGE_TYPE_STOP:
                stopImageResource.release();
        }
    }

    /**
     * Read without the lock; goes negative if more than 72 images are queued, and 70 queued gives
     * 2.
     */
    public int getRemainSize() {
        return maxImageSize - imageOnDeviceQueue.size();
    }

    /**
     * wait releases the monitor so onImageAdded and setCurrentJunctionId can run and notify; the
     * loop rechecks after every wakeup, spurious ones included. Interruption throws out.
     */
    public ImageData pollImageToDelete() throws InterruptedException {
        synchronized (sendImageMutex) {
            while (true) {
                ImageData imageData = getCanDeleteImage();
                if (imageData != null) {
                    return imageData;
                }
                sendImageMutex.wait();
            }
        }
    }

    /**
     * Not synchronized; -1 until set.
     */
    public int getLastSymbol() {
        return lastSymbol;
    }

    public void setLastSymbol(int lastSymbol) {
        this.lastSymbol = lastSymbol;
    }

    /**
     * Night mode is always stored, but waiters are woken only when the junction changes.
     */
    public void setCurrentJunctionId(int currentJunctionId, boolean isNightMode) {
        synchronized (sendImageMutex) {
            this.isNightMode = isNightMode;
            Timber.d(currentJunctionId + " set current junction update nightmode " + isNightMode + " " + this.currentJunctionId);
            if (this.currentJunctionId != currentJunctionId) {
                this.currentJunctionId = currentJunctionId;
                sendImageMutex.notifyAll();
            }
        }
    }

    public short getCacheCurrentRoad(int junctionId) {
        synchronized (sendImageMutex) {
            CommandBlock commandBlock = commandBlockSparseArray.get(junctionId);
            if (commandBlock != null) {
                return commandBlock.currentRoadImgId;
            }
        }
        return NavigationConstants.ID_UNSET;
    }

    public short getCacheNextRoad(int junctionId) {
        synchronized (sendImageMutex) {
            CommandBlock commandBlock = commandBlockSparseArray.get(junctionId);
            if (commandBlock != null) {
                return commandBlock.nextRoadImgId;
            }
        }
        return NavigationConstants.ID_UNSET;
    }

    public short getCacheJunction(int junctionId) {
        synchronized (sendImageMutex) {
            CommandBlock commandBlock = commandBlockSparseArray.get(junctionId);
            if (commandBlock != null) {
                return commandBlock.junctionImgId;
            }
        }
        return NavigationConstants.ID_UNSET;
    }

    /**
     * Caller must hold sendImageMutex. The head is deleted if it is a stop or end image, if its
     * newest junction lags by more than one (current 10 with newest 8 deletes, newest 9 does not),
     * or if its night mode differs. A head whose junctionId already equals its newest is put back
     * and null returned. Otherwise its junctionId is updated and it is re-queued; its ordering key
     * is unchanged, so when it comes up again it hits the null branch.
     */
    private ImageData getCanDeleteImage() {
        ImageData data = null;
        while (!imageOnDeviceQueue.isEmpty() && data == null) {
            Timber.d("imageOnDeviceQueue " + imageOnDeviceQueue.size());
            ImageTask task = imageOnDeviceQueue.poll();
            if (task != null) {
                ImageData imageData = task.imageData;
                Timber.d("current Junction Id " + currentJunctionId + " delete "  + imageData.newestUsedJunctionId + " junction "+ imageData.junctionId);
                if (ImageData.isStopType(imageData.priority) || ImageData.isEndType(imageData.priority)) {
                    data = task.imageData;
                } else if (currentJunctionId > imageData.newestUsedJunctionId + 1) {
                    Timber.d("delete image " +imageData.getKey() + imageData.junctionId);
                    data = task.imageData;
                } else if (imageData.isNightMode() != isNightMode) {
                    Timber.d("delete image for nightmode " +imageData.getKey() + " isNightMode " + isNightMode);
                    data = task.imageData;
                } else if (imageData.newestUsedJunctionId == imageData.junctionId) {
                    Timber.d("no data to delete");
                    imageOnDeviceQueue.add(task);
                    return null;
                } else {
                    imageData.junctionId = imageData.newestUsedJunctionId;
                    Timber.d("update junctionId " + imageData.getKey());
                    imageOnDeviceQueue.add(task);
                }
            }
            if (data != null) {
                break;
            }
        }
        return data;
    }

    /**
     * HashSet compares the boxed Short by value.
     */
    public boolean checkImageOnDevice(short imageCacheId) {
        synchronized (sendImageMutex) {
            return imageOnDeviceCache.contains(imageCacheId);
        }
    }

    public int newTaskId() {
        return atomicInteger.incrementAndGet();
    }

    /**
     * Registers the image in the transfer list and task map before sending, so the result callback
     * can find it by id.
     */
    protected int newTaskId(ImageData imageData) {
        synchronized (sendImageMutex) {
            int taskId = atomicInteger.incrementAndGet();
            ImageTask imageTask = new ImageTask(imageData, taskId);
            imagesTransfering.add(imageTask);
            taskIdDataMap.put(taskId, imageTask);
            Timber.d("add image id "+ taskId+ " " + imageTask.imageData.getKey());
            return taskId;
        }
    }

    private static class ImageTask implements Comparable<ImageTask> {

        public final ImageData imageData;
        public int taskId;

        public ImageTask(ImageData imageData, int taskId) {
            this.imageData = imageData;
            this.taskId = taskId;
        }

        /**
         * Stop images rank ahead of all others; anything else is ordered by newestUsedJunctionId
         * ascending, so 3 against 5 gives -2 and the first is deleted first. End images get no
         * special rank here.
         */
        @Override
        public int compareTo(ImageTask another) {
            if (ImageData.isStopType(imageData.priority) && !ImageData.isStopType(another.imageData.priority)) {
                return -1;
            } else if (!ImageData.isStopType(imageData.priority) && ImageData.isStopType(another.imageData.priority)) {
                return 1;
            }
            return imageData.newestUsedJunctionId - another.imageData.newestUsedJunctionId;
        }
    }

    /**
     * Ids of the images on the device for one junction; the private fields are read and written
     * directly by the enclosing SenderInfo.
     */
    public static class CommandBlock {
        private short currentRoadImgId;
        private short nextRoadImgId;
        private short junctionImgId;
    }
}
