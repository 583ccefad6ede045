/*
 * Copies a radar widget's centre and shadow colours into a radar bundle as solid colour strings;
 * nothing is rendered or written to disk.
 */
package com.solvino.sunray.bundle.bundler.discovery;

import android.content.Context;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.discovery.RadarBundle;
import com.solvino.sunray.model.creation.discovery.RadarWidget;

public class RadarBundler extends BaseBundler<RadarBundle, RadarWidget> {
    public RadarBundler(Context context, RadarWidget radarWidget, String filesFolderPath) {
        super(context, radarWidget, filesFolderPath);
    }

    @Override
    public RadarBundle bundle() {
        RadarBundle radarBundle = new RadarBundle();

        // Each colour is reduced to a single solid colour string, so a gradient on the widget is
        // not kept as a gradient in the bundle.
        radarBundle.setCenterColor(getSrc().getCenterColor().toSolidColorString());
        radarBundle.setShadowColor(getSrc().getShadowColor().toSolidColorString());

        return radarBundle;
    }
}
