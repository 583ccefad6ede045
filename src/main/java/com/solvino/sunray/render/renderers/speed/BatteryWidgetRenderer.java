/*
 * Draws a battery picture at the widget's center, loading its bitmap asynchronously and asking for
 * a redraw once it arrives. The constructor wraps the widget's battery image once, and nothing
 * here rebuilds it later. The selection frame is created lazily: the first drawBoundingRect call
 * only starts loading it, and later calls draw it at the same center.
 */
package com.solvino.sunray.render.renderers.speed;

import android.graphics.Canvas;
import android.view.View;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.speed.BatteryWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

public class BatteryWidgetRenderer extends WidgetRenderer {
    private BatteryWidget batteryWidget;
    private DrawableImage batteryImage;
    private DrawableImage boundingRect;

    public BatteryWidgetRenderer(View view,BatteryWidget widget) {
        super(view);
        this.batteryWidget =widget;
        setUpBatteryImage();
    }

    private void setUpBatteryImage() {
        batteryImage =new DrawableImage(batteryWidget.getBatteryImage());
    }

    @Override
    public void draw(Canvas canvas) {
        // The load is requested on every draw. The callback stores the bitmap, closes the
        // reference it was handed and invalidates, so a later pass draws the loaded image. The
        // drawing call below runs right away without waiting.
        RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), batteryImage)
                .subscribe(closeableImageCloseableReference -> {
                    batteryImage.setBitmap(closeableImageCloseableReference);
                    closeableImageCloseableReference.close();
                    invalidate();
                });
        RendererUtils.drawDrawableImage(canvas, batteryImage, batteryWidget.getCenterX(), batteryWidget.getCenterY());
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        // A 250 by 135 frame image from framesPath; until it exists this call draws nothing.
        if (boundingRect == null) {
            boundingRect = new DrawableImage(new Image(
                    String.format("file://%s/%s", framesPath, "selector_bottom.png"),null, 250, 135));
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect)
                    .subscribe(closeableImageCloseableReference -> {
                        boundingRect.setBitmap(closeableImageCloseableReference);
                        closeableImageCloseableReference.close();
                        invalidate();
                    });
        } else {
            RendererUtils.drawDrawableImage(canvas, boundingRect, batteryWidget.getCenterX(), batteryWidget.getCenterY());
        }
    }

    @Override
    public SunrayWidget getWidget() {
        return batteryWidget;
    }
}
