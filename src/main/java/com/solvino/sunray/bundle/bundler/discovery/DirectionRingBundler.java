/*
 * Copies a direction ring widget's ring type and its direction and ring colours into a new bundle;
 * no images or files are produced.
 */
package com.solvino.sunray.bundle.bundler.discovery;

import android.content.Context;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.discovery.DirectionRingBundle;
import com.solvino.sunray.model.creation.discovery.DirectionRingWidget;

public class DirectionRingBundler extends BaseBundler<DirectionRingBundle, DirectionRingWidget> {

    public DirectionRingBundler(final Context context, final DirectionRingWidget src, final String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public DirectionRingBundle bundle() {
        DirectionRingBundle directionRingBundle = new DirectionRingBundle();

        directionRingBundle.setDirectionType(getSrc().getDirectionRingType());
        // Colours are stored as the strings from toSolidColorString, not as the widget's colour
        // objects, so each getter must be non-null.
        directionRingBundle.setDirectionColor(getSrc().getDirectionColor().toSolidColorString());
        directionRingBundle.setRingColor(getSrc().getRingColor().toSolidColorString());

        return directionRingBundle;
    }
}
