/*
 * Contract for a name string with a getter and a setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasNameProperty {

    public String getName();

    public void setName(final String name);
}
