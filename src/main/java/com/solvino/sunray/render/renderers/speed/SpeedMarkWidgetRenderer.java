/*
 * Draws a speed-mark image for a speedometer widget, scaled about the widget's center, and can
 * also paint the mark, or its km or mile variant, straight onto a caller's canvas. The on-screen
 * path loads bitmaps asynchronously and redraws the view when each one arrives, so early frames
 * may draw an image with no bitmap yet. The canvas-based draw methods load synchronously instead.
 * A data-binding listener on the widget rebuilds the cached mark image when the widget's mark
 * color changes.
 */
package com.solvino.sunray.render.renderers.speed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.databinding.Observable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.speed.SpeedMarkWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

public class SpeedMarkWidgetRenderer extends WidgetRenderer {

    /**
     * speedMark is replaced whenever the mark color changes; boundingRect is created on the first
     * drawBoundingRect call and then kept.
     */
    private DrawableImage speedMark, boundingRect;
    private SpeedMarkWidget speedMarkWidget;
    /**
     * Last color seen by the property listener; it starts null, so the first property change
     * always rebuilds the mark.
     */
    private Gradient currentSpeedMarkColor;

    public SpeedMarkWidgetRenderer(View view, SpeedMarkWidget widget) {
        super(view);
        this.speedMarkWidget = widget;

        // Any property change reaches this listener, but only a color change, or the first
        // notification, recreates the mark image.
        speedMarkWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(final Observable sender, final int propertyId) {
                if (currentSpeedMarkColor == null || !currentSpeedMarkColor.equals(speedMarkWidget.getSpeedMarkColor())) {
                    setUpSpeedMarkImage();
                }
                currentSpeedMarkColor = speedMarkWidget.getSpeedMarkColor();
            }
        });
        setUpSpeedMarkImage();
    }

    private void setUpSpeedMarkImage() {
        // With no mark image the previous speedMark is kept, so on a first call with no image
        // speedMark stays null.
        if (speedMarkWidget.getSpeedMark() == null) return;

        Image image = speedMarkWidget.getSpeedMark();
        speedMark = new DrawableImage(image);
    }

    @Override
    public void draw(final Canvas canvas) {

        int saveCount = canvas.save();
        canvas.scale(speedMarkWidget.getScale(), speedMarkWidget.getScale(), speedMarkWidget.getCenterX(), speedMarkWidget.getCenterY());

        // The subscriber stores the loaded bitmap, closes its reference and invalidates, which
        // makes draw run again with the bitmap in place.
        RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), speedMark).subscribe(ref -> {
            speedMark.setBitmap(ref);
            ref.close();
            invalidate();
        });
        // This draws whatever bitmap speedMark holds now; before the async load completes, that
        // may be none.
        RendererUtils.drawDrawableImage(canvas, speedMark, speedMarkWidget.getCenterX(), speedMarkWidget.getCenterY());

        canvas.restoreToCount(saveCount);
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        // The first call only creates the fixed 480x480 frame and starts loading it; drawing
        // begins on later calls.
        if (boundingRect == null) {
            Image boundingRectImg = new Image(String.format("file://%s/%s", framesPath, "selector_speedmarks.png"), null, 480, 480);
            boundingRect = new DrawableImage(boundingRectImg);
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect).subscribe(ref -> {
                boundingRect.setBitmap(ref);
                ref.close();
                invalidate();
            });
        } else {
            // 240, 240 is the center of the 480x480 frame, so the frame is centered in that area.
            RendererUtils.drawDrawableImage(canvas, boundingRect, 240, 240);
        }
    }

    @Override
    public SunrayWidget getWidget() {
        return speedMarkWidget;
    }

    public void drawSpeedMark(Canvas canvas, Context context) {
        // Synchronous load, for canvases drawn off-screen; the mark is centered, e.g. at (200,
        // 200) on a 400x400 canvas.
        CloseableReference<CloseableImage> ref = RendererUtils.loadDrawableImageIfNeed(context, speedMark);
        speedMark.setBitmap(ref);
        RendererUtils.drawDrawableImage(canvas, speedMark, canvas.getWidth() / 2, canvas.getHeight() / 2);
        // closeSafely releases the image reference after drawing and accepts a null reference.
        CloseableReference.closeSafely(ref);
    }

    public void drawKmSpeedMark(Canvas canvas, Context context) {
        Image image = speedMarkWidget.getSpeedMarkKm();
        // A new DrawableImage is built on each call, so the km mark is never cached in this
        // renderer.
        DrawableImage drawable = new DrawableImage(image);
        CloseableReference<CloseableImage> ref = RendererUtils.loadDrawableImageIfNeed(context, drawable);
        drawable.setBitmap(ref);
        RendererUtils.drawDrawableImage(canvas, drawable, canvas.getWidth() / 2, canvas.getHeight() / 2);
        CloseableReference.closeSafely(ref);
    }

    public void drawMileSpeedMark(Canvas canvas, Context context) {
        Image image = speedMarkWidget.getSpeedMarkMile();
        // Same as the km variant, but uses the widget's mile image.
        DrawableImage drawable = new DrawableImage(image);
        CloseableReference<CloseableImage> ref = RendererUtils.loadDrawableImageIfNeed(context, drawable);
        drawable.setBitmap(ref);
        RendererUtils.drawDrawableImage(canvas, drawable, canvas.getWidth() / 2, canvas.getHeight() / 2);
        CloseableReference.closeSafely(ref);
    }
}
