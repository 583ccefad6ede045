/*
 * Contract for integer X and Y translation offsets, each read and set separately.
 */
package com.solvino.sunray.model.creation.property;

public interface HasTranslateProperty {

    public int getTranslateX();

    public void setTranslateX(final int translateX);

    public int getTranslateY();

    public void setTranslateY(final int translateY);
}
