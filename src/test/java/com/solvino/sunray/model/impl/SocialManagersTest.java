/*
 * Checks the app's social data through the real manager classes against the Realtime Database,
 * pairing one manager's writes with another's reads. Each test builds fresh managers and random
 * ids, registers change listeners that copy callbacks into plain lists, performs writes with
 * blocking calls, and then asserts both the listener lists and direct reads. Counters on a
 * creation are updated by separate calls chained after the record writes, the way screens pair
 * them. Each test unregisters its listeners at the end.
 */
package com.solvino.sunray.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.Activity;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.model.data.UserComment;
import com.solvino.sunray.model.data.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The social side (creations, likes, comments, collects, follows, activities, groups) on the
 * Firebase Realtime Database stand-in: what one manager writes, another manager reads back, the
 * way the app's screens pair them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialManagersTest {

    /**
     * Appends the 32 hex digits of a random UUID to the prefix, for example "author" plus 32
     * digits, so every test works on keys no earlier run has used.
     */
    private static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Each text field is derived from the name, so reads can be matched back to this creation;
     * "Sunset clock" yields app data "app-data-Sunset clock".
     */
    private static Creation newCreation(String author, String name) {
        Creation creation = new Creation();
        creation.setAuthor(author);
        creation.setDisplayName(name);
        creation.setAppData("app-data-" + name);
        creation.setPreviewImage("preview-" + name);
        creation.setPreviewThumbnail("thumbnail-" + name);
        return creation;
    }

    /**
     * Follows one creation from private to public to deleted, checking the author's list, both
     * creation counts and the public-list listener at each step.
     */
    @Test
    public void aPublishedCreationReachesItsAuthorsListsAndThePublicPage() {
        CreationManagerImpl creations = new CreationManagerImpl();
        UserManagerImpl users = new UserManagerImpl();
        String author = newId("author");
        List<String> shown = new ArrayList<>();
        CreationManager.OnMyCreationChangeListener publicList = new CreationManager.OnMyCreationChangeListener() {
            @Override
            public void onAddCreation(String creationId) {
                shown.add(creationId);
            }

            @Override
            public void onRemoveCreation(String creationId) {
                shown.remove(creationId);
            }
        };
        // The false argument subscribes to public creations only: the listener stays empty while
        // the creation is private and fills once it is made public.
        creations.addUserCreationsChangeListener(author, false, publicList);

        Creation creation = newCreation(author, "Sunset clock");
        String creationId = creations.addNewCreation(creation).blockingFirst();
        assertEquals(Collections.singletonList(creationId), creations.getMyCreationList(author).blockingFirst());
        // The count with true includes the new creation while it is still private, and the count
        // with false stays 0 until it is made public.
        assertEquals(1, (int) users.getCreationCount(author, true).blockingFirst());
        assertEquals(0, (int) users.getCreationCount(author, false).blockingFirst());
        assertTrue(shown.isEmpty());

        Creation stored = creations.getCreationDetailInfo(creationId).blockingFirst();
        assertEquals("Sunset clock", stored.getDisplayName());
        assertEquals(author, stored.getAuthor());
        // The stored app data comes back as an object whose id is the string passed to setAppData.
        assertEquals("app-data-Sunset clock", stored.getAppData().getObjectId());
        assertTrue(stored.fetchCreatedAt() > 0);

        // updateCreationToPublic needs the creation to carry its id, which addNewCreation returned
        // but did not set on the object.
        creation.setCreationId(creationId);
        creations.updateCreationToPublic(creation, author).blockingAwait();
        assertEquals(Collections.singletonList(creationId), shown);
        // Making the creation public raises the public count from 0 to 1.
        assertEquals(1, (int) users.getCreationCount(author, false).blockingFirst());
        assertTrue(creations.getCreationDetailInfo(creationId).blockingFirst().isPublic());
        // The newest public creation heads the first page of the public list.
        List<String> firstPage = creations.getCreationListPage(0).blockingFirst();
        // The page is checked at its last index, where the newest public creation sits.
        assertEquals(creationId, firstPage.get(firstPage.size() - 1));

        // Deleting removes the id from the author's list and fires onRemoveCreation, emptying the
        // listener list.
        creations.deleteUserCreation(creationId, author).blockingAwait();
        assertTrue(shown.isEmpty());
        assertTrue(creations.getMyCreationList(author).blockingFirst().isEmpty());
        // The detail record is still readable after deletion and carries the isDeleted flag.
        assertTrue(creations.getCreationDetailInfo(creationId).blockingFirst().isDeleted);
        creations.removeUserCreationsChangeListener(author, publicList);
    }

    /**
     * One fan likes, comments on and collects one creation, and each effect is read back through a
     * different manager than the one that wrote it.
     */
    @Test
    public void likesCommentsAndCollectsAreReadBackThroughTheOtherManagers() {
        CreationManagerImpl creations = new CreationManagerImpl();
        LikeManagerImpl likes = new LikeManagerImpl();
        CommentsManagerImpl comments = new CommentsManagerImpl();
        CollectionManagerImpl collections = new CollectionManagerImpl();
        UserManagerImpl users = new UserManagerImpl();
        String author = newId("author");
        String fan = newId("fan");
        String creationId = creations.addNewCreation(newCreation(author, "Speed dial")).blockingFirst();
        List<String> collected = new ArrayList<>();
        CreationManager.OnCollectedChangeListener collectedList = new CreationManager.OnCollectedChangeListener() {
            @Override
            public void onCollectCreation(String id) {
                collected.add(id);
            }

            @Override
            public void onUncollectedCreation(String id) {
                collected.remove(id);
            }
        };
        creations.addUserCollectedChangeListener(fan, collectedList);

        // andThen starts the counter update only after the like record is written. The record and
        // the creation's counter are separate writes, and both are checked later.
        likes.addLikeCreation(creationId, fan).andThen(creations.addLikeCount(creationId)).blockingAwait();
        comments.addComments(creationId, fan, "Love the colours").andThen(creations.addCommentsCount(creationId)).blockingAwait();
        collections.collectCreation(creationId, fan).andThen(creations.addCollectionCount(creationId)).blockingAwait();

        assertTrue(likes.isLikedCreation(fan, creationId).blockingGet());
        assertEquals(1, (int) likes.getLikeCount(creationId).blockingGet());
        // The liker's profile is found from the creation id, and the fan's own record lists the
        // creation under its likes.
        UserInfo liker = users.getLikedUser(creationId).blockingFirst();
        assertEquals(fan, liker.getUid());
        assertTrue(users.getUserById(fan).blockingFirst().getLike().containsKey(creationId));

        // The comment read back carries its text, creator, creation id and a positive time.
        UserComment comment = users.getCommentedUserInfo(creationId).blockingFirst();
        assertEquals("Love the colours", comment.getMessage());
        assertEquals(fan, comment.getCreator());
        assertEquals(creationId, comment.getCreationId());
        assertTrue(comment.getCreatedAt() > 0);
        assertEquals(1, (int) comments.getCommentsCount(creationId).blockingFirst());

        assertTrue(collections.isCreationCollected(fan, creationId).blockingGet());
        assertEquals(Collections.singletonList(creationId), creations.getCollectedList(fan).blockingFirst());
        // The collected-list listener registered for the fan received the creation id once.
        assertEquals(Collections.singletonList(creationId), collected);
        assertEquals(fan, users.getCollectedUser(creationId).blockingFirst().getUid());

        // The creation record shows each counter at 1 after one like, one comment and one collect.
        Creation counted = creations.getCreationDetailInfo(creationId).blockingFirst();
        assertEquals(1, counted.getLikeCount());
        assertEquals(1, counted.getCommentCount());
        assertEquals(1, counted.getCollectCount());

        // Undoing pairs each removal with its counter decrement in the same order, so the counters
        // return from 1 to 0.
        likes.removeLikeCreation(creationId, fan).andThen(creations.reduceLikeCount(creationId)).blockingAwait();
        collections.unCollectCreation(creationId, fan).andThen(creations.reduceCollectionCount(creationId)).blockingAwait();
        assertFalse(likes.isLikedCreation(fan, creationId).blockingGet());
        assertEquals(0, (int) collections.getCollectionCount(creationId).blockingGet());
        assertTrue(collected.isEmpty());
        counted = creations.getCreationDetailInfo(creationId).blockingFirst();
        assertEquals(0, counted.getLikeCount());
        assertEquals(0, counted.getCollectCount());
        creations.removeUserCollectedChangeListener(fan, collectedList);
    }

    /**
     * A rider follows a star; the star's follower listener, the counts, the follower profiles and
     * the star's activity feed all show it, and unfollowing reverses the follow side.
     */
    @Test
    public void aFollowIsSeenByTheFollowedRiderAndInTheActivityFeed() {
        UserManagerImpl users = new UserManagerImpl();
        ActivityManagerImpl activities = new ActivityManagerImpl();
        String rider = newId("rider");
        String star = newId("star");
        Map<String, Object> profile = new HashMap<>();
        profile.put("displayName", "Rider One");
        profile.put("email", "rider@example.com");
        // The rider's profile is stored first so the follower list can return a display name.
        users.updateUserParams(rider, profile).blockingFirst();

        List<String> followers = new ArrayList<>();
        UserManager.OnFollowerUserChangeListener followerList = new UserManager.OnFollowerUserChangeListener() {
            @Override
            public void onFollowerUserAdded(String uid, long updatedAt) {
                followers.add(uid);
            }

            @Override
            public void onFollowerUserRemoved(String uid, long updatedAt) {
                followers.remove(uid);
            }
        };
        users.addFollowerListener(star, followerList);
        List<Activity> feed = new ArrayList<>();
        ActivityManager.OnActivityChangeListener feedList = new ActivityManager.OnActivityChangeListener() {
            @Override
            public void onActivityAdded(Activity activity) {
                feed.add(activity);
            }

            @Override
            public void onActivityRemoved(Activity activity) {
            }
        };
        activities.addActivityChangeListener(star, feedList);

        // follow and addActivity are separate writes: the follow updates both riders' lists, and
        // the activity goes to the star's feed with the rider as its sender.
        assertTrue(users.follow(rider, star).blockingFirst());
        assertTrue(activities.addActivity(rider, star, rider, ActivityManager.ActivityType.FOLLOW.getActionString()).blockingFirst());

        assertEquals(Collections.singletonList(rider), followers);
        assertTrue(users.isFollowed(rider, star).blockingFirst());
        assertEquals(1, (int) users.getFollowersCount(star).blockingFirst());
        // One follow shows up on both sides: the star has 1 follower and the rider follows 1.
        assertEquals(1, (int) users.getFollowingCount(rider).blockingFirst());
        List<User> followerProfiles = users.getFollowers(star).blockingFirst();
        assertEquals(1, followerProfiles.size());
        assertEquals("Rider One", followerProfiles.get(0).getDisplayName());
        assertEquals(rider, followerProfiles.get(0).getUid());
        assertEquals(1, feed.size());
        assertEquals(rider, feed.get(0).getFromUser());
        List<Activity> stored = activities.getActivities(star).blockingFirst();
        assertEquals(1, stored.size());
        // FOLLOW's action string is stored as the type "follow".
        assertEquals("follow", stored.get(0).getType());

        // Unfollowing clears the listener list and the rider's following count. The feed entry is
        // not removed here.
        users.unfollow(rider, star).blockingAwait();
        assertTrue(followers.isEmpty());
        assertFalse(users.isFollowed(rider, star).blockingFirst());
        assertEquals(0, (int) users.getFollowingCount(rider).blockingFirst());
        users.removeFollowerListener(star, followerList);
        activities.removeActivityChangeListener(star, feedList);
    }

    /**
     * The owner creates a group and invites a rider; the rider joins with the generated code,
     * shares location, and sees a rename through the group's listener.
     */
    @Test
    public void anInvitedRiderJoinsAGroupWithItsCodeAndSharesLocationThere() {
        GroupManagerImpl groups = new GroupManagerImpl();
        UserManagerImpl users = new UserManagerImpl();
        String owner = newId("owner");
        String rider = newId("rider");
        List<String> invitations = new ArrayList<>();
        List<String> joined = new ArrayList<>();
        UserManager.OnUserGroupChangeListener riderGroups = new UserManager.OnUserGroupChangeListener() {
            @Override
            public void onGroupAdded(String id) {
                joined.add(id);
            }

            @Override
            public void onGroupRemoved(String id) {
                joined.remove(id);
            }

            @Override
            public void onInvitationReceivedFrom(String id) {
                invitations.add(id);
            }
        };
        users.addUserGroupChangeListener(rider, riderGroups);

        // Created as CreateGroupPresenter does it: the group, both membership trees, the invitee.
        String groupId = groups.createGroup(owner, "group-image", "group-thumb", "Night riders", "Weekly ride", true)
                .blockingFirst();
        // The group's own tree lists the owner as a member and the rider as invited. Each user's
        // tree then gets a matching entry, and the rider's "invited" entry fires
        // onInvitationReceivedFrom.
        groups.updateGroupUserActions(groupId, Collections.singletonList(owner), Collections.singletonList(rider))
                .andThen(users.updateUserGroupActions(owner, groupId, "member"))
                .andThen(users.updateUserGroupActions(rider, groupId, "invited"))
                .blockingAwait();
        assertEquals(Collections.singletonList(groupId), invitations);
        // The count is 1 because only members count, not the invited rider.
        assertEquals(1, (int) groups.fetchGroupMemberCount(groupId).blockingFirst());
        List<String> names = new ArrayList<>();
        groups.setGroupDataChangedListener(groupId, new GroupManager.GroupDataChangedListener() {
            @Override
            public void onGroupNameChanged(String id, String name) {
                names.add(name);
            }

            @Override
            public void onGroupDescriptionChanged(String id, String description) {
            }

            @Override
            public void onGroupImageChanged(String id, String image) {
            }

            @Override
            public void onGroupVisibilityChanged(String id, boolean isPublic) {
            }
        });

        // The owner's QR screen makes the code; the rider's group screen checks it and accepts,
        // passing the ids in the order GroupInfoPresenter does.
        String code = groups.generateGroupInvitationCode(groupId).blockingFirst();
        // The code stored on the group equals the one just generated, as a scanner would read it.
        Group scanned = groups.getGroupById(groupId).blockingFirst();
        assertEquals(code, scanned.getInviteCode());
        // Accepting with the code adds the group to the rider's joined list and raises the member
        // count from 1 to 2.
        assertTrue(groups.acceptGroupInvitation(rider, groupId, code).blockingFirst());
        assertEquals(Collections.singletonList(groupId), joined);
        assertEquals(Collections.singletonList(groupId), users.getJoinedGroupIds(rider).blockingFirst());
        assertEquals(2, (int) groups.fetchGroupMemberCount(groupId).blockingFirst());

        // Sharing location shows up from both directions: the group's record for the rider and the
        // rider's record for the group.
        assertTrue(groups.shareLocationInGroup(rider, groupId).blockingFirst());
        assertTrue(groups.getIsShareLocation(groupId, rider).blockingFirst());
        assertTrue(users.getIsShareLocation(rider, groupId).blockingFirst());

        // The rename fires onGroupNameChanged once with the new name, and the group keeps its
        // owner and public flag.
        groups.updateGroupName(groupId, "Dawn riders").blockingAwait();
        assertEquals(Collections.singletonList("Dawn riders"), names);
        Group group = groups.getGroupById(groupId).blockingFirst();
        assertEquals("Dawn riders", group.getDisplayName());
        assertEquals(owner, group.getOwner());
        assertTrue(group.isPublic());
        users.removeUseGroupChangeListener(rider, riderGroups);
    }

    /**
     * A rider's join request reaches the owner's membership listener, and deleting the group
     * reports that rider's membership as deleted and leaves nothing to fetch.
     */
    @Test
    public void aJoinRequestNamesTheAskingRiderAndADeletedGroupIsNoLongerFound() {
        GroupManagerImpl groups = new GroupManagerImpl();
        UserManagerImpl users = new UserManagerImpl();
        String owner = newId("owner");
        String rider = newId("rider");
        String groupId = groups.createGroup(owner, "group-image", "group-thumb", "Night riders", "Weekly ride", true)
                .blockingFirst();
        // Only the owner is a member and no one is invited, so the rider starts with no tie to the
        // group.
        groups.updateGroupUserActions(groupId, Collections.singletonList(owner), Collections.emptyList())
                .andThen(users.updateUserGroupActions(owner, groupId, "member"))
                .blockingAwait();
        // The owner's group screen listens as GroupInfoPresenter does, under the owner's id.
        List<String> requests = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        // The listener is registered under the owner's id and still receives the request that
        // another rider made.
        groups.setGroupMembershipStatusChangedListener(groupId, owner, new GroupManager.MembershipStatusChangedListener() {
            @Override
            public void onMembershipApproved(Group group, String userId) {
            }

            @Override
            public void onMembershipDeleted(String id, String userId) {
                deleted.add(userId);
            }

            @Override
            public void onMembershipRequestedFrom(String id, String userId) {
                requests.add(userId);
            }

            @Override
            public void onMembershipAccepted(Group group, String userId) {
            }
        });

        // asked as GroupInfoPresenter asks: the rider first
        assertTrue(groups.requestJoinGroup(rider, groupId).blockingFirst());
        assertEquals(Collections.singletonList(rider), requests);

        // Deleting the group also deletes the pending request, so the listener reports the rider.
        groups.deleteGroup(owner, groupId).blockingAwait();
        assertTrue(deleted.contains(rider));
        // getGroupById emits nothing for a deleted group, so collecting its items gives an empty
        // list.
        assertTrue(groups.getGroupById(groupId).toList().blockingGet().isEmpty());
    }
}
