/*
 * Contract for objects exposing a float alpha value that can be read and set.
 */
package com.solvino.sunray.model.creation.property;

public interface HasAlphaProperty {

    public float getAlpha();

    public void setAlpha(final float alpha);
}
