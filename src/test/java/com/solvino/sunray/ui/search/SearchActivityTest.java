/*
 * Holds three independent checks. The group search screen is checked against the local cloud.
 * UserSearchAdapter's follower insertion is checked against its notifications.
 * SimpleDraweeViewUtils is checked for building a controller for a sized picture. The first test
 * seeds groups through GroupInfoActivityTest.group, finds the toolbar's text box and submits
 * queries with the search action, waiting for the screen's texts to change. The second counts
 * insert notifications with an observer on an adapter that fills a list the test owns. The third
 * needs only the application context.
 */
package com.solvino.sunray.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.cloudstub.CloudServer;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.settings.group.info.GroupInfoActivityTest;
import com.solvino.sunray.ui.search.adapter.UserSearchAdapter;
import com.solvino.sunray.utils.SimpleDraweeViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The group search, as AddGroupFragment opens it, asks the local cloud's search service, which
 * finds the public groups of the Firebase stand-in by name; a private one is not found.
 */
@RunWith(AppStart.class)
public class SearchActivityTest {

    @Test
    public void aGroupSearchFindsThePublicGroup() throws Exception {
        // The registered user's id serves as both the groups' owner and their last argument.
        String owner = CloudServer.local().state().register("owner@example.com", "secret-1").id;
        GroupInfoActivityTest.group(owner, "Night riders", true, owner);
        // This name also matches "NIGHT", so its absence below shows the search skips it for a
        // reason other than its name.
        GroupInfoActivityTest.group(owner, "Night owls", false, owner);
        GroupInfoActivityTest.group(owner, "Dawn patrol", true, owner);
        Activity main = AppStart.signIn("rider@example.com", "secret-1");

        // The extra picks the group search, and the screen is built directly with it rather than
        // reached by a tap.
        Activity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(main, SearchActivity.class).putExtra("intent_search_type", "Group")).setup().get();
        ViewGroup toolbar = search.findViewById(R.id.toolbar);
        EditText input = null;
        // Walks the toolbar's children from index 0 until one is an EditText, the search box; the
        // loop stops at the first one found.
        for (int i = 0; input == null; i++) {
            input = toolbar.getChildAt(i) instanceof EditText ? (EditText) toolbar.getChildAt(i) : null;
        }
        // Upper-case input against "Night riders" checks that matching ignores case.
        input.setText("NIGHT");
        // The search action submits the query as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Await.until(() -> AppStart.texts(search).contains("Night riders"), 10_000));
        // The found group's row must show the member-count text formatted with 1.
        assertTrue(AppStart.texts(search).contains(search.getString(R.string.string_number_of_members, 1)));
        assertFalse(AppStart.texts(search).contains("Night owls"));
        assertFalse(AppStart.texts(search).contains("Dawn patrol"));
        // A query no seeded group matches must replace the list with the formatted "no item found"
        // text for groups.
        input.setText("Sunrise");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String none = search.getString(R.string.string_no_item_found, search.getString(R.string.text_request_type_group));
        assertTrue(Await.until(() -> AppStart.texts(search).contains(none), 10_000));
    }

    @Test
    public void aFollowerAddedByUidGetsOneRowOfItsOwn() {
        UserSearchAdapter adapter = new UserSearchAdapter();
        List<User> users = new ArrayList<>();
        // The test keeps this list and reads it afterwards, so the check relies on addFollower
        // writing into the list given to setUsers.
        adapter.setUsers(users);
        // A one-element array lets the anonymous observer add to a count the test reads
        // afterwards.
        int[] inserted = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });

        adapter.addFollower("uid-1");
        adapter.addFollower("uid-2");
        // Adding "uid-1" a second time must neither add a row nor send an insert.
        adapter.addFollower("uid-1");

        assertEquals(Arrays.asList("uid-1", "uid-2"), users.stream().map(User::getUid).collect(Collectors.toList()));
        // Two distinct uids give two inserted items: the duplicate adds nothing.
        assertEquals(2, inserted[0]);
    }

    @Test
    public void aPictureSizedByItsParentOrContentGetsAController() {
        SimpleDraweeView picture = new SimpleDraweeView(RuntimeEnvironment.getApplication());
        // Width MATCH_PARENT and height WRAP_CONTENT give a picture sized by its parent and by its
        // content, the case under test.
        picture.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        assertNotNull(SimpleDraweeViewUtils.getDraweeController(picture, "https://example.com/group.png"));
    }
}
