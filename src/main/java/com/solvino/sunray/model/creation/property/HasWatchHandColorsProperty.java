/*
 * Contract for three independent gradients, one each for the hour, minute and second hands, each
 * with its own getter and setter.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.data.Gradient;

public interface HasWatchHandColorsProperty {

    public Gradient getHourHandColor();

    public void setHourHandColor(final Gradient hourHandColor);

    public Gradient getMinuteHandColor();

    public void setMinuteHandColor(final Gradient minuteHandColor);

    public Gradient getSecondHandColor();

    public void setSecondHandColor(final Gradient secondHandColor);
}
