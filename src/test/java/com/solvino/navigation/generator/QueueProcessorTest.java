/*
 * Plain JUnit tests of QueueProcessor. Its ids come from a pool sized at construction and return
 * through releaseToPool. It drops queued images of junctions the current ControlTask has passed,
 * deleting their file and freeing their slot. TemporaryFolder gives each image a real file so the
 * deletion can be checked.
 */
package com.solvino.navigation.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.solvino.navigation.data.ControlTask;
import com.solvino.navigation.data.ImageData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;

/** The queue processor hands out the dashboard's image cache slots and the images to send. */
public class QueueProcessorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void slotsRunOutAndComeBackOldestReleasedFirst() throws InterruptedException {
        QueueProcessor queue = new QueueProcessor(3);
        // A pool of 3 hands out 0, 1 and 2 in some order, whose sum is 6.
        assertEquals(6, queue.acquireId() + queue.acquireId() + queue.acquireId());
        // With all three ids out, a fourth request yields 0.
        assertEquals(0, queue.acquireId());

        queue.releaseToPool((short) 2, "b");
        // The pause gives the two releases different times, so slot 2, released first, is handed
        // out first.
        Thread.sleep(5);
        queue.releaseToPool((short) 1, "a");
        assertEquals(2, queue.acquireId());
        assertEquals(1, queue.acquireId());
        // Releasing a slot also forgets its key.
        assertEquals(NavigationConstants.ID_UNSET, queue.queryAndUpdate("a", 0));
    }

    @Test
    public void imagesOfPassedJunctionsAreDroppedAndTheirSlotFreed() throws Exception {
        QueueProcessor queue = new QueueProcessor(2);
        ControlTask task = new ControlTask();
        task.junctionId = 5;
        task.controlPriority = ControlTask.PRIORITY_NEAR_SYMBOL;
        queue.setControlTask(task);

        ImageData passed = image(queue, 4, "passed");
        ImageData current = image(queue, 5, "current");
        queue.addImageData(passed);
        queue.addImageData(current);

        // The task sits at junction 5, so the junction 4 image is skipped and discarded.
        assertSame(current, queue.takeImageData());
        assertFalse(passed.file.exists());
        // Of the two slots, the current image still holds one, so the freed one is the only one
        // available.
        assertEquals(1, queue.getAvailableAllocate());
        assertEquals(NavigationConstants.ID_UNSET, queue.queryAndUpdate("passed", 5));
    }

    private ImageData image(QueueProcessor queue, int junction, String key) throws IOException {
        ImageData data = new ImageData(queue.acquireId(), junction, ImageData.Priority.JUNCTION_VIEW_NEAR, key, false);
        File file = folder.newFile(key + ".png");
        data.setData(file);
        queue.markImageData(data);
        return data;
    }
}
