package com.solvino.sunray.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An image as stored with an activity: its address and, when there is one, its thumbnail's.
 */
public class ImageModel {

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
