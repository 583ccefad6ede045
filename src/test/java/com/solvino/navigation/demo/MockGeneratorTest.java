/*
 * Writes a route.cfg into RouteInfoSource.DEMO_DIRECTORY, loads it, and replays it through
 * MockGenerator into a MockQueueProcessor, reading back the ControlTask each tick leaves.
 * generateData emits one tick's data and convertData turns it into a task on the queue; tick pairs
 * the two. Images registered in the queue under the keys the ImageOptions and TextOptions
 * factories produce become the task's background and next-road ids once the replay reaches their
 * junction.
 */
package com.solvino.navigation.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.solvino.map.model.AnnotationTurnSymbol;
import com.solvino.navigation.data.ControlTask;
import com.solvino.navigation.data.ImageData;
import com.solvino.navigation.generator.ImageGenerator.ImageOptions;
import com.solvino.navigation.generator.ImageGenerator.TextOptions;
import com.solvino.navigation.generator.NavigationConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** The demo generator replays route.cfg tick by tick into the queue processor's control task. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MockGeneratorTest {

    /**
     * The three logs fall on ticks 0, 4 and 5. The first log's 5 and 300 come back as blockCount
     * and distance, and only the last one carries the junction 1 where the images are registered.
     */
    private static final String ROUTE = "comment\nSTART\ntrue\n3\nMain St\nSide St\nGoal Rd\n"
            + "2\n0 1 left\n1 2 destination\n"
            + "1\n10 20 30 40\n"
            + "3\n0 0 5 300 0\n4 0 3 100 0\n5 1 2 40 0\n";

    @Test
    public void replaysRouteIntoControlTasks() throws IOException {
        // The directory is created first, since FileWriter does not create missing parent
        // directories.
        RouteInfoSource.DEMO_DIRECTORY.mkdirs();
        try (FileWriter writer = new FileWriter(new File(RouteInfoSource.DEMO_DIRECTORY, "route.cfg"))) {
            writer.write(ROUTE);
        }
        RouteInfoSource source = new RouteInfoSource();
        source.loadRoutingPlan();
        MockQueueProcessor queue = new MockQueueProcessor(16);
        MockGenerator generator = new MockGenerator(queue, RuntimeEnvironment.getApplication(), source);
        generator.generateWithSymbol(105, false);
        // Each image takes a slot from the queue and is keyed as the generator will ask for it;
        // both sit at junction 1.
        short nearId = register(queue, 1, ImageData.Priority.JUNCTION_VIEW_NEAR, ImageOptions.newJunctionNearOption("1", false).getKey());
        short goalId = register(queue, 1, ImageData.Priority.NEXT_ROAD_ARRIVED, TextOptions.newGoalArrived("Goal Rd", false).getKey());

        ControlTask task = tick(generator, queue);
        assertEquals(300, task.distance);
        assertEquals(5, task.blockCount);
        // Nothing is registered for the first log's junction, so no background is chosen.
        assertEquals(NavigationConstants.ID_UNSET, task.backgroundId);
        assertEquals(30, task.bestFitViewX);
        assertEquals(AnnotationTurnSymbol.getSymbolId("left", false), task.navigationIcon);

        // ticks 1 to 3 close the gap to the next log evenly: 300 + (100 - 300) / 3 = 234
        assertEquals(234, tick(generator, queue).distance);
        // Ticks 2 and 3 keep closing the gap; their distances are not checked.
        tick(generator, queue);
        tick(generator, queue);
        // Tick 4 lands on the second log and shows its distance unchanged.
        assertEquals(100, tick(generator, queue).distance);

        task = tick(generator, queue);
        assertEquals(40, task.distance);
        assertEquals(nearId, task.backgroundId);
        assertEquals(goalId, task.nextRoadImgId);

        // past the last log there is no data, and the replay then starts over
        assertNull(generator.generateData());
        // tick would fail on a null result, which is why generateData was called directly just
        // before; the next tick restarts the replay.
        assertEquals(300, tick(generator, queue).distance);
    }

    private static short register(MockQueueProcessor queue, int junction, int priority, String key) {
        short id = queue.acquireId();
        queue.markImageData(new ImageData(id, junction, priority, key, false));
        return id;
    }

    /**
     * blockingFirst waits for the tick's first value, and the result is whatever task convertData
     * last handed to the queue.
     */
    private static ControlTask tick(MockGenerator generator, MockQueueProcessor queue) {
        generator.convertData(generator.generateData().blockingFirst(), null, null);
        return queue.getLastControlTask();
    }
}
