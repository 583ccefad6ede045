/*
 * Demo queue processor that keeps two unbounded deques. Each added image goes into both, so the
 * regular consumer and the stop-image consumer each receive every image once. Cache ids are looked
 * up by key in the inherited signature map.
 */
package com.solvino.navigation.demo;

import com.solvino.navigation.data.ImageData;
import com.solvino.navigation.generator.NavigationConstants;
import com.solvino.navigation.generator.QueueProcessor;

import java.util.concurrent.LinkedBlockingDeque;

import timber.log.Timber;

public class MockQueueProcessor extends QueueProcessor {

    LinkedBlockingDeque<ImageData> imageDataList = new LinkedBlockingDeque<>();
    LinkedBlockingDeque<ImageData> stopImageDataList = new LinkedBlockingDeque<>();

    public MockQueueProcessor(int capacity) {
        super(capacity);
    }

    @Override
    public ImageData takeImageData() throws InterruptedException {
        // take blocks until an image has been added.
        ImageData imageData = imageDataList.take();
        Timber.d("poll image data ");
        return imageData;
    }

    @Override
    public void releaseImage(ImageData imageData) {
        // Only logs; nothing is freed or returned.
        Timber.d("release image");
    }

    @Override
    public void releaseToPool(short cacheId, String key) {
        Timber.d("release image to pool");
    }

    @Override
    public short queryAndUpdate(String key, int index) {
        // The index argument is ignored. An unknown key returns ID_UNSET, which convertData then
        // stores as the image id.
        Timber.d("query and update " + key);
        ImageData imageData = signatureDeviceCacheIdMap.get(key);
        if(imageData != null) {
            return imageData.cacheId;
        }
        return NavigationConstants.ID_UNSET;
    }

    @Override
    public ImageData takeStopImageData() throws InterruptedException {
        return stopImageDataList.take();
    }

    @Override
    public void addImageData(ImageData imageData) {

        imageDataList.add(imageData);
        stopImageDataList.add(imageData);
    }
}
