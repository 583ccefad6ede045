/*
 * Manages a pool of numbered device cache slots and the queues of images waiting to be
 * transferred, shared between threads through two monitors. mutex guards the pending and last
 * control task, which setControlTask hands to pollControllTask. imageMutex guards the ordered
 * image queue, the pending stop and end images keyed by priority, the key-to-image map and the
 * stop images recorded per flag. acquireId takes slots from the pool. The release methods return
 * them stamped with the current time, so slots that were never used come out first, then the
 * longest-freed ones. clear empties the pool, and only prepare refills it.
 */
package com.solvino.navigation.generator;

import androidx.collection.ArrayMap;

import com.solvino.navigation.data.ControlTask;
import com.solvino.navigation.data.ImageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import timber.log.Timber;

public class QueueProcessor {

    private static final int TO_CANCEL_WINDOW = 1;
    private ControlTask controlTask;
    private SynchronizedAvailSet<ImageId> availableCacheSet;
    private Object mutex = new Object();
    private Object imageMutex = new Object();
    private ControlTask lastControlTask;
    /**
     * Keyed by ImageData.getKey(). markImageData fills it, queryAndUpdate and getImageId read it,
     * and every release removes from it.
     */
    protected Map<String , ImageData> signatureDeviceCacheIdMap = new ArrayMap<>();
    /**
     * Holds at most one pending image per stop or end priority; a later addImageData with the same
     * priority replaces the earlier entry.
     */
    private Map<Integer , ImageData> readyToTransferStopImage;
    private Map<Integer , ImageData> stopImageDataOnDevice;
    /**
     * The order comes from ImageData's own comparison; takeImageData polls the head.
     */
    private PriorityQueue<ImageData> imageDataQueue;
    private int cacheCapacity;

    public QueueProcessor(int cacheCapacity){
        synchronized (imageMutex){
            this.cacheCapacity = cacheCapacity;
            initAvailableCacheSetLock();
            imageDataQueue = new PriorityQueue<>();
            signatureDeviceCacheIdMap = new HashMap<>();
            stopImageDataOnDevice = new HashMap<>();
            readyToTransferStopImage = new HashMap<>();
        }
    }

    private void initAvailableCacheSetLock(){
        List<ImageId> imageCachesId = new ArrayList<>();
        // Creates ids 1 through cacheCapacity with priority 0, so these come out before any
        // released id, whose priority is a timestamp. A capacity of 3 gives slots 1, 2, 3.
        for (short i = 1 ; i <= cacheCapacity ; i ++){
            imageCachesId.add(new ImageId(i , 0));
        }

        availableCacheSet = new SynchronizedAvailSet<>(imageCachesId);

        Timber.d("available cache set " + availableCacheSet.size());

        Timber.d("init ready ");
    }

    /**
     * Overwrites any task not yet polled. lastControlTask keeps the value after pollControllTask
     * clears controlTask, and takeImageData reads it for filtering. notify wakes one thread
     * waiting in pollControllTask.
     */
    public void setControlTask(ControlTask controlTask){
        synchronized (mutex){
            this.controlTask = controlTask;
            Timber.d("set control priority " + controlTask.controlPriority + " id " + controlTask.junctionId);
            lastControlTask = controlTask;

            mutex.notify();
        }
    }

    /**
     * For a stop or end priority, a still-pending image with the same priority is dropped and
     * released, which frees its slot and deletes its file, before this image is recorded by key.
     */
    public void markImageData(ImageData imageData){
        Timber.d("markImageData " + imageData.getKey());
        synchronized (imageMutex){
            if (ImageData.isEndType(imageData.priority) || ImageData.isStopType(imageData.priority)){
                ImageData removed = readyToTransferStopImage.remove(imageData.priority);

                if (removed != null){
                    releaseImageWithLock(removed);
                }
            }

            signatureDeviceCacheIdMap.put(imageData.getKey(), imageData);
        }
    }

    public void addImageData(ImageData data) {
        Timber.d("add image data " + data.getKey());

        synchronized (imageMutex){
            if (ImageData.isEndType(data.priority) || ImageData.isStopType(data.priority)){
                readyToTransferStopImage.put(data.priority , data);
            } else {
                imageDataQueue.add(data);
            }

            // notifyAll wakes waiters in both takeImageData and takeStopImageData.
            imageMutex.notifyAll();
        }
    }

