/*
 * Draws the my-position widget once onto a fixed 480×480 ARGB_4444 bitmap and places that bitmap
 * directly in the bundle's image bitmap list, without writing a file.
 */
package com.solvino.sunray.bundle.bundler.discovery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.discovery.MyPositionBundle;
import com.solvino.sunray.model.creation.discovery.MyPositionWidget;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.discovery.MyPositionWidgetRenderer;

public class MyPositionBundler extends BaseBundler<MyPositionBundle, MyPositionWidget> {

    public MyPositionBundler(final Context context, final MyPositionWidget src, final String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public MyPositionBundle bundle() {
        MyPositionBundle myPositionBundle = new MyPositionBundle();
        MyPositionWidgetRenderer widgetRenderer = (MyPositionWidgetRenderer) WidgetRendererFactory.create(null, getSrc());
        // The size is fixed rather than taken from the widget. The bitmap is not recycled because
        // the bundle keeps it, and the bundle's user then holds the pixel memory.
        Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_4444);
        widgetRenderer.drawMyPosition(new Canvas(bitmap), getContext());
        myPositionBundle.getImageBitmaps().add(bitmap);
        return myPositionBundle;
    }
}
