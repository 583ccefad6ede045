/*
 * Models a user profile read and written through Jackson and the Firebase database, with relation
 * maps keyed by string. Images are stored as raw strings and turned into AvatarImage or
 * ThumbnailImage objects by the getters, which choose between a URL form and a FireFile path. The
 * isFollowedByUser and isCurrentLoggedUser flags are excluded from serialization and only set in
 * memory.
 */
package com.solvino.sunray.model.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.firebase.database.Exclude;
import com.pelnetro.firefile.FireFile;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User {

    /**
     * Each map is null until a setter or deserialization fills it, so callers must check for null
     * before iterating.
     */
    private Map<String, Long> like;
    private Map<String, Long> following;
    private Map<String, Boolean> collect;
    private Map<String, Boolean> joinedGroups;
    private Map<String, Boolean> hasCreation;
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String uid;

    /**
     * Stores the raw string; getAvatarImage converts it, so the setter and getter of each image
     * use different types.
     */
    public void setAvatarImage(String avatarImage) {this.avatarImage = avatarImage;}

    public void setThumbnailImage(String thumbnailImage) { this.thumbnailImage = thumbnailImage; }

    private String avatarImage;
    private String thumbnailImage;
    private long birthday;
    private String displayName;
    private String gender;
    private String phone;
    private String email;
    private String provider;
    @JsonIgnore
    @Exclude
    private boolean isFollowedByUser;
    @JsonIgnore
    @Exclude
    private boolean isCurrentLoggedUser;


    /**
     * Null or empty gives an empty ThumbnailImage; a value starting with http, such as an https
     * address, is passed on as a URL string; anything else, such as avatars/u1.jpg, is wrapped as
     * a FireFile storage path.
     */
    public ThumbnailImage getThumbnailImage() {
        if (thumbnailImage == null || thumbnailImage.isEmpty()) {
            return new ThumbnailImage();
        } else{
            if (thumbnailImage.startsWith("http")) return new ThumbnailImage(thumbnailImage);
            return new ThumbnailImage(new FireFile(thumbnailImage));
        }
    }

    /**
     * Same three-way choice as getThumbnailImage, producing an AvatarImage.
     */
    public AvatarImage getAvatarImage() {
        if (avatarImage == null || avatarImage.isEmpty()) {
            return new AvatarImage();
        } else {
            if (avatarImage.startsWith("http")) return new AvatarImage(avatarImage);
            return new AvatarImage(new FireFile(avatarImage));
        }

    }

    /**
     * Excluded from serialization while setBirthday is not, so a stored birthday can be read in
     * but is not written out through this getter.
     */
    @JsonIgnore
    @Exclude
    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public Map<String, Boolean> getJoinedGroups() {
        return joinedGroups;
    }

    public void setJoinedGroups(Map<String, Boolean> joinedGroups) {
        this.joinedGroups = joinedGroups;
    }

    public Map<String, Boolean> getHasCreation() {
        return hasCreation;
    }

    public void setHasCreation(Map<String, Boolean> hasCreation) {
        this.hasCreation = hasCreation;
    }

    public Map<String, Long> getFollowing() {
        return following;
    }

    public void setFollowing(Map<String, Long> following) {
        this.following = following;
    }

    /**
     * As with getBirthday, the getter is excluded but setLike is not, so likes are read from
     * stored data yet not written through this getter.
     */
    @JsonIgnore
    @Exclude
    public Map<String, Long> getLike() {
        return like;
    }

    public void setLike(Map<String, Long> like) {
        this.like = like;
    }

    public Map<String, Boolean> getCollect() {
        return collect;
    }

    public void setCollect(Map<String, Boolean> collect) {
        this.collect = collect;
    }

    @JsonIgnore
    @Exclude
    public boolean isFollowedByUser() {
        return isFollowedByUser;
    }

    public void setFollowedByUser(boolean followedByUser) {
        isFollowedByUser = followedByUser;
    }

    @JsonIgnore
    @Exclude
    public boolean isCurrentLoggedUser() {
        return isCurrentLoggedUser;
    }

    public void setCurrentLoggedUser(boolean currentLoggedUser) {
        isCurrentLoggedUser = currentLoggedUser;
    }
}
