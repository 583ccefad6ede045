/*
 * Models one activity-feed entry stored in the Firebase database and mapped by Jackson and Gson,
 * holding the ids of the acting user, the receiving user and the target, a type string, and
 * preview data for display. createdAt starts as the Firebase server-timestamp placeholder, and
 * fetchCreatedAt reads it back as epoch milliseconds once the database has filled it in. equals
 * and hashCode treat every FOLLOW from the same fromUser as one entry and otherwise key on id, and
 * compareTo orders entries newest first. The User, Creation and Group fields hold resolved objects
 * that callers attach through the setters after loading.
 */
package com.solvino.sunray.model.data;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.firebase.database.ServerValue;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solvino.sunray.model.ActivityManager;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Activity implements Comparable<Activity> {

    /**
     * Key names for the activity node and its children; the string values match the names the Gson
     * annotations use.
     */
    public static final String FIREBASE_ACTIVITY_TABLE = "activity";
    public static final String FIREBASE_ACTIVITY_TYPE = "type";
    public static final String FIREBASE_ACTIVITY_TO_USER = "toUser";
    public static final String FIREBASE_ACTIVITY_FROM_USER = "fromUser";
    private static final String FIREBASE_ACTIVITY_FROM_USER_DISPLAY_NAME = "fromUserDisplayName";
    public static final String FIREBASE_ACTIVITY_CREATED_AT = "createdAt";
    public static final String FIREBASE_ACTIVITY_TARGET = "target";
    private static final String FIREBASE_JOURNEY_PREVIEW_IMAGE = "previewImage";
    private static final String FIREBASE_JOURNEY_FROM_USER_AVATAR_IMAGE = "fromUserAvatarImage";
    private static final String FIREBASE_JOURNEY_PREVIEW_TITLE = "previewTitle";

    @SerializedName("previewImage")
    @Expose
    private ImageModel previewImage;
    @SerializedName("previewTitle")
    @Expose
    private String previewTitle;
    @SerializedName("fromUserAvatarImage")
    @Expose
    private ImageModel fromUserAvatarImage;
    @SerializedName("fromUserDisplayName")
    @Expose
    private String fromUserDisplayName;

    @SerializedName("toUser")
    @Expose
    private String toUser;

    @SerializedName("target")
    @Expose
    private String target;

    @SerializedName("fromUser")
    @Expose
    private String fromUser;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Gson skips transient fields, so the id is never serialized with the rest and must be
     * supplied through setId.
     */
    private transient String id;

    /**
     * Holds the ServerValue.TIMESTAMP placeholder map until the database replaces it with a
     * number, so it is typed Object.
     */
    public Object createdAt = ServerValue.TIMESTAMP;

    /**
     * Starts false; being an AtomicBoolean, it can be tested and set in one atomic step from more
     * than one thread.
     */
    public AtomicBoolean assembled = new AtomicBoolean(false);

    /**
     * Resolved objects for the target and the two user ids; none carries Gson annotations, and
     * they stay null until a setter fills them.
     */
    private Creation targetCreation;

    private User fromUserObject;
    private User toUserObject;

    private Group targetGroup;
    private boolean fromUserIsFollowed;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Activity activity = (Activity) o;

        // If both activities are FOLLOWs from the same fromUser, the two count as equal without
        // comparing ids.
        if (TextUtils.equals(getType(), ActivityManager.ActivityType.FOLLOW.getActionString()) &&
                TextUtils.equals(activity.getType(), ActivityManager.ActivityType.FOLLOW.getActionString()) &&
                TextUtils.equals(activity.getFromUser(), getFromUser()))
            return true;

        // Entries that are not both FOLLOWs from the same user are equal only when their ids
        // match.
        return id.equals(activity.id);
    }

    /**
     * Converts whatever the database returned into epoch milliseconds: a Double is truncated, so
     * 1.5E12 gives 1500000000000, and a Long is returned as is. An unresolved placeholder map or
     * null gives 0.
     */
    public long fetchCreatedAt() {
        if (createdAt instanceof Double) {
            return ((Double) createdAt).longValue();
        } else if (createdAt instanceof Long) {
            return (long) createdAt;
        } else {
            return 0;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: every FOLLOW from the same fromUser must land in one bucket, so the hash
        // comes from fromUser and not from id, and a null fromUser hashes to 0.
        if (TextUtils.equals(getType(), ActivityManager.ActivityType.FOLLOW.getActionString()))
            return fromUser == null ? 0 : fromUser.hashCode();
        return id.hashCode();
    }

    @Override
    public int compareTo(Activity activity) {
        // Compares the other entry's time to this one's, which reverses the natural order.
        // Example: this at 2000 and the other at 1000 gives Long.compare(1000, 2000) = -1, so the
        // newer entry sorts first.
        return Long.compare(activity.fetchCreatedAt(), fetchCreatedAt());
    }

    @Override
    public String toString() {
        // Formats createdAt as a Date, so an entry whose time is still the placeholder prints the
        // epoch start.
        return "Activity{" +
                "id='" + id + '\'' +
                ", createdAt=" + new Date(fetchCreatedAt()).toString() +
                ", type='" + type + '\'' +
                '}';
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public Creation getTargetCreation() {
        return targetCreation;
    }

    public void setTargetCreation(Creation creation) {
        this.targetCreation = creation;
    }

    public User getFromUserObject() {
        return fromUserObject;
    }

    public void setFromUserObject(User fromUserObject) {
        this.fromUserObject = fromUserObject;
    }

    public User getToUserObject() {
        return toUserObject;
    }

    public void setToUserObject(User user) {
        toUserObject = user;
    }

    public Group getTargetGroup() {
        return targetGroup;
    }

    public void setTargetGroup(Group targetGroup) {
        this.targetGroup = targetGroup;
    }

    public boolean isFromUserIsFollowed() {
        return fromUserIsFollowed;
    }

    public void setFromUserIsFollowed(boolean fromUserIsFollowed) {
        this.fromUserIsFollowed = fromUserIsFollowed;
    }

    public ImageModel getFromUserAvatarImage() {
        return fromUserAvatarImage;
    }

    public void setFromUserAvatarImage(ImageModel image) {
        fromUserAvatarImage = image;
    }

    public ImageModel getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(ImageModel image) {
        previewImage = image;
    }

    public String getPreviewTitle() {
        return previewTitle;
    }

    public void setPreviewTitle(String previewTitle) {
        this.previewTitle = previewTitle;
    }

    public String getFromUserDisplayName() {
        return fromUserDisplayName;
    }

    public void setFromUserDisplayName(String fromUserDisplayName) {
        this.fromUserDisplayName = fromUserDisplayName;
    }
}
