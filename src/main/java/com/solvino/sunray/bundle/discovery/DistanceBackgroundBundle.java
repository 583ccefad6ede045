/*
 * Background bundle whose constructor sets the inherited image type to "distance" once the parent
 * constructor has run.
 */
package com.solvino.sunray.bundle.discovery;

import com.solvino.sunray.bundle.BackgroundBundle;

public class DistanceBackgroundBundle extends BackgroundBundle {
    public DistanceBackgroundBundle() {
        super();
        setImageType("distance");
    }
}
