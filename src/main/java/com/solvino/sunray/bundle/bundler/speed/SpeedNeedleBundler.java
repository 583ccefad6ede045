/*
 * Reads a speed needle widget's numeric type, needle colour and centre colour into a speed needle
 * bundle, turning each colour into a solid colour string.
 */
package com.solvino.sunray.bundle.bundler.speed;

import android.content.Context;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.speed.SpeedNeedleBundle;
import com.solvino.sunray.model.creation.speed.SpeedNeedleWidget;

public class SpeedNeedleBundler extends BaseBundler<SpeedNeedleBundle, SpeedNeedleWidget> {

    public SpeedNeedleBundler(Context context, SpeedNeedleWidget widget, String filesFolderPath) {
        super(context, widget, filesFolderPath);
    }

    @Override
    public SpeedNeedleBundle bundle() {
        SpeedNeedleWidget needleWidget = getSrc();
        SpeedNeedleBundle needleBundle = new SpeedNeedleBundle();

        // The needle type is stored as text on the widget and parsed here; null or non-numeric
        // text throws NumberFormatException, so no bundle is returned.
        needleBundle.setNeedleType(Integer.parseInt(needleWidget.getSpeedNeedleType()));
        needleBundle.setNeedleColor(needleWidget.getSpeedNeedleColor().toSolidColorString());
        // The needle and its centre keep separate colours, and each is flattened to one solid
        // colour.
        needleBundle.setCenterColor(needleWidget.getSpeedCenterColor().toSolidColorString());

        return needleBundle;
    }
}
