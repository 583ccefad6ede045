/*
 * Contract for an integer center point whose X and Y coordinates are set separately.
 */
package com.solvino.sunray.model.creation.property;

public interface HasPositionProperty {

    public int getCenterX();

    public void setCenterX(final int centerX);

    public int getCenterY();

    public void setCenterY(final int centerY);
}
