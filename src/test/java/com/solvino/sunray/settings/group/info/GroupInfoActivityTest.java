/*
 * Exercises the group screens against the local cloud server and a paired dashboard simulation.
 * The static group helper writes a group and both sides of its membership through GroupManagerImpl
 * and UserManagerImpl, and other test classes reuse it. Each test signs in through AppStart,
 * builds the screen with Robolectric and polls with Await.until, because data reaches the views
 * asynchronously. The invitation helper builds the intent a scanned code produces, so a stale code
 * and a current one can be tried on the same group.
 */
package com.solvino.sunray.settings.group.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.pelnetro.firefile.FireFile;
import com.solvino.cloudstub.CloudServer;
import com.solvino.devicestub.Await;
import com.solvino.devicestub.Bytes;
import com.solvino.devicestub.dashboard.DashboardStandIn;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.data.GeoLocationWrapper;
import com.solvino.sunray.model.impl.GroupManagerImpl;
import com.solvino.sunray.model.impl.UserManagerImpl;
import com.solvino.sunray.profiles.FollowerProfileTest;
import com.solvino.sunray.settings.group.edit.EditGroupActivity;
import com.solvino.sunray.settings.group.scooterpage.SelectGroupActivity;
import com.solvino.sunray.ui.pairing.PairingScooterActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * A member leaves a group on the Firebase stand-in, with no group installed on the dashboard: the
 * group's screen (as the groups page opens it) shows the member's layout, a cancelled confirmation
 * keeps the membership, a confirmed one ends it and closes the screen. A second rider joins a group
 * with its code (a stale code is refused), the group counts two members, and installed from the
 * group selection it sends its other member to the paired dashboard stand-in; a third member
 * without a profile picture stops nothing. The editor of a group without a picture shows its name
 * and description. Scrolled up and down, the groups to install mark only the installed one.
 */
@RunWith(AppStart.class)
public class GroupInfoActivityTest {

    /** A group as CreateGroupPresenter makes it on its owner's phone: the group, both membership trees. */
    public static String group(String owner, String name, boolean isPublic, String... members) {
        // The group record is created first because its id is needed for both membership writes:
        // the member list goes into the group, and the group goes into each member's own record.
        // Tests read membership from the user side with getJoinedGroupIds and count it from the
        // group side with fetchGroupMemberCount.
        GroupManagerImpl groups = new GroupManagerImpl();
        UserManagerImpl users = new UserManagerImpl();
        // The picture URLs are built from the name, so "Night riders" gives names ending in "Night
        // riders.png" and "Night riders-thumb.png"; nothing is uploaded for them. The description
        // is always "Weekly ride", which the screens are later checked for.
        String id = groups.createGroup(owner, "https://files-cdn.example/g/" + name + ".png",
                "https://files-cdn.example/g/" + name + "-thumb.png", name, "Weekly ride", isPublic).blockingFirst();
        groups.updateGroupUserActions(id, Arrays.asList(members), Collections.emptyList()).blockingAwait();
        // Every id passed as a member, the owner included when listed, gets the group recorded
        // with the role "member".
        for (String member : members) {
            users.updateUserGroupActions(member, id, "member").blockingAwait();
        }
        return id;
    }

    @Test
    public void aMemberLeavesAGroupWithNoneInstalled() throws Exception {
        String owner = CloudServer.local().state().register("owner@example.com", "secret-1").id;
        // Only the owner is registered without signing in; the signed-in rider sees the group as a
        // plain member, which is why install must be shown and accept must not.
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
        // No group is set for location sharing in the app's default preferences, the starting
        // state this test needs.
        assertNull(main.getSharedPreferences(main.getPackageName() + "_preferences", 0).getString("share_location_group", null));

        // The options dialog is kept in a variable because its leave button is pressed twice, once
        // for each confirmation outcome.
        shadowOf(info).clickMenuItem(R.id.action_group_option);
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.leave_group_btn).performClick();
        // getLatestDialog now returns the confirmation raised by the leave button; cancelling it
        // must leave the rider's joined list as exactly this one group.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(Collections.singletonList(groupId), users.getJoinedGroupIds(rider).blockingFirst());

