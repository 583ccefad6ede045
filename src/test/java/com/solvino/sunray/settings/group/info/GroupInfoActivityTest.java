package com.solvino.sunray.settings.group.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.solvino.cloudstub.CloudServer;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.model.impl.GroupManagerImpl;
import com.solvino.sunray.model.impl.UserManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * A member leaves a group on the Firebase stand-in, with no group installed on the dashboard: the
 * group's screen (as the groups page opens it) shows the member's layout, a cancelled confirmation
 * keeps the membership, a confirmed one ends it and closes the screen.
 */
@RunWith(AppStart.class)
public class GroupInfoActivityTest {

    /** A group as CreateGroupPresenter makes it on its owner's phone: the group, both membership trees. */
    public static String group(String owner, String name, boolean isPublic, String... members) {
        GroupManagerImpl groups = new GroupManagerImpl();
        UserManagerImpl users = new UserManagerImpl();
        String id = groups.createGroup(owner, "https://files-cdn.example/g/" + name + ".png",
                "https://files-cdn.example/g/" + name + "-thumb.png", name, "Weekly ride", isPublic).blockingFirst();
        groups.updateGroupUserActions(id, Arrays.asList(members), Collections.emptyList()).blockingAwait();
        for (String member : members) {
            users.updateUserGroupActions(member, id, "member").blockingAwait();
        }
        return id;
    }

    @Test
    public void aMemberLeavesAGroupWithNoneInstalled() throws Exception {
        String owner = CloudServer.local().state().register("owner@example.com", "secret-1").id;
        Activity main = AppStart.signIn("rider@example.com", "secret-1");
        String rider = CloudServer.local().state().userByEmail("rider@example.com").id;
        String groupId = group(owner, "Night riders", true, owner, rider);
        GroupManagerImpl groups = new GroupManagerImpl();
        UserManagerImpl users = new UserManagerImpl();

        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(main, GroupInfoActivity.class).putExtra("group_id", groupId)).setup().get();
        assertTrue(Await.until(() -> AppStart.texts(info).contains("Night riders"), 10_000));
        assertTrue(AppStart.texts(info).containsAll(Arrays.asList("Public", "Weekly ride", info.getString(R.string.button_install))));
        assertFalse(AppStart.texts(info).contains(info.getString(R.string.button_accept)));
        assertNull(main.getSharedPreferences(main.getPackageName() + "_preferences", 0).getString("share_location_group", null));

        shadowOf(info).clickMenuItem(R.id.action_group_option);
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.leave_group_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(Collections.singletonList(groupId), users.getJoinedGroupIds(rider).blockingFirst());

        options.findViewById(R.id.leave_group_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(Await.until(info::isFinishing, 10_000));
        assertEquals(info.getString(R.string.had_left_group, "Night riders"), ShadowToast.getTextOfLatestToast());
        assertTrue(users.getJoinedGroupIds(rider).blockingFirst().isEmpty());
        assertEquals(1, (int) groups.fetchGroupMemberCount(groupId).blockingFirst());
    }
}
