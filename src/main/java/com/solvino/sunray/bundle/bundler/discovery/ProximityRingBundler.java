/*
 * Turns a proximity ring widget into a bundle holding one prerendered image. The widget's own
 * renderer draws the ring onto a fixed 480 by 480 bitmap, and that bitmap is handed over inside
 * the bundle, not written to disk.
 */
package com.solvino.sunray.bundle.bundler.discovery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.discovery.ProximityRingBundle;
import com.solvino.sunray.model.creation.discovery.ProximityRingWidget;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.discovery.ProximityRingWidgetRenderer;

public class ProximityRingBundler extends BaseBundler<ProximityRingBundle, ProximityRingWidget> {
    public ProximityRingBundler(Context context, ProximityRingWidget proximityRingWidget, String filesFolderPath) {
        super(context, proximityRingWidget, filesFolderPath);
    }

    @Override
    public ProximityRingBundle bundle() {
        ProximityRingBundle proximityRingBundle = new ProximityRingBundle();
        // The cast assumes the factory returns a ProximityRingWidgetRenderer for this widget type;
        // any other renderer type fails here with a ClassCastException.
        ProximityRingWidgetRenderer renderer = (ProximityRingWidgetRenderer) WidgetRendererFactory.create(null, getSrc());

        // The canvas size is fixed rather than taken from the widget, and each channel gets 4
        // bits, so the ring is drawn at 480 by 480 whatever the widget's own size is.
        Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_4444);
        renderer.drawProximityRing(new Canvas(bitmap), getContext());

        proximityRingBundle.getImageBitmaps().add(bitmap);

        return proximityRingBundle;
    }
}
