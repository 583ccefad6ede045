/*
 * Wraps an avatar given either as a FireFile or as a plain URI string. getUrl and getObjectId read
 * the FireFile when one is set and otherwise return the string, which the no-arg constructor sets
 * to empty.
 */
package com.solvino.sunray.model.data;

import com.pelnetro.firefile.FireFile;

public class AvatarImage {

    private FireFile imageFF;

    private String imageUri;

    public AvatarImage() {
        imageUri = "";
    }

    public AvatarImage(FireFile fireFile) {
        imageFF = fireFile;
    }

    public AvatarImage(String uri) {
        imageUri = uri;
    }

    public String getUrl() {
        if (imageFF != null)
            return imageFF.getUrl();
        else
            return imageUri;
    }

    public String getObjectId() {
        if (imageFF != null)
            return imageFF.getObjectId();
        else
            return imageUri;
    }
}
