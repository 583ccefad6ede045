/*
 * Renders a speed mark widget into in-memory bitmaps, each sized to the widget, and puts them in a
 * bundle whose type depends on the widget's class. A digital widget yields a
 * DigitalSpeedMarkBundle holding one image. Any other widget yields a plain SpeedMarkBundle
 * holding two images, kilometre marks first and then mile marks.
 */
package com.solvino.sunray.bundle.bundler.speed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.speed.DigitalSpeedMarkBundle;
import com.solvino.sunray.bundle.speed.SpeedMarkBundle;
import com.solvino.sunray.model.creation.speed.DigitalSpeedMarkWidget;
import com.solvino.sunray.model.creation.speed.SpeedMarkWidget;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.speed.SpeedMarkWidgetRenderer;

import java.util.ArrayList;
import java.util.List;

public class SpeedMarkBundler extends BaseBundler<SpeedMarkBundle, SpeedMarkWidget> {

    public SpeedMarkBundler(Context context, SpeedMarkWidget speedMarkWidget, String filesFolderPath) {
        super(context, speedMarkWidget, filesFolderPath);
    }

    @Override
    public SpeedMarkBundle bundle() {
        // The factory has to return a SpeedMarkWidgetRenderer for both widget kinds, since one
        // cast serves both branches.
        SpeedMarkWidgetRenderer renderer = (SpeedMarkWidgetRenderer) WidgetRendererFactory.create(null, getSrc());
        List<Bitmap> bitmaps = new ArrayList<>();
        SpeedMarkBundle bundle;

        // The subclass check must come first: a DigitalSpeedMarkWidget is also a SpeedMarkWidget,
        // so the else branch would otherwise take it.
        if (getSrc() instanceof DigitalSpeedMarkWidget) {
            bundle = new DigitalSpeedMarkBundle();
            Bitmap bitmap = Bitmap.createBitmap(getSrc().getWidth(), getSrc().getHeight(), Bitmap.Config.ARGB_4444);
            renderer.drawSpeedMark(new Canvas(bitmap), getContext());
            bitmaps.add(bitmap);
        } else {
            bundle = new SpeedMarkBundle();
            Bitmap bitmap = Bitmap.createBitmap(getSrc().getWidth(), getSrc().getHeight(), Bitmap.Config.ARGB_4444);
            // The kilometre image is added first, so it sits at index 0 and the mile image at
            // index 1.
            renderer.drawKmSpeedMark(new Canvas(bitmap), getContext());
            bitmaps.add(bitmap);

            Bitmap bitmap1 = Bitmap.createBitmap(getSrc().getWidth(), getSrc().getHeight(), Bitmap.Config.ARGB_4444);
            renderer.drawMileSpeedMark(new Canvas(bitmap1), getContext());
            bitmaps.add(bitmap1);
        }

        // The bitmaps are gathered first and then copied, so both branches share this single step
        // that fills the bundle.
        for (Bitmap b : bitmaps) {
            bundle.getImageBitmaps().add(b);
        }

        return bundle;
    }
}