    /**
     * Each pass copies the last control task under mutex, then polls under imageMutex; the two
     * locks are never held at once here. With current junction 5, a polled junction-4 image is
     * released, a junction-5 far image is released while control priority is 0, and a junction-6
     * image is returned.
     */
    public ImageData takeImageData() throws InterruptedException {
        while (true){
            int currentJunctionId = 0;
            int currentJunctionPriority = 0;

            synchronized (mutex){
                if (lastControlTask != null ){
                    currentJunctionId = lastControlTask.junctionId;
                    currentJunctionPriority = lastControlTask.controlPriority;
                    Timber.d("currentJunctionPriority id " + lastControlTask.controlPriority + " current " + lastControlTask.junctionId);
                }
            }

            synchronized (imageMutex){
                //jump over the previous junction images
                ImageData polled = imageDataQueue.poll();

                // With no control task the current id stays 0, so only images with negative
                // junction ids are skipped.
                if (polled != null && polled.junctionId < currentJunctionId) {
                    releaseImageWithLock(polled);
                    Timber.d("release image " + polled.junctionId + " " + polled.getKey());
                    continue;
                }

                if (polled != null) {
                    Timber.d("get Priority id " + polled.getSeqId() + " " + polled.priority + " junction " + polled.junctionId + " sig " + polled.getKey() + " cache " + polled.cacheId);
                    //if android stream video to car, and car is still paused, then do not transfer any far junction image
                    if (polled.junctionId == currentJunctionId &&
                        currentJunctionPriority == 0 && polled.isFarImage()) {
                        releaseImageWithLock(polled);
                        Timber.d("release image " + polled.junctionId + " " + polled.getKey());
                        continue;
                    }
                } else {
                    Timber.d("get image Data null");
                }

                if (polled == null) {
                    // poll returns null only on an empty queue, so this waits until addImageData
                    // or clearLock notifies. The wait releases imageMutex, and continue then
                    // re-reads the control task.
                    if (imageDataQueue.isEmpty()){
                        imageMutex.wait();
                    }
                    Timber.d("no image, wait");
                    continue;
                } else {
                    return polled;
                }
            }
        }
    }

    /**
     * Blocks until a stop or end image is pending, then removes and returns one of them; with
     * several pending, the choice follows HashMap iteration order.
     */
    public ImageData takeStopImageData() throws InterruptedException {
        synchronized (imageMutex){
            while (readyToTransferStopImage.size() == 0){
                imageMutex.wait();
            }

            Iterator<ImageData> iterator = readyToTransferStopImage.values().iterator();

            if (iterator != null && iterator.hasNext()){
                ImageData imageData = iterator.next();
                iterator.remove();
                Timber.d("get image to stop " + imageData.getKey());
                return imageData;

            } else {
                return null;
            }
        }
    }

    /**
     * Returns ID_UNSET (0) for an unknown signature. For a known one it raises
     * newestUsedJunctionId to the larger value, so 7 then 9 leaves 9.
     */
    public short queryAndUpdate(String sig , int junctionId) {
        Timber.d("query and update " + sig);
        synchronized (imageMutex){
            if (signatureDeviceCacheIdMap.containsKey(sig)){
                ImageData imageData = signatureDeviceCacheIdMap.get(sig);
                imageData.newestUsedJunctionId = Math.max(imageData.newestUsedJunctionId , junctionId);
                return imageData.cacheId;
            } else {
                return NavigationConstants.ID_UNSET;
            }
        }
    }

    /**
     * Clears the task it returns, so each task set is handed out once; a second setControlTask
     * before polling replaces the first.
     */
    public ControlTask pollControllTask() throws InterruptedException {
        synchronized (mutex){
            ControlTask task;

            while ((task = this.controlTask) == null){
                mutex.wait();
            }

            this.controlTask = null;
            return task;
        }
    }

    /**
     * Returns the slot stamped with the current time; unlike releaseImageWithLock it deletes no
     * file.
     */
    public void releaseToPool(short cacheId , String signature) {
        synchronized (imageMutex){
            signatureDeviceCacheIdMap.remove(signature);
            availableCacheSet.add(new ImageId(cacheId , System.currentTimeMillis()));
        }
    }

    public void releaseImage(ImageData imageData) {
        synchronized (imageMutex){
            releaseImageWithLock(imageData);
        }
    }

