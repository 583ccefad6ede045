/*
 * Opens a journey-update subscription for a newly created public journey, then likes that journey
 * through the repository. The first event received must be a like-count event carrying a journey
 * with one like.
 */
package com.solvino.sunray.data.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solvino.sunray.model.journey.Journey;

import java.util.concurrent.TimeUnit;

import io.reactivex.observers.BaseTestConsumer;
import io.reactivex.subscribers.TestSubscriber;
import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ApiSubscriptionImpl hears a journey's like count change over the GraphQL subscription of the local cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiSubscriptionCloudTest {

    @Test
    public void aLikeReachesTheJourneysSubscribers() throws Exception {
        CloudTestAccounts accounts = new CloudTestAccounts();
        accounts.signIn("subscriber@example.com", "secret-1");
        ApiDataRepositoryImpl repository = new ApiDataRepositoryImpl(accounts.api);
        Journey journey = new Journey();
        journey.setTitle("Listened to");
        journey.setPublic(true);
        String id = repository.createJourney(journey).blockingFirst();

        TestSubscriber<Pair<ApiSubscription.JourneyUpdateEvent, Journey>> events =
                new ApiSubscriptionImpl(accounts.api).subscribeJourneyUpdateEvent(id).test();
        // The one-second pause gives the subscription time to be set up before the like is sent. A
        // like sent earlier could be missed, and the wait below would then run out.
        Thread.sleep(1000);
        repository.updateJourneyLikes(id, true, false).blockingFirst();

        // awaitCount waits up to five seconds for one value but does not fail by itself. The
        // get(0) that follows is what fails if nothing arrived.
        events.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 5000);
        assertEquals(ApiSubscription.JourneyUpdateEvent.LIKE_COUNT_EVENT, events.values().get(0).getFirst());
        assertEquals(1, events.values().get(0).getSecond().getLikesCount());
        // Cancelling ends the subscription so it does not keep running after the test.
        events.cancel();
    }
}
