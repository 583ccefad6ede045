/*
 * Drives the comment list of ListInteractionsActivity end to end under Robolectric. The test logs
 * a user in through the app's own API and settings classes and publishes a journey, then opens the
 * list and waits with runUntil for the first load to end. It then writes a comment outside the
 * screen and fires pullDown to refresh. Both helpers work on the main looper, so everything the
 * activity posts there runs only when they idle it.
 */
package com.solvino.sunray.journey.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.data.api.ApiDataRepositoryImpl;
import com.solvino.sunray.data.api.GraphqlApiImpl;
import com.solvino.sunray.data.api.repository.AuthRepositoryImpl;
import com.solvino.sunray.data.usecase.login.SaveUserPayloadUseCase;
import com.solvino.sunray.model.basic.Comment;
import com.solvino.sunray.model.journey.Journey;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;

import okhttp3.logging.HttpLoggingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A journey's comments after the app's start, against the local cloud: a comment written
 * elsewhere shows once the rider pulls the list down, the pull reaching the screen through
 * rxbinding's RxSwipeRefreshLayout (stand-in on AndroidX's SwipeRefreshLayout).
 */
@RunWith(AppStart.class)
public class ListInteractionsActivityTest {

    /**
     * Polls up to 200 times, sleeping 20 ms and then draining the main looper each round, so it
     * gives up after about four seconds of sleep. The sleep gives work on other threads time to
     * finish, and idle runs whatever it posted to the main thread.
     */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition that never became true fails the test here rather than letting it go on with
        // stale state.
        assertTrue(done.getAsBoolean());
    }

    /**
     * A finger pulling the list down from its top and letting go. The layout tells its listener
     * when its spinner's animation ends; Robolectric runs view animations without that end
     * callback, so it is made here once the animation has run.
     */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // Every event below shares this down time, so the layout reads them as one gesture.
        long start = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The finger goes down 10 pixels from the top, at the layout's horizontal middle.
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The drag runs from 30 to 1500 in 30-pixel steps, 50 move events, and the finger lifts at
        // the same height.
        for (int y = 30; y <= 1500; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 1500, 0));
        // Advancing the main looper's clock by 500 ms lets the release animation run before the
        // refreshing state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(layout.isRefreshing());
        // onAnimationEnd is protected on View, so it is reached by reflection and opened with
        // setAccessible.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // The RecyclerView is the layout's list content, so only the other children, the
            // spinner, get the end call.
            if (!(layout.getChildAt(i) instanceof RecyclerView)) {
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
    }

    @Test
    public void aNewCommentShowsWhenTheRiderPullsTheListDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The rider's login, as LoginViewModel stores it, and a journey published through the API.
        AppSettings settings = new AppSettings(new PersistentSettings(PreferenceManager.getDefaultSharedPreferences(app), app));
        GraphqlApiImpl api = new GraphqlApiImpl(settings, new HttpLoggingInterceptor());
        AuthRepositoryImpl auth = new AuthRepositoryImpl(api);
        auth.register("commenter@example.com", "secret-1").blockingGet();
        // The login result is saved through SaveUserPayloadUseCase into the same settings the API
        // object was built with, so the journey below is created as this logged-in user.
        new SaveUserPayloadUseCase(settings).buildUseCaseSingle(auth.loginWithEmail("commenter@example.com", "secret-1").blockingGet()).blockingGet();
        ApiDataRepositoryImpl repository = new ApiDataRepositoryImpl(api);
        Journey journey = new Journey();
        journey.setTitle("River path");
        journey.setPublic(true);
        // blockingFirst waits for the created journey's id, which the intent below carries.
        String journeyId = repository.createJourney(journey).blockingFirst();

        ListInteractionsActivity activity = Robolectric.buildActivity(ListInteractionsActivity.class,
                ListInteractionsActivity.Companion.createIntent(app, journeyId,
                        ListInteractionsActivity.ItemType.TYPE_JOURNEY, ListInteractionsActivity.InteractionType.TYPE_COMMENT))
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.rvInteraction);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.layoutRefresh);
        // Waiting for the first load to end makes the zero below a count of loaded comments, not
        // of a list not yet filled.
        runUntil(() -> !refresh.isRefreshing());
        assertEquals(0, list.getAdapter().getItemCount());

        // The comment goes in through the repository, outside the screen.
        repository.updateJourneyComments(journeyId, "Lovely light on the water", true).blockingFirst();
        // The count is still zero, so the screen does not pick up the new comment on its own, and
        // only the pull below brings it in.
        assertEquals(0, list.getAdapter().getItemCount());
        pullDown(refresh);
        runUntil(() -> list.getAdapter().getItemCount() == 1);
        // The text is read from the view model's interactions, whose first item is cast to
        // Comment.
        assertEquals("Lovely light on the water", ((Comment) activity.getViewModel().getInteractions().getValue().get(0)).getMessage());
    }
}
