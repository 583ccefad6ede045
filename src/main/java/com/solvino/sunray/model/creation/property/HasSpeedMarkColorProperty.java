/*
 * Contract for a single speed mark Gradient color that can be read and replaced.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.data.Gradient;

public interface HasSpeedMarkColorProperty {

    public Gradient getSpeedMarkColor();

    public void setSpeedMarkColor(final Gradient speedMarkColor);
}
