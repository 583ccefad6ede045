/*
 * Draws a radar made of a shadow image and a center image, both rotated by the widget's rotation
 * about the widget's center. The two images are wrapped once at construction, and no property
 * callback is registered here. Each visible draw starts background loads that store bitmaps and
 * invalidate, then draws inside a save/restore pair. drawBoundingRect lazily loads a 372x273
 * selector frame and draws it on later calls.
 */
package com.solvino.sunray.render.renderers.discovery;

import android.graphics.Canvas;
import android.view.View;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.RadarWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

public class RadarWidgetRenderer extends WidgetRenderer {
    private RadarWidget radarWidget;
    private DrawableImage boundingRect;
    private DrawableImage shadowImage;
    private DrawableImage centerImage;

    public RadarWidgetRenderer(View owner, RadarWidget radarWidget) {
        super(owner);
        this.radarWidget = radarWidget;
        setUpImages();
    }

    private void setUpImages() {
        shadowImage = new DrawableImage(radarWidget.getShadowImage());
        centerImage = new DrawableImage(radarWidget.getCenterImage());
    }

    @Override
    public void draw(Canvas canvas) {
        if (radarWidget.isVisible()) {

            // Both loads are requested on every visible draw; each completion stores its bitmap,
            // closes the reference and invalidates for a redraw.
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), shadowImage).subscribe(cr -> {
                shadowImage.setBitmap(cr);
                cr.close();
                invalidate();
            });

            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), centerImage).subscribe(cr -> {
                centerImage.setBitmap(cr);
                cr.close();
                invalidate();
            });

            // save/restore confines the rotation to this widget's two images.
            canvas.save();

            // Canvas.rotate takes degrees and pivots about the widget center, so both images turn
            // together by the same angle.
            canvas.rotate(
                    radarWidget.getRotation(),
                    radarWidget.getCenterX(),
                    radarWidget.getCenterY()
            );

            // The position comes from the image's own size: a 480x480 shadow image is passed (240,
            // 240).
            RendererUtils.drawDrawableImage(
                    canvas,
                    shadowImage,
                    shadowImage.getImage().getWidth()/2,
                    shadowImage.getImage().getHeight()/2
            );

            RendererUtils.drawDrawableImage(
                    canvas,
                    centerImage,
                    centerImage.getImage().getWidth()/2,
                    centerImage.getImage().getHeight()/2
            );
            canvas.restore();
        }
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        // The first call creates the frame and starts its load without drawing it.
        if (boundingRect == null) {
            boundingRect = new DrawableImage( new Image(
                    String.format(
                            "file://%s/%s",
                            framesPath,
                            "selector_radar.png"
                    ),
                    null,
                    372,
                    273
            ));
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect).subscribe(cr -> {
                boundingRect.setBitmap(cr);
                cr.close();
                invalidate();
            });
        } else {
            // y is half the frame's height, with integer division 273 / 2 = 136, while x is fixed
            // at 240.
            RendererUtils.drawDrawableImage(canvas, boundingRect, 240, boundingRect.getImage().getHeight()/2);
        }
    }

    @Override
    public SunrayWidget getWidget() {
        return radarWidget;
    }
}
