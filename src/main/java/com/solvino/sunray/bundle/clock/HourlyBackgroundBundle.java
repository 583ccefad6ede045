/*
 * A background bundle whose image type is set to "hour" when it is created.
 */
package com.solvino.sunray.bundle.clock;

import com.solvino.sunray.bundle.BackgroundBundle;

public class HourlyBackgroundBundle extends BackgroundBundle {
    public HourlyBackgroundBundle() {
        super();
        this.setImageType("hour");
    }
}
