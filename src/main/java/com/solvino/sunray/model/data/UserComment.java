package com.solvino.sunray.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.firebase.database.Exclude;

/**
 * A comment on a creation as stored by CommentsManager (creationId, creator, message, createdAt),
 * with the creator's display name and avatar filled in on the phone before it is shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserComment {

    private String creationId;
    private String creator;
    private String message;
    /**
     * The server timestamp written with the comment.
     */
    private long createdAt;

    @Exclude
    private String name;
    @Exclude
    private AvatarImage profileImage;

    public UserComment() {
        // No-arg constructor for deserialization
    }

    public String getCreationId() {
        return creationId;
    }

    public void setCreationId(String creationId) {
        this.creationId = creationId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Exclude
    public String getName() {
        return name;
    }

    @Exclude
    public void setName(String name) {
        this.name = name;
    }

    @Exclude
    public AvatarImage getProfileImage() {
        return profileImage;
    }

    @Exclude
    public void setProfileImage(AvatarImage profileImage) {
        this.profileImage = profileImage;
    }
}
