package com.solvino.sunray.model.data;

/**
 * One row of a followers or following list: the user shown, whether the signed-in user follows
 * them back, whether the row is the signed-in user's own, and when the follow happened.
 */
public class Follower {

    private String uid;
    private AvatarImage avatarImage;
    private String displayName;
    private boolean followedByUser;
    private boolean profileUser;
    /**
     * Milliseconds since the epoch. Lists are sorted newest first by this value.
     */
    private long createdAt;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public AvatarImage getAvatarImage() {
        return avatarImage;
    }

    public void setAvatarImage(AvatarImage avatarImage) {
        this.avatarImage = avatarImage;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isFollowedByUser() {
        return followedByUser;
    }

    public void setFollowedByUser(boolean followedByUser) {
        this.followedByUser = followedByUser;
    }

    public boolean isProfileUser() {
        return profileUser;
    }

    public void setProfileUser(boolean profileUser) {
        this.profileUser = profileUser;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
