/*
 * Contract for a boolean visibility flag with a getter and a setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasVisibilityProperty {

    public boolean isVisible();

    public void setVisible(final boolean visible);
}
