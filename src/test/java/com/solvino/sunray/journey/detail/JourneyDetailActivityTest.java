/*
 * Checks a journey detail screen and the MusicPlayer behind it. publish registers and logs in an
 * author through the app's API classes and creates a two-spot public journey. The first test then
 * signs in a rider, opens the author's profile by intent action and follows profile, detail, likes
 * list and comments list through AppStart.next. It checks each step both on screen and in the
 * local cloud's state. The two music tests drive MusicPlayer directly on Robolectric's
 * ShadowMediaPlayer, and each first registers media info for the file URI it plays.
 */
package com.solvino.sunray.journey.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.cloudstub.CloudServer;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.data.api.ApiDataRepositoryImpl;
import com.solvino.sunray.data.api.GraphqlApiImpl;
import com.solvino.sunray.data.api.repository.AuthRepositoryImpl;
import com.solvino.sunray.data.usecase.login.SaveUserPayloadUseCase;
import com.solvino.sunray.journey.commonui.ListInteractionsActivity;
import com.solvino.sunray.model.journey.Journey;
import com.solvino.sunray.model.journey.Spot;
import com.solvino.sunray.player.MusicPlayer;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;

import okhttp3.logging.HttpLoggingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Another rider's public journey, published from their phone to the local cloud, opens from the
 * journeys page of their profile with its spots; the rider likes it and comments on it from the
 * detail's like and comment counts.
 */
@RunWith(AppStart.class)
public class JourneyDetailActivityTest {

    /** A journey with two spots published through the app's API on the author's own phone (its own settings). */
    private static String publish(String email, String title) {
        Application app = RuntimeEnvironment.getApplication();
        // A named preference file, not the default preferences, keeps the author's saved login
        // apart from the rider who signs in later.
        AppSettings settings = new AppSettings(new PersistentSettings(app.getSharedPreferences("author-phone", 0), app));
        GraphqlApiImpl api = new GraphqlApiImpl(settings, new HttpLoggingInterceptor());
        AuthRepositoryImpl auth = new AuthRepositoryImpl(api);
        auth.register(email, "secret-1").blockingGet();
        // The saved login lets the API object, built on these settings, create the journey as the
        // author.
        new SaveUserPayloadUseCase(settings).buildUseCaseSingle(auth.loginWithEmail(email, "secret-1").blockingGet()).blockingGet();
        Journey journey = new Journey();
        journey.setTitle(title);
        journey.setPublic(true);
        for (String name : Arrays.asList("Tamsui pier", "Guandu bridge")) {
            Spot spot = new Spot();
            spot.setName(name);
            // Latitude grows by 0.02 for each spot already added, so the first spot sits at 25.1
            // and the second at 25.12, both at longitude 121.45.
            spot.setLat(25.1 + journey.getSpots().size() * 0.02);
            spot.setLon(121.45);
            journey.getSpots().add(spot);
        }
        // Returns the id of the created journey, used later to read its likes and comments from
        // the cloud.
        return new ApiDataRepositoryImpl(api).createJourney(journey).blockingFirst();
    }

    @Test
    public void aJourneyOpensWithItsSpotsAndIsLikedAndCommented() throws Exception {
        String journeyId = publish("author@example.com", "River path");
        // The author's id is looked up in the cloud's state by email, and the profile intent
        // carries it.
        String author = CloudServer.local().state().userByEmail("author@example.com").id;
        Activity main = AppStart.signIn("rider@example.com", "secret-1");
        String rider = CloudServer.local().state().userByEmail("rider@example.com").id;

        // The author's profile, as a notification or a journey's author name opens it.
        main.startActivity(new Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE").putExtra("user_id", author));
        Activity profile = AppStart.next();
        RecyclerView journeys = profile.findViewById(R.id.list);
        // Waits up to 15 seconds for exactly one row and the count text, since the published
        // journey is the author's only one.
        assertTrue(Await.until(() -> journeys.getChildCount() == 1 && AppStart.texts(profile).contains("1 journey"), 15_000));
        journeys.getChildAt(0).performClick();
        Activity detail = AppStart.next();
        assertTrue(detail instanceof JourneyDetailActivity);
        // One dot a spot over the player, the spots listed under it.
        ViewGroup dots = detail.findViewById(R.id.dotIndicators);
        JourneyContentFragment content = (JourneyContentFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        // One dot per spot, so two.
        assertTrue(Await.until(() -> dots.getChildCount() == 2, 10_000));
        // The adapter holds more than spots, and filtering to Spot leaves their names in publish
        // order.
        assertEquals(Arrays.asList("Tamsui pier", "Guandu bridge"), content.getAdapter().getItems().stream()
                .filter(item -> item instanceof Spot).map(item -> ((Spot) item).getName()).collect(Collectors.toList()));
        assertTrue(AppStart.texts(detail).contains("River path"));

        detail.findViewById(R.id.like_count).performClick();
        ListInteractionsActivity likes = (ListInteractionsActivity) AppStart.next();
        likes.findViewById(R.id.actionBtn).performClick();
        // Passes only once the like is stored in the cloud under the rider's id and the likes list
        // shows the rider.
        assertTrue(Await.until(() -> CloudServer.local().state().journeys.get(journeyId).likes.containsKey(rider) && AppStart.texts(likes).contains("rider"), 10_000));

        // The comment count on the same detail screen opens a second list.
        detail.findViewById(R.id.comments_count).performClick();
        ListInteractionsActivity comments = (ListInteractionsActivity) AppStart.next();
        TextView send = comments.findViewById(R.id.comment);
        ((TextView) comments.findViewById(R.id.users_comment)).setText("  ");
        // Text of spaces only leaves the send button disabled.
        assertTrue(!send.isEnabled());
        ((TextView) comments.findViewById(R.id.users_comment)).setText("Lovely light on the water");
        send.performClick();
        RecyclerView list = comments.findViewById(R.id.rvInteraction);
        assertTrue(Await.until(() -> list.getAdapter().getItemCount() == 1, 10_000));
        // The first entry of the journey's comments in the cloud holds the message and the
        // commenter's id.
        Map<String, Object> comment = CloudServer.local().state().journeys.get(journeyId).comments.get(0);
        assertEquals("Lovely light on the water", comment.get("message"));
        assertEquals(rider, comment.get("userId"));
    }

    /** The journey's music, played at full volume, fades out over two seconds when playback ends. */
    @Test
    public void theMusicFadesOutOverTwoSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        Uri song = Uri.parse("file:///sdcard/Music/river.mp3");
        // Registers a 60-second duration and no preparation delay for this URI, so
        // ShadowMediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, song), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MusicPlayer music = new MusicPlayer(app);
        assertTrue(music.start(song, false));
        // Unmuting first makes the fade start from full volume.
        music.mute(false);
        long start = SystemClock.uptimeMillis();
        music.graduallyDecreaseVol();
        // graduallyDecreaseVol must not return before 2000 ms of uptime have passed since the
        // call.
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
    }

    /** Stopped music starts again; a device's player throws when started after a stop without a new prepare. */
    @Test
    public void stoppedMusicStartsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Uri song = Uri.parse("file:///sdcard/Music/river.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, song), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Every MediaPlayer created from here on gets ASSERT behaviour, so a call its current
        // state forbids, such as start after stop without a new prepare, throws and fails the
        // test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        MusicPlayer music = new MusicPlayer(app);
        assertTrue(music.start(song, false));
        music.stop();
        // The second start must succeed after the stop.
        assertTrue(music.start(song, false));
    }
}
