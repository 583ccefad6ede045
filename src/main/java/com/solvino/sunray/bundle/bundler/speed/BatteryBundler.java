/*
 * Builds a battery bundle from the widget's solid colour and its top-left corner, which is worked
 * out from the widget's centre point and size.
 */
package com.solvino.sunray.bundle.bundler.speed;

import android.content.Context;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.speed.BatteryBundle;
import com.solvino.sunray.model.creation.speed.BatteryWidget;

public class BatteryBundler extends BaseBundler<BatteryBundle, BatteryWidget> {
    public BatteryBundler(Context context, BatteryWidget widget, String filesFolderPath) {
        super(context, widget, filesFolderPath);
    }

    @Override
    public BatteryBundle bundle() {
        BatteryBundle bundle = new BatteryBundle();
        bundle.setBatteryColor(getSrc().getGradient().toSolidColorString());
        // The widget is placed by its centre, but the bundle takes the top-left corner; for
        // example, centre x 240 and width 100 give x 190.
        bundle.setX(getSrc().getCenterX() - getSrc().getWidth() / 2);
        bundle.setY(getSrc().getCenterY() - getSrc().getHeight() / 2);
        return bundle;
    }
}
