/*
 * Contract for two separate gradients, one for the direction and one for the ring, each read and
 * set on its own.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.data.Gradient;

public interface HasDirectionRingColorProperty {

    public Gradient getDirectionColor();

    public Gradient getRingColor();

    public void setDirectionColor(final Gradient directionColor);

    public void setRingColor(final Gradient ringColor);
}
