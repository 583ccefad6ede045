/*
 * Contract linking an object to a parent SunrayWidget that can be read and reassigned.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.SunrayWidget;

public interface HasParentProperty {

    public SunrayWidget getParent();

    public void setParent(final SunrayWidget parent);
}
