/*
 * Contract for a speed needle type held as a string, with a getter and a setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasPresetSpeedNeedleTypeProperty {

    public String getSpeedNeedleType();

    public void setSpeedNeedleType(final String speedNeedleType);
}
