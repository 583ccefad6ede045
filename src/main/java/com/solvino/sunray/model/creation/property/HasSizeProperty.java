/*
 * Contract for an integer width and height, each read and set separately.
 */
package com.solvino.sunray.model.creation.property;

public interface HasSizeProperty {

    public int getHeight();

    public void setHeight(final int height);

    public int getWidth();

    public void setWidth(final int width);
}
