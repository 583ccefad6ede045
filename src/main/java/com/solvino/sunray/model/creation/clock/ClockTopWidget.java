/*
 * A container widget that only sets its type to the clock-top name the registry maps back here.
 */
package com.solvino.sunray.model.creation.clock;

import com.solvino.sunray.model.creation.SunrayWidgetContainer;
import com.solvino.sunray.model.creation.WidgetTypes;

public class ClockTopWidget extends SunrayWidgetContainer {

    public ClockTopWidget() {
        super();
        this.type = WidgetTypes.CLOCK_TOP_WIDGET;
    }
}
