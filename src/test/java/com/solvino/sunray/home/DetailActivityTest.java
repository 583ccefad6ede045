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
import com.solvino.sunray.model.impl.CommentsManagerImpl;
import com.solvino.sunray.model.impl.CreationManagerImpl;
import com.solvino.sunray.model.impl.LikeManagerImpl;
import com.solvino.sunray.profiles.FollowerProfileTest;
import com.solvino.sunray.profiles.notification.FollowerProfileActivity;
import com.solvino.sunray.widgets.CreationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/**
 * A creation's detail page, as a creation list opens it: the creation, unpacked from its file in
 * the local cloud's storage, is drawn in a square preview on the screen; from its comments count
 * the rider opens the comments page and sends a comment, which the page lists and the database counts;
 * a tap on a comment, or on a liker in the likes list, opens that rider's profile.
 */
@RunWith(AppStart.class)
public class DetailActivityTest {

    /** The view on the activity's screen that shows this text, once it shows. */
    private static View shown(Activity activity, String text) {
        assertTrue(Await.until(() -> AppStart.texts(activity).contains(text), 10_000));
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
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
    public void aCommentSentFromTheCommentsPageIsListedAndCounted() throws Exception {
        AppStart.signIn("critic@example.com", "secret-1");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("creation_id", "preset-weather")).setup().get();
        detail.findViewById(R.id.comments_count).performClick();
        Activity comments = AppStart.next();
        TextView input = comments.findViewById(R.id.users_comment);
        assertFalse(comments.findViewById(R.id.comment).isEnabled());

        input.setText("Nice colours");
        comments.findViewById(R.id.comment).performClick();
        RecyclerView list = comments.findViewById(R.id.comments_list);
        assertTrue(Await.until(() -> list.getAdapter().getItemCount() == 1, 10_000));
        assertEquals(1, (int) new CommentsManagerImpl().getCommentsCount("preset-weather").blockingFirst());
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
        String ann = FollowerProfileTest.rider("ann.likes@example.com", "Ann Likes");
        String bob = FollowerProfileTest.rider("bob.likes@example.com", "Bob Likes");
        for (String fan : new String[]{ann, bob}) {
            // each liked it on their own phone, as DetailPresenter likes
            new CreationManagerImpl().addLikeCount("preset-weather")
                    .andThen(new LikeManagerImpl().addLikeCreation("preset-weather", fan)).blockingAwait();
        }
        AppStart.signIn("looker@example.com", "secret-1");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("creation_id", "preset-weather")).setup().get();
        detail.findViewById(R.id.like_count).performClick();
        Activity likers = AppStart.next();

        AppStart.touch(shown(likers, "Bob Likes"));
        assertTrue(AppStart.texts(likers).contains("Ann Likes"));
        Activity profile = AppStart.next();
        assertTrue(profile instanceof FollowerProfileActivity);
        assertEquals(bob, profile.getIntent().getStringExtra("user_id"));
    }
}
