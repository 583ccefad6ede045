/*
 * Contract for a single speed bar Gradient color that can be read and replaced.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.data.Gradient;

public interface HasSpeedBarColorProperty {

    public Gradient getSpeedBarColor();

    public void setSpeedBarColor(final Gradient speedBarColor);
}
