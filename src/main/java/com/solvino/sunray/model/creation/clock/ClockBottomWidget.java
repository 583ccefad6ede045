/*
 * A container widget that only tags itself with the clock-bottom type name used by the registry
 * lookup.
 */
package com.solvino.sunray.model.creation.clock;

import com.solvino.sunray.model.creation.SunrayWidgetContainer;
import com.solvino.sunray.model.creation.WidgetTypes;

public class ClockBottomWidget extends SunrayWidgetContainer {

    public ClockBottomWidget() {
        super();
        this.type = WidgetTypes.CLOCK_BOTTOM_WIDGET;
    }
}
