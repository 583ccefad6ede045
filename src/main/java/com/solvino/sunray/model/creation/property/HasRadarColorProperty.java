/*
 * Contract for two independent gradients, a center color and a shadow color, each with its own
 * getter and setter.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.data.Gradient;

public interface HasRadarColorProperty {

    public Gradient getCenterColor();

    public void setCenterColor(final Gradient centerColor);

    public Gradient getShadowColor();

    public void setShadowColor(final Gradient shadowColor);
}