    /**
     * Does not lock imageMutex itself, so callers must already hold it. The pool has its own lock.
     */
    public void releaseImageWithLock(ImageData imageData){
        if (imageData == null){
            return;
        }

        signatureDeviceCacheIdMap.remove(imageData.getKey());
        availableCacheSet.add(new ImageId(imageData.cacheId , System.currentTimeMillis()));
        Timber.d("release image " + availableCacheSet.size());
        if (imageData.file != null && imageData.file.exists()){
            imageData.file.delete();
        }
    }

    /**
     * Returns 0 when the pool is empty, which equals ID_UNSET and fails
     * NavigationConstants.validate.
     */
    public short acquireId() {
        ImageId imageId = availableCacheSet.acquire();
        if (imageId == null){
            return 0;
        } else {
            Timber.d("acquireId " + imageId.imageId);
            return imageId.imageId;
        }
    }

    /**
     * Returns 0 for an unknown key.
     */
    public int getImageId(String key) {
        ImageData imageData;
        synchronized (imageMutex){
            imageData = signatureDeviceCacheIdMap.get(key);
        }

        if (imageData != null){
            return imageData.cacheId;
        }
        Timber.d("Cannot get image id " + key);
        return 0;
    }

    /**
     * Takes the two locks one after the other, never nested.
     */
    public void clear() {
        synchronized (imageMutex){
            clearLock();
        }

        synchronized (mutex){
            this.lastControlTask = null;
            this.controlTask = null;
        }
    }

    /**
     * The caller must hold imageMutex, or notifyAll throws IllegalMonitorStateException. The slot
     * pool is emptied as well, so acquireId returns 0 until prepare runs. Woken takeImageData
     * threads find the queue empty and wait again.
     */
    public void clearLock() {
        Timber.d("clear queue processor");
        signatureDeviceCacheIdMap.clear();
        availableCacheSet.clear();
        imageDataQueue.clear();
        readyToTransferStopImage.clear();
        stopImageDataOnDevice.clear();
        imageMutex.notifyAll();
    }

    /**
     * Drops pending queue entries and the key map but leaves pending stop images, stop images on
     * device and the slot pool untouched.
     */
    public void setArriveGoal() {
        synchronized (imageMutex){
            imageDataQueue.clear();
            signatureDeviceCacheIdMap.clear();
        }
    }

    /**
     * Rebuilds the pool as ids 1..cacheCapacity with priority 0, which discards any release
     * timestamps.
     */
    public void prepare() {
        synchronized (imageMutex){
            clearLock();
            initAvailableCacheSetLock();
        }
    }

    public ControlTask getLastControlTask() {
        synchronized (mutex){
            return lastControlTask;
        }
    }

    /**
     * setStopDataOnDevice stores entries under the image's priority, so a lookup finds one only
     * when the flag equals that priority.
     */
    public ImageData getLastStopImageOnDevice(int currentNavFlag) {
        synchronized (imageMutex){
            if (stopImageDataOnDevice.containsKey(currentNavFlag)){
                return stopImageDataOnDevice.get(currentNavFlag);
            } else {
                return null;
            }
        }
    }

    public void setStopDataOnDevice(ImageData imageData){
        synchronized (imageMutex){
            Timber.d("set stop image data " + imageData.priority + " " + imageData.cacheId);
            stopImageDataOnDevice.put(imageData.priority , imageData);
        }
    }

    public int getAvailableAllocate(){
        return availableCacheSet.size();
    }

    public boolean isTransferFinish(){
        synchronized (imageMutex){
            Timber.d("pending image "+ imageDataQueue.size() + " readyToTransfer stop " + readyToTransferStopImage.size());
            Timber.d("stop data " + stopImageDataOnDevice.get(12) );
            // True only when both queues are empty and stop images are recorded under keys 11 and
            // 12.
            return imageDataQueue.size() == 0 && readyToTransferStopImage.size() == 0 && stopImageDataOnDevice.get(11) != null && stopImageDataOnDevice.get(12) != null;
        }
    }

    public void removeLastStopImage(int navFlag){
        synchronized (imageMutex){
            stopImageDataOnDevice.remove(navFlag);
        }
    }

    public static class ImageId implements Comparable<ImageId> {
        public short imageId;
        public long priority;

        public ImageId(short imageId , long priority){
            this.imageId = imageId;
            this.priority = priority;
        }

        /**
         * Orders by ascending priority, so the pool's poll returns the id with the smallest
         * priority first.
         */
        @Override
        public int compareTo(ImageId obj) {
            if (priority < obj.priority){
                return -1;
            } else if (priority > obj.priority){
                return 1;
            } else {
                return 0;
            }
        }
    }
}