        options.findViewById(R.id.leave_group_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Leaving finishes the screen asynchronously, so isFinishing is polled before the toast
        // and the cloud records are checked.
        assertTrue(Await.until(info::isFinishing, 10_000));
        assertEquals(info.getString(R.string.had_left_group, "Night riders"), ShadowToast.getTextOfLatestToast());
        assertTrue(users.getJoinedGroupIds(rider).blockingFirst().isEmpty());
        // Only the owner remains, so the member count drops from two to one.
        assertEquals(1, (int) groups.fetchGroupMemberCount(groupId).blockingFirst());
    }
    @Test
    public void theOwnerEditsAGroupWithNoPicture() throws Exception {
        Activity main = AppStart.signIn("editor@example.com", "secret-1");
        String owner = CloudServer.local().state().userByEmail("editor@example.com").id;
        // Both picture URLs are null, which is the case under test; the editor must still fill in
        // the name and description.
        String groupId = new GroupManagerImpl().createGroup(owner, null, null, "Night riders", "Weekly ride", true).blockingFirst();

        EditGroupActivity edit = Robolectric.buildActivity(EditGroupActivity.class,
                new Intent(main, EditGroupActivity.class).putExtra(EditGroupActivity.GROUP_ID, groupId)).setup().get();
        EditText name = edit.findViewById(R.id.name_input);
        // The name field is filled once the group loads, so it is polled for rather than read at
        // once.
        assertTrue(Await.until(() -> name.getText().toString().equals("Night riders"), 10_000));
        assertEquals("Weekly ride", ((EditText) edit.findViewById(R.id.description_input)).getText().toString());
    }
    @Test
    public void scrollingTheGroupsToInstallLeavesOnlyTheInstalledOneMarked() throws Exception {
        Activity main = AppStart.signIn("installer@example.com", "secret-1");
        String rider = CloudServer.local().state().userByEmail("installer@example.com").id;
        String owner = CloudServer.local().state().register("lister@example.com", "secret-1").id;
        // The signed-in rider belongs to twelve groups, "Group 0" to "Group 11", all owned by a
        // second account; only "Group 0" is installed.
        String installed = group(owner, "Group 0", true, owner, rider);
        for (int i = 1; i < 12; i++) {
            group(owner, "Group " + i, true, owner, rider);
        }
        // The installation is given an end time one hour (3,600,000 ms) ahead, and blockingLast
        // waits for its stream to finish before the list opens.
        DashboardManager.getInstance().installGroup(installed, System.currentTimeMillis() + 3_600_000).blockingLast();

        Activity select = Robolectric.buildActivity(SelectGroupActivity.class, new Intent(main, SelectGroupActivity.class)).setup().get();
        RecyclerView list = select.findViewById(R.id.group_list);
        assertTrue(Await.until(() -> list.getAdapter().getItemCount() == 12, 10_000));
        for (int step = 0; step < 24; step++) {
            // Steps 0 to 11 go down the list and steps 12 to 23 come back up: step 12 gives 23 -
            // 12 = 11 and step 23 gives 0. Every row is therefore checked twice, the second time
            // after its view may have been recycled for another group.
            int position = step < 12 ? step : 23 - step;
            list.scrollToPosition(position);
            // scrollToPosition only requests a layout, so the holder is polled for; it is null
            // until the row is bound.
            assertTrue(Await.until(() -> list.findViewHolderForAdapterPosition(position) != null, 10_000));
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            // Rows are matched by the name shown, not by position, since the list order is not
            // fixed by the test.
            boolean isInstalled = ((TextView) row.findViewById(R.id.name)).getText().toString().equals("Group 0");
            CompoundButton install = row.findViewById(R.id.install);
            // The installed row must be checked and disabled, and every other row unchecked and
            // enabled; a recycled view that kept another row's state fails here.
            assertEquals(isInstalled, install.isChecked());
            assertEquals(!isInstalled, install.isEnabled());
        }
    }
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSecondRiderJoinsAndTheInstalledGroupSendsItsMemberToTheDashboard() throws Exception {
        Activity main = AppStart.signIn("rider@example.com", "secret-1");
        String rider = CloudServer.local().state().userByEmail("rider@example.com").id;
        // on the owner's phone: a profile picture uploaded, the group made, its code shown twice,
        // the group installed there and the owner's place written
        String owner = FollowerProfileTest.rider("owner@example.com", "Owner Rider");
        // A plain 64 by 64 image is encoded as PNG in memory so the owner has a real picture file
        // to send.
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        picture.createGraphics().fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        FireFile thumbnail = new FireFile(png.toByteArray());
        CompletableFuture<Exception> saved = new CompletableFuture<>();
        // The save callback completes the future with its exception argument, so a null result
        // within thirty seconds means the upload succeeded.
        thumbnail.saveInBackground(saved::complete);
        assertNull(saved.get(30, TimeUnit.SECONDS));
        // The saved file's object id becomes the owner's thumbnail, which is the picture later
        // expected at the dashboard.
        new UserManagerImpl().updateUserThumbnail(owner, thumbnail.getObjectId()).blockingFirst();
        String groupId = group(owner, "Night riders", true, owner);
        GroupManagerImpl groups = new GroupManagerImpl();
        // A code is generated twice so that the first becomes stale; only the second is expected
        // to be accepted.
        String oldCode = groups.generateGroupInvitationCode(groupId).blockingFirst();
        String code = groups.generateGroupInvitationCode(groupId).blockingFirst();
        groups.shareLocationInGroup(owner, groupId).blockingFirst();
        Map<String, Object> place = new HashMap<>();
        place.put("location", new GeoLocationWrapper(25.0330, 121.5654));
        place.put("updatedAt", ServerValue.TIMESTAMP);
        // The owner's position is written under userLocation with a server timestamp; the null
        // listener means the write is not waited for.
        FirebaseDatabase.getInstance().getReference().child("userLocation").child(owner).updateChildren(place, null);
        DashboardStandIn dashboard = new DashboardStandIn("Sunray Dashboard", "00:11:22:33:44:55", DashboardStandIn.PROTOCOL_2_0);
        // The dashboard is paired from the signed-in rider's phone, so installing a group there
        // sends to this dashboard.
        PairingScooterActivityTest.pair(main, dashboard);

        // the rider scans the old code, then the new one: the group's page as QrCodeScannerActivity opens it
        GroupInfoActivity stale = invitation(main, groupId, oldCode);
        // Before the rider joins, the owner is the only member, so the count text reads "1
        // members, ".
        assertTrue(Await.until(() -> AppStart.texts(stale).contains("1 members, "), 10_000));
        stale.findViewById(R.id.accept_btn).performClick();
        // The refusal appears in a dialog, whose decor view is polled for the failure message.
        assertTrue(Await.until(() -> AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(stale.getString(R.string.fail_to_accept_group_invitation)), 10_000));
        invitation(main, groupId, code).findViewById(R.id.accept_btn).performClick();
        // Acceptance is confirmed on the cloud side by polling the rider's joined groups.
        assertTrue(Await.until(() -> new UserManagerImpl().getJoinedGroupIds(rider).blockingFirst().contains(groupId), 10_000));

        // the hub's group page opens the groups to install (the intent ScooterFragment builds)
        Activity select = Robolectric.buildActivity(SelectGroupActivity.class, new Intent(main, SelectGroupActivity.class)).setup().get();
        // With the rider joined, the single row reads "2 members, Public".
        assertTrue(Await.until(() -> AppStart.texts(select).contains("2 members, Public"), 10_000));
        RecyclerView list = select.findViewById(R.id.group_list);
        // The rider belongs to this one group only, so child 0 is its row; touching the avatar
        // starts the group's page, which AppStart.next returns.
        AppStart.touch(list.getChildAt(0).findViewById(R.id.avatar));
        Activity page = AppStart.next();
        assertTrue(Await.until(() -> AppStart.texts(page).contains("2 members, "), 10_000));
        // Install asks for confirmation; tapping the start text in that dialog installs the group,
        // after which the selection screen finishes.
        AppStart.touch(AppStart.find(list.getChildAt(0), select.getString(R.string.button_install)));
        AppStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), select.getString(R.string.start));
        assertTrue(Await.until(select::isFinishing, 20_000));

        // the dashboard shows the group: the owner (its member 1) and the owner's picture reach it
        dashboard.notifyRunningCreation(1, 0, groupId, 0, null);
        assertTrue(Await.until(() -> dashboard.getGroupMember() != null, 30_000));
        assertEquals(1, Bytes.u16(dashboard.getGroupMember(), 0));
        // "89504e470d0a1a0a" is the standard PNG file signature in hex, so a file-transfer command
        // whose payload contains it carries the owner's picture.
        assertTrue(dashboard.getReceived().stream().anyMatch(c -> c.id == DashboardStandIn.FILE_TRANSFER
                && Bytes.hex(c.payload).contains("89504e470d0a1a0a")));

        // a third rider with no profile picture joins and shares its place: no avatar goes for it,
        // and the owner's place is sent on
        long updates = dashboard.getReceived().stream().filter(c -> c.id == DashboardStandIn.UPDATE_GROUP_MEMBER).count();
        String third = FollowerProfileTest.rider("third@example.com", "Third Rider");
        // The third rider is added to both membership sides directly, as the group helper does,
        // without a profile picture being set.
        groups.updateGroupUserActions(groupId, Collections.singletonList(third), Collections.emptyList()).blockingAwait();
        new UserManagerImpl().updateUserGroupActions(third, groupId, "member").blockingAwait();
        groups.shareLocationInGroup(third, groupId).blockingFirst();
        assertTrue(Await.until(() -> dashboard.getReceived().stream()
                .filter(c -> c.id == DashboardStandIn.UPDATE_GROUP_MEMBER).count() > updates, 30_000));
    }

    /** The group's page as a scanned code opens it. */
    private static GroupInfoActivity invitation(Activity from, String groupId, String code) {
        return Robolectric.buildActivity(GroupInfoActivity.class, new Intent(from, GroupInfoActivity.class)
                .putExtra(GroupInfoActivity.GROUP_ID, groupId).putExtra(GroupInfoActivity.INVITATION_CODE, code)
                .putExtra(GroupInfoActivity.IS_INVITATION, true)).setup().get();
    }
}
