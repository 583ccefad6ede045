/*
 * Drives the owner's member editor against the local cloud server. An owner, a member and a rider
 * with a pending join request are set up through the model classes, and the editor is built twice
 * with Robolectric: first on its default tab, then on the candidates' tab. Each time the test
 * touches the row's button and polls until the list view stops being shown.
 */
package com.solvino.sunray.settings.group.edit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvino.cloudstub.CloudServer;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.model.impl.GroupManagerImpl;
import com.solvino.sunray.model.impl.UserManagerImpl;
import com.solvino.sunray.profiles.FollowerProfileTest;
import com.solvino.sunray.settings.group.info.GroupInfoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The owner's member editor: removing the last member and declining the last join request each
 * take the emptied list away with the rest of the tab's content.
 */
@RunWith(AppStart.class)
public class EditMembersActivityTest {

    @Test
    public void theLastMemberRemovedAndTheLastRequestDeclinedEmptyTheirTabs() throws Exception {
        // The owner's id comes from the registration, and the sign-in that follows uses the same
        // credentials, so the editor acts for the group's owner.
        String owner = CloudServer.local().state().register("owner@example.com", "secret-1").id;
        Activity main = AppStart.signIn("owner@example.com", "secret-1");
        String member = FollowerProfileTest.rider("mem@example.com", "Mem Rider");
        String asker = FollowerProfileTest.rider("req@example.com", "Req Rider");
        // The owner is passed as owner and again as a member, so the group starts with two members
        // and membership records for both.
        String groupId = GroupInfoActivityTest.group(owner, "Night riders", true, owner, member);
        // asked to join as GroupInfoPresenter asks: the rider first
        new GroupManagerImpl().requestJoinGroup(asker, groupId).blockingFirst();
        Activity editor = Robolectric.buildActivity(EditMembersActivity.class,
                new Intent(main, EditMembersActivity.class).putExtra("group_id", groupId)).setup().get();
        View members = editor.findViewById(R.id.members);
        // The list loads asynchronously, so the test waits up to ten seconds for the member's name
        // before it looks up the remove button in that row.
        assertTrue(Await.until(() -> AppStart.texts(members).contains("Mem Rider"), 10_000));

        AppStart.touch(AppStart.find(members, editor.getString(R.string.button_remove)));
        // isShown is false once the view or any ancestor is hidden or detached, so this passes
        // whether the list itself or its surrounding tab content goes away.
        assertTrue(Await.until(() -> !members.isShown(), 10_000));
        // The removal is also checked on the cloud side: the member's joined-group ids no longer
        // include the group.
        assertFalse(new UserManagerImpl().getJoinedGroupIds(member).blockingFirst().contains(groupId));

        // the candidates' tab, as a join request's notification opens it
        Activity requests = Robolectric.buildActivity(EditMembersActivity.class, new Intent(main, EditMembersActivity.class)
                .putExtra("group_id", groupId).putExtra("tab_to_show", 1)).setup().get();
        View candidates = requests.findViewById(R.id.candidate);
        assertTrue(Await.until(() -> AppStart.texts(candidates).contains("Req Rider"), 10_000));
        AppStart.touch(AppStart.find(candidates, requests.getString(R.string.button_decline)));
        assertTrue(Await.until(() -> !candidates.isShown(), 10_000));
    }
}
