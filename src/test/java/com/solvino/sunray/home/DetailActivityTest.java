package com.solvino.sunray.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solvino.cloudstub.CloudServer;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.impl.CommentsManagerImpl;
import com.solvino.sunray.model.impl.CreationManagerImpl;
import com.solvino.sunray.model.impl.LikeManagerImpl;
import com.solvino.sunray.profiles.FollowerProfileTest;
import com.solvino.sunray.profiles.notification.FollowerProfileActivity;
import com.solvino.sunray.widgets.CreationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


/**
 * A creation's detail page, as a creation list opens it: the creation, unpacked from its file in
 * the local cloud's storage, is drawn in a square preview on the screen; on a rider's published
 * creation, a touch on its heart likes it, one on its comments count opens the comments page,
 * where a sent comment is listed and counted, and one on its like count the likes list; a tap on
 * a comment, or on a liker's name, opens that rider's profile.
 */
@RunWith(AppStart.class)
public class DetailActivityTest {

    /** The view on the activity's screen that shows this text, once it shows. */
    private static View shown(Activity activity, String text) {
        assertTrue(Await.until(() -> AppStart.texts(activity).contains(text), 10_000));
        return AppStart.find(activity.getWindow().getDecorView(), text);
    }

    /**
     * A rider's weather creation, added as SaveCreationPresenter adds it (its files: the weather
     * preset's, in the local cloud's storage) and published as DetailPresenter publishes it.
     */
    private static String published(String makerEmail) {
        String maker = FollowerProfileTest.rider(makerEmail, "Mia Maker");
        Creation creation = new Creation();
        creation.setAuthor(maker);
        creation.setDisplayName("Mia's weather");
        creation.setCreationType("weather");
        creation.setAppData("preset-weather.zip");
        creation.setPreviewImage("preset-weather.png");
        creation.setPreviewThumbnail("preset-weather.png");
        CreationManagerImpl creations = new CreationManagerImpl();
        creation.setCreationId(creations.addNewCreation(creation).blockingFirst());
        creations.updateCreationToPublic(creation, creation.getAuthor()).blockingAwait();
        return creation.getCreationId();
    }

    /** The creation's detail page, as a creation list opens it, once it shows the creation. */
    private static Activity open(String creationId) {
        // in touch mode, as the phone of a rider who came by touch: no button takes the focus and scrolls the page
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("creation_id", creationId)).setup().get();
        shown(detail, "Mia's weather");
        return detail;
    }

    /** The creation's detail page: a rider's touch on one of its counts. */
    private static Activity openCount(String creationId, int count) throws Exception {
        Activity detail = open(creationId);
        View counted = detail.findViewById(count);
        assertTrue(counted.isShown() && counted.getWidth() > 0 && counted.getHeight() > 0);
        AppStart.touch(counted);
        return AppStart.next();
    }

    @Test
    public void thePreviewShowsTheCreation() throws Exception {
        AppStart.signIn("viewer@example.com", "secret-1");
        // A phone's screen is in touch mode, where no button takes the focus and scrolls the page.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("creation_id", "preset-weather")).setup().get();
        CreationView preview = detail.findViewById(R.id.preview_image);
        assertTrue(Await.until(() -> preview.getCreation() != null, 15_000));

        assertEquals("WeatherConditionWidget", preview.getCreation().getWidgets().get(1).getType());
        Rect onScreen = new Rect();
        assertTrue(preview.isShown() && preview.getGlobalVisibleRect(onScreen));
        assertEquals(preview.getWidth(), onScreen.height());
        assertEquals(detail.getWindow().getDecorView().getWidth(), preview.getWidth());
    }

    @Test
    public void aTouchOnTheHeartLikesTheCreation() throws Exception {
        String creation = published("mia.heart@example.com");
        AppStart.signIn("fan@example.com", "secret-1");
        Activity detail = open(creation);
        // a weather creation shows no places to pick (only a POI creation does)
        assertFalse(detail.findViewById(R.id.toggle_gas_station).isShown());

        AppStart.touch(detail.findViewById(R.id.like_image));
        TextView likes = detail.findViewById(R.id.like_count);
        assertTrue(Await.until(() -> "1".contentEquals(likes.getText()), 10_000));
        String fan = CloudServer.local().state().userByEmail("fan@example.com").id;
        assertTrue(new LikeManagerImpl().isLikedCreation(fan, creation).blockingGet());
    }

    @Test
    public void aCommentSentFromTheCommentsPageIsListedAndCounted() throws Exception {
        String creation = published("mia.comments@example.com");
        AppStart.signIn("critic@example.com", "secret-1");
        Activity comments = openCount(creation, R.id.comments_count);
        TextView input = comments.findViewById(R.id.users_comment);
        assertFalse(comments.findViewById(R.id.comment).isEnabled());

        input.setText("Nice colours");
        comments.findViewById(R.id.comment).performClick();
        RecyclerView list = comments.findViewById(R.id.comments_list);
        assertTrue(Await.until(() -> list.getAdapter().getItemCount() == 1, 10_000));
        assertEquals(1, (int) new CommentsManagerImpl().getCommentsCount(creation).blockingFirst());
        assertEquals("", input.getText().toString());

        // a tap on the comment's text asks for its writer's profile
        AppStart.touch(shown(comments, "Nice colours"));
        Activity profile = AppStart.next();
        assertTrue(profile instanceof FollowerProfileActivity);
        assertEquals(CloudServer.local().state().userByEmail("critic@example.com").id,
                profile.getIntent().getStringExtra("user_id"));
    }

    @Test
    public void aLikersNameOnTheLikesPageOpensTheirProfile() throws Exception {
        String creation = published("mia.likes@example.com");
        String ann = FollowerProfileTest.rider("ann.likes@example.com", "Ann Likes");
        String bob = FollowerProfileTest.rider("bob.likes@example.com", "Bob Likes");
        for (String fan : new String[]{ann, bob}) {
            // each liked it on their own phone, as DetailPresenter likes
            new CreationManagerImpl().addLikeCount(creation)
                    .andThen(new LikeManagerImpl().addLikeCreation(creation, fan)).blockingAwait();
        }
        AppStart.signIn("looker@example.com", "secret-1");
        Activity likers = openCount(creation, R.id.like_count);

        AppStart.touch(shown(likers, "Bob Likes"));
        assertTrue(AppStart.texts(likers).contains("Ann Likes"));
        Activity profile = AppStart.next();
        assertTrue(profile instanceof FollowerProfileActivity);
        assertEquals(bob, profile.getIntent().getStringExtra("user_id"));
    }
}
