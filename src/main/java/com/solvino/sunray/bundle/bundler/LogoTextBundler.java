/*
 * Draws a LogoTextWidget's text onto a fixed 480x480 ARGB_4444 bitmap and returns it in the
 * bundle's in-memory bitmap list without writing any file.
 */
package com.solvino.sunray.bundle.bundler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solvino.sunray.bundle.LogoTextBundle;
import com.solvino.sunray.model.creation.clock.LogoTextWidget;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.clock.LogoTextWidgetRenderer;

public class LogoTextBundler extends BaseBundler<LogoTextBundle, LogoTextWidget> {

    public LogoTextBundler(Context context, LogoTextWidget src, String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public LogoTextBundle bundle() {
        LogoTextBundle bundle = new LogoTextBundle();

        LogoTextWidgetRenderer mRenderer = (LogoTextWidgetRenderer) WidgetRendererFactory.create(null, getSrc());

        // This is the same 480x480 size on which CompoundBackgroundBundler composites layers at
        // the origin.
        Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        mRenderer.drawText(canvas, getContext());
        // The bitmap is not recycled here, so whoever consumes the bundle owns it.
        bundle.getImageBitmaps().add(bitmap);

        return bundle;
    }
}
