/*
 * Draws hour and minute mark images centered on the widget center, each only when its show flag is
 * set. Property changes recreate a mark's DrawableImage only when the widget's image URI differs
 * from the current one, then apply the widget alpha to both marks. draw loads the images
 * asynchronously and redraws through invalidate, while drawTimeMark loads them synchronously and
 * centers them on the given canvas. drawBoundingRect draws a fixed 480 by 480 selector image from
 * framesPath instead of computing a box.
 */
package com.solvino.sunray.render.renderers.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.databinding.Observable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.clock.TimeMarkWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

public class TimeMarkWidgetRenderer extends WidgetRenderer {
    private DrawableImage minuteMark;
    private DrawableImage hourMark;
    private TimeMarkWidget timeMarkWidget;
    private DrawableImage boundingRect;

    public TimeMarkWidgetRenderer(final View hostView, final TimeMarkWidget timeMarkWidget) {
        super(hostView);
        this.timeMarkWidget = timeMarkWidget;

        timeMarkWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(final Observable observable, final int i) {
                // Keeping the existing DrawableImage when the path matches preserves its already
                // loaded bitmap; a null mark is always recreated.
                if (hourMark == null || !hourMark.getImagePath().equals(timeMarkWidget.getHoursMark().getUri())) {
                    hourMark = new DrawableImage(timeMarkWidget.getHoursMark());
                }
                if (minuteMark == null || !minuteMark.getImagePath().equals(timeMarkWidget.getMinutesMark().getUri())) {
                    minuteMark = new DrawableImage(timeMarkWidget.getMinutesMark());
                }
                hourMark.getImage().setAlpha(timeMarkWidget.getAlpha());
                minuteMark.getImage().setAlpha(timeMarkWidget.getAlpha());
            }
        });

        setUpMarkImages();
    }

    /**
     * A null mark from the widget leaves the corresponding field null.
     */
    private void setUpMarkImages() {
        if (timeMarkWidget.getHoursMark() != null) {
            hourMark = new DrawableImage(timeMarkWidget.getHoursMark());
        }
        if (timeMarkWidget.getMinutesMark() != null) {
            minuteMark = new DrawableImage(timeMarkWidget.getMinutesMark());
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        final int saveCount = canvas.save();
        // The scale about the widget center is applied, and later undone, even when the widget is
        // hidden.
        canvas.scale(timeMarkWidget.getScale(), timeMarkWidget.getScale(), timeMarkWidget.getCenterX(), timeMarkWidget.getCenterY());

        if (timeMarkWidget.isVisible()) {
            // Minutes are drawn before hours, so the hour mark covers the minute mark where they
            // overlap.
            if (timeMarkWidget.getShowMinutesMark()) {
                // Loading is requested on every draw. The subscriber stores the bitmap, closes the
                // reference and calls invalidate for a redraw.
                RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), minuteMark)
                        .subscribe(tCloseableReference -> {
                            minuteMark.setBitmap(tCloseableReference);
                            tCloseableReference.close();
                            invalidate();
                        });
                RendererUtils.drawDrawableImage(canvas, minuteMark, timeMarkWidget.getCenterX(), timeMarkWidget.getCenterY());

            }

            if (timeMarkWidget.getShowHoursMark()) {
                RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), hourMark)
                        .subscribe(tCloseableReference -> {
                            hourMark.setBitmap(tCloseableReference);
                            tCloseableReference.close();
                            invalidate();
                        });
                RendererUtils.drawDrawableImage(canvas, hourMark, timeMarkWidget.getCenterX(), timeMarkWidget.getCenterY());
            }
        }

        canvas.restoreToCount(saveCount);
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        // The first call only creates the selector image and starts loading it, drawing nothing.
        // The invalidate from the finished load leads to a later call that draws it.
        if (boundingRect == null) {
            boundingRect = new DrawableImage(new Image(String.format("file://%s/%s", framesPath, "selector_timemarks.png"),
                    null,
                    480,
                    480));
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect)
                    .subscribe(tCloseableReference -> {
                        boundingRect.setBitmap(tCloseableReference);
                        tCloseableReference.close();
                        invalidate();
                    });
        } else {
            // 240 is half of the 480-pixel image size, so the selector is centered at (240, 240).
            RendererUtils.drawDrawableImage(canvas, boundingRect, 240, 240);
        }
    }

    @Override
    public SunrayWidget getWidget() {
        return timeMarkWidget;
    }

    /**
     * Loads each shown mark synchronously, draws it at the canvas center and then closes its
     * reference; the hour mark is again drawn after the minute mark.
     */
    public void drawTimeMark(final Canvas canvas, final Context context) {
        if (timeMarkWidget.getShowMinutesMark()) {
            CloseableReference<CloseableImage> minuteBitmap = RendererUtils.loadDrawableImageIfNeed(context, minuteMark);
            minuteMark.setBitmap(minuteBitmap);
            RendererUtils.drawDrawableImage(canvas, minuteMark, canvas.getWidth() / 2, canvas.getHeight() / 2);
            CloseableReference.closeSafely(minuteBitmap);
        }

        if (timeMarkWidget.getShowHoursMark()) {
            CloseableReference<CloseableImage> hourBitmap = RendererUtils.loadDrawableImageIfNeed(context, hourMark);
            hourMark.setBitmap(hourBitmap);
            RendererUtils.drawDrawableImage(canvas, hourMark, canvas.getWidth() / 2, canvas.getHeight() / 2);
            CloseableReference.closeSafely(hourBitmap);
        }
    }
}
