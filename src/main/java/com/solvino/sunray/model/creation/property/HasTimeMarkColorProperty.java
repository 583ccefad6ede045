/*
 * Contract for separate hour-mark and minute-mark gradients, each with its own getter and setter.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.data.Gradient;

public interface HasTimeMarkColorProperty {

    public Gradient getHoursMarkColor();

    public void setHoursMarkColor(final Gradient hoursMarkColor);

    public Gradient getMinutesMarkColor();

    public void setMinutesMarkColor(final Gradient minutesMarkColor);
}
