/*
 * Contract for an int watch hand type with a getter and a setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasPresetWatchHandTypeProperty {

    public int getWatchHandType();

    public void setWatchHandType(final int watchHandType);
}
