/*
 * Copies a speed bar widget's numeric type and solid colour into a speed bar bundle.
 */
package com.solvino.sunray.bundle.bundler.speed;

import android.content.Context;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.speed.SpeedBarBundle;
import com.solvino.sunray.model.creation.speed.SpeedBarWidget;

public class SpeedBarBundler extends BaseBundler<SpeedBarBundle, SpeedBarWidget> {
    public SpeedBarBundler(Context context, SpeedBarWidget widget, String filesFolderPath) {
        super(context, widget, filesFolderPath);
    }

    @Override
    public SpeedBarBundle bundle() {
        SpeedBarBundle bundle = new SpeedBarBundle();
        // The widget keeps the type as text; Integer.parseInt throws NumberFormatException if the
        // text is null or not a decimal integer.
        bundle.setSpeedBarType(Integer.parseInt(getSrc().getSpeedBarType()));
        bundle.setSpeedBarColor(getSrc().getSpeedBarColor().toSolidColorString());
        return bundle;
    }
}
