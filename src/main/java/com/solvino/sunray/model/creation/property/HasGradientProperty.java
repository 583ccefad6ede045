/*
 * Contract for a single Gradient value that implementers expose and callers can replace.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.data.Gradient;

public interface HasGradientProperty {

    public Gradient getGradient();

    public void setGradient(final Gradient gradient);
}
