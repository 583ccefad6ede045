/*
 * Contract for a single position Image that can be read and replaced.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.data.Image;

public interface HasPositionImageProperty {

    public Image getPositionImage();

    public void setPositionImage(final Image positionImage);
}
