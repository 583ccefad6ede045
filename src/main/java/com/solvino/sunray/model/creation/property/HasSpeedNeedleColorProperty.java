/*
 * Contract for two independent gradients, one for the speed needle and one for its center, each of
 * which can be read and set.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.data.Gradient;

public interface HasSpeedNeedleColorProperty {

    public Gradient getSpeedNeedleColor();

    public void setSpeedNeedleColor(final Gradient speedNeedleColor);

    public Gradient getSpeedCenterColor();

    public void setSpeedCenterColor(final Gradient speedCenterColor);
}
