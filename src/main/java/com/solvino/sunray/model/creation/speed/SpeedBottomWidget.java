/*
 * A widget container tagged with type "SpeedBottomWidget", adding nothing else to
 * SunrayWidgetContainer.
 */
package com.solvino.sunray.model.creation.speed;

import com.solvino.sunray.model.creation.SunrayWidgetContainer;

public class SpeedBottomWidget extends SunrayWidgetContainer {

    public SpeedBottomWidget() {
        this.type="SpeedBottomWidget";
    }

}
