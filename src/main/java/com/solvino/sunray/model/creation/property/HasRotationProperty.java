/*
 * Contract for a float rotation with a getter and a setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasRotationProperty {

    public float getRotation();

    public void setRotation(final float rotation);
}
