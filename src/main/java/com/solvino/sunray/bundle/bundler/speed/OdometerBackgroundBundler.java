/*
 * Renders only the line work of an odometer widget into a 480 by 480 bitmap and puts that single
 * image in a background bundle. The digit images are handled separately by the odometer bundler.
 */
package com.solvino.sunray.bundle.bundler.speed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.speed.OdometerBackgroundBundle;
import com.solvino.sunray.model.creation.speed.OdometerWidget;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.speed.OdometerWidgetRenderer;

public class OdometerBackgroundBundler extends BaseBundler<OdometerBackgroundBundle, OdometerWidget> {

    public OdometerBackgroundBundler(Context context, OdometerWidget odometerWidget, String filesFolderPath) {
        super(context, odometerWidget, filesFolderPath);
    }

    @Override
    public OdometerBackgroundBundle bundle() {
        OdometerBackgroundBundle bundle = new OdometerBackgroundBundle();
        // The cast needs the factory to return an OdometerWidgetRenderer for an odometer widget;
        // otherwise a ClassCastException is thrown.
        OdometerWidgetRenderer odometerWidgetRenderer = (OdometerWidgetRenderer) WidgetRendererFactory.create(null, getSrc());
        Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_4444);
        // Only drawLines is called, so the background image holds the lines and none of the digit
        // images.
        odometerWidgetRenderer.drawLines(new Canvas(bitmap));

        bundle.getImageBitmaps().add(bitmap);

        return bundle;
    }
}
