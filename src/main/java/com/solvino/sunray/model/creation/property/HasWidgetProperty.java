/*
 * Contract holding a SunrayWidget reference that can be read and reassigned.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.SunrayWidget;

public interface HasWidgetProperty {

    public SunrayWidget getWidget();

    public void setWidget(final SunrayWidget widget);
}
