/*
 * Contract for a speed bar type held as a string, with a getter and a setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasPresetSpeedBarTypeProperty {

    public String getSpeedBarType();

    public void setSpeedBarType(final String speedBarType);
}
