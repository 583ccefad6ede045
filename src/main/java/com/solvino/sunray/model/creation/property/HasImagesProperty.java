/*
 * Contract for a list of images that can be replaced as a whole or one entry at a time by index.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.data.Image;

import java.util.List;

public interface HasImagesProperty {

    public List<Image> getImages();

    public void setImages(final List<Image> images);

    public void setImage(final int index, final Image image);
}
