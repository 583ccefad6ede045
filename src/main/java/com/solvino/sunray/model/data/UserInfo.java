/*
 * Lightweight user view holding uid, display name, avatar and thumbnail image objects and a
 * creation time, with unknown input properties ignored by Jackson.
 */
package com.solvino.sunray.model.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.firebase.database.Exclude;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo {
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String uid;

    /**
     * Image setters take already-built image objects, unlike User, which stores raw strings.
     */
    public void setAvatarImage(AvatarImage avatarImage) {this.avatarImage = avatarImage;}

    public void setThumbnailImage(ThumbnailImage thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    private AvatarImage avatarImage;
    private ThumbnailImage thumbnailImage;
    private String displayName;
    private Object createdAt;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public ThumbnailImage getThumbnailImage() {
        return thumbnailImage;
    }


    public AvatarImage getAvatarImage() {
        return avatarImage;
    }

    public void setCreatedAt(Object createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Excluded from serialization, so only setCreatedAt takes part in reading; returns the stored
     * Long, or 0 when the value is missing or not yet a Long.
     */
    @JsonIgnore
    @Exclude
    public Long getCreatedAt() {
        if (createdAt instanceof Long){
            return (Long) createdAt;
        } else {
            return 0L;
        }
    }


}
