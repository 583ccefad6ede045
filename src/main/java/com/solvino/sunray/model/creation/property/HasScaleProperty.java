/*
 * Contract for a float scale with a getter and a setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasScaleProperty {

    public float getScale();

    public void setScale(final float scale);
}
