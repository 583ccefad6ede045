/*
 * Contract for an int direction-ring type with a getter and a setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasDirectionRingTypeProperty {

    public int getDirectionRingType();

    public void setDirectionRingType(final int directionRingType);
}
