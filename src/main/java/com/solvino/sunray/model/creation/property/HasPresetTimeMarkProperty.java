/*
 * Contract for an int time mark type with a getter and a setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasPresetTimeMarkProperty {

    public int getTimeMarkType();

    public void setTimeMarkType(final int timeMarkType);
}
