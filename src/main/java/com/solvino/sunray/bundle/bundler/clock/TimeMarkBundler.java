/*
 * Renders a time mark widget once, onto an ARGB_4444 bitmap sized to the widget, and places that
 * bitmap directly in the bundle's image bitmap list; no file is written.
 */
package com.solvino.sunray.bundle.bundler.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.clock.TimeMarkBundle;
import com.solvino.sunray.model.creation.clock.TimeMarkWidget;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.clock.TimeMarkWidgetRenderer;

public class TimeMarkBundler extends BaseBundler<TimeMarkBundle, TimeMarkWidget> {

    public TimeMarkBundler(final Context context, final TimeMarkWidget src, final String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public TimeMarkBundle bundle() {
        TimeMarkBundle timeMarkBundle = new TimeMarkBundle();
        TimeMarkWidgetRenderer widgetRenderer = (TimeMarkWidgetRenderer) WidgetRendererFactory.create(null, getSrc());
        // The bitmap is not recycled here because the bundle keeps it, so whoever uses the bundle
        // holds the pixel memory.
        Bitmap bitmap = Bitmap.createBitmap(getSrc().getWidth(), getSrc().getHeight(), Bitmap.Config.ARGB_4444);
        widgetRenderer.drawTimeMark(new Canvas(bitmap), getContext());
        timeMarkBundle.getImageBitmaps().add(bitmap);
        return timeMarkBundle;
    }
}
