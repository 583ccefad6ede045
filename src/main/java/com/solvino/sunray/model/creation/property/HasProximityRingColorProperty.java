/*
 * Contract for a single ring Gradient; its getRingColor and setRingColor signatures match the ring
 * pair in HasDirectionRingColorProperty.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.data.Gradient;

public interface HasProximityRingColorProperty {

    public Gradient getRingColor();

    public void setRingColor(final Gradient ringColor);
}
