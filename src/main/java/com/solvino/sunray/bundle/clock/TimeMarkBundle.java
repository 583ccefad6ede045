/*
 * A background bundle with no settings beyond those of its parent.
 */
package com.solvino.sunray.bundle.clock;

import com.solvino.sunray.bundle.BackgroundBundle;

public class TimeMarkBundle extends BackgroundBundle {

    public TimeMarkBundle() {
        super();
    }
}
