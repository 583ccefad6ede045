/*
 * Declares the backend contract for users: sign-in and tokens, profile field updates, follow
 * relations and counts, creation reports, group membership, and member and scooter locations. Most
 * operations return RxJava Observable or Completable streams, while a few, such as the Sync
 * variants, deleteUser, getAuth and getUserId, return plain values. Change notification uses the
 * nested listener interfaces, each added and removed in pairs keyed by a user or group id. The
 * string constants name stored fields and tables shared by implementations.
 */
package com.solvino.sunray.model;

import android.location.Location;

import com.solvino.sunray.model.data.GeoLocationWrapper;
import com.solvino.sunray.model.data.Report;
import com.solvino.sunray.model.data.ServerResult;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.model.data.UserComment;
import com.solvino.sunray.model.data.UserInfo;
import com.solvino.sunray.model.listener.UserProfileListener;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public interface UserManager {
    String AVATAR_IMAGE = "avatarImage";
    String BIRTHDAY = "birthday";
    String CREATION_ID = "creationId";
    String DISPLAY_NAME = "displayName";
    String GENDER = "gender";
    String MESSAGE = "message";
    String PHONE = "phone";
    String TABLE_USERS = "users";
    /**
     * Holds the same string as USER_GROUP_ACTIONS_TABLE, so both names point at one table;
     * changing only one of them would split readers and writers.
     */
    String TABLE_USER_GROUP_ACTIONS = "userGroupActions";
    String THUMBNAIL_IMAGE = "thumbnailImage";
    String USER_GROUP_ACTIONS_TABLE = "userGroupActions";
    String USER_ID = "uid";
    String USER_LOCATION_TABLE = "userLocation";

    /**
     * Message text, not a field or table name like the constants above.
     */
    String USER_OBJECT_IS_NULL = "user object is null";

    /**
     * As an interface field it is implicitly public static final: the reference cannot change, but
     * the map contents are one mutable, unsynchronized instance shared by every implementation and
     * caller. TreeMap keeps the Long keys in ascending order, so firstKey and lastKey give the
     * smallest and largest.
     */
    TreeMap<Long, String> firebaseTokenData = new TreeMap<>();

    /**
     * Registered per user id through addUserGroupChangeListener and dropped with
     * removeUseGroupChangeListener; pass the same instance to both.
     */
    interface OnUserGroupChangeListener {
        void onGroupAdded(String groupId);

        void onGroupRemoved(String groupId);

        void onInvitationReceivedFrom(String inviterId);
    }

    boolean deleteUser(String email, String password);

    boolean deleteUser(String email, String password, String token);

    String getAuth();

    String getUserId();

    Observable<String> authWithToken(String token);

    Observable<Boolean> getIsShareLocation(String userId, String token);

    Observable<List<String>> getJoinedGroupIds(String userId);

    Observable<List<String>> getUserGroupIds(String userId);

    Observable<Long> getLocationUpdateTime();

    Observable<User> getCurrentUserOrNull();

    /**
     * Blocking counterpart of getMemberLocation, which instead emits the location paired with its
     * user id in an immutable map entry.
     */
    Location getMemberLocationSync(String userId);

    Observable<AbstractMap.SimpleImmutableEntry<String, Location>> getMemberLocation(String userId);

    Observable<GeoLocationWrapper> getScooterLocation();

    Observable<String> getScooterLocationNote();

    Observable<Location> updateScooterLocation(double latitude, double longitude);

    /**
     * Deprecated, so callers get a compiler warning; new code should not depend on it.
     */
    @Deprecated
    Completable updateScooterLocationNote(String note);

    Observable<User> getUserById(String id);

    User getUserByIdSync(String id);

    Observable<User> getUserInfo(String creationId);

    Observable<UserInfo> getCollectedUser(String creationId);

    Observable<UserInfo> getLikedUser(String creationId);

    Observable<UserComment> getCommentedUserInfo(String commentId);

    Observable<Boolean> follow(String userId, String credentialUid);

    Observable<Boolean> isFollowed(String userId, String credentialUid);

    Completable unfollow(String userId, String credentialUid);

    Observable<Integer> getCollectedCount(String creationId);

    Observable<Integer> getCreationCount(String userId, boolean isFilterDeprecatedCreation);

    Observable<Integer> getFollowingCount(String userId);

    Observable<Integer> getFollowersCount(String userId);

    Observable<List<User>> getFollowers(String userId);

    Observable<Report> reportCreation(String creationId, String reason);

    Observable<Boolean> createUser(String id, String createTime);

    Observable<Boolean> checkIfEmailDuplicate(String email);

    Observable<Boolean> resetPassword(String email);

    Observable<String> registerPushNotification(String userId, String token);

    Observable<String> getIdToken(String userId);

    Observable<String> updateUserThumbnail(String userId, String thumbnail);

    Observable<String> updateUserAvatarImage(String userId, String avatarImage);

    Observable<String> updateUserName(String userId, String name);

    Observable<String> updateUserPhoneNumber(String userId, String phone);

    Observable<String> updateUserGender(String userId, String gender);

    Observable<Long> updateUserBirthday(String userId, long birthday);

    Completable updateUserGroupActions(String userId, String groupId, String action);

    Observable<String> updateUserParams(String userId, Map<String, Object> params);

    Observable<ServerResult> updatePassword(String newPassword);

    Observable<TreeMap<String, String>> authUser(String email, String password);

    UserProfileListener getUserProfileListener(String userId);

    void addUserGroupChangeListener(String userId, OnUserGroupChangeListener onUserGroupChangeListener);

    void removeUseGroupChangeListener(String userId, OnUserGroupChangeListener onUserGroupChangeListener);

    /**
     * Follower and following listeners pass the changed user id with a long update time, and each
     * add has a matching remove keyed by the same user id.
     */
    interface OnFollowerUserChangeListener {
        void onFollowerUserAdded(String userId, long updateTime);

        void onFollowerUserRemoved(String userId, long updateTime);
    }

    void addFollowerListener(String userId, OnFollowerUserChangeListener listener);

    void removeFollowerListener(String userId, OnFollowerUserChangeListener listener);

    interface OnFollowingUserChangeListener {
        void onFollowingUserAdded(String userId, long updateTime);

        void onFollowingUserRemoved(String userId, long updateTime);
    }

    void addFollowingListener(String userId, OnFollowingUserChangeListener listener);

    void removeFollowingListener(String userId, OnFollowingUserChangeListener listener);

    /**
     * Keyed by group id instead of user id; each callback carries the member id, an update time
     * and the coordinates as separate doubles.
     */
    interface GroupMemberLocationListener {
        void onMemberLocationChanged(String userId, long updateTime, double latitude, double longitude);
    }

    void addGroupMemberLocationListener(String groupId, GroupMemberLocationListener listener);

    void removeGroupMemberLocationListener(String groupId, GroupMemberLocationListener listener);

    void logout();
}
