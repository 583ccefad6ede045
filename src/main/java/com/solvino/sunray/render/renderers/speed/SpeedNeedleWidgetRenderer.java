/*
 * Draws a speedometer needle and its center cap, both rotated by the widget's rotation angle about
 * the middle of the widget's width and height. A property listener swaps either image when its URI
 * changes. Each draw call starts async loads that invalidate the view once the bitmaps arrive. The
 * needle is stretched into a box with its top at y = 0, centered on the widget's center x. The
 * selection frame is sized to the needle and gets the same rotation.
 */
package com.solvino.sunray.render.renderers.speed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.databinding.Observable;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.speed.SpeedNeedleWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.PaintUtils;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

public class SpeedNeedleWidgetRenderer extends WidgetRenderer {

    private SpeedNeedleWidget speedNeedleWidget;
    /**
     * Both images start null when the widget has no needle or center image, and the listener
     * replaces them only when their URI changes.
     */
    private DrawableImage speedNeedle, speedCenter, boundingRect;

    public SpeedNeedleWidgetRenderer(View view, SpeedNeedleWidget widget) {
        super(view);
        this.speedNeedleWidget = widget;

        speedNeedleWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(final Observable observable, final int i) {
                // Compares the cached image path with the widget's current URI, so an unchanged
                // image keeps its loaded bitmap.
                if (speedNeedle == null || !speedNeedle.getImagePath().equals(widget.getNeedle().getUri())) {
                    speedNeedle = new DrawableImage(widget.getNeedle());
                }
                if (speedCenter == null || !speedCenter.getImagePath().equals(widget.getCenter().getUri())) {
                    speedCenter = new DrawableImage(widget.getCenter());
                }
            }
        });
        setUpNeedleImages();
    }

    private void setUpNeedleImages() {
        if (speedNeedleWidget.getNeedle() != null) {
            speedNeedle = new DrawableImage(speedNeedleWidget.getNeedle());
        }
        if (speedNeedleWidget.getCenter() != null) {
            speedCenter = new DrawableImage(speedNeedleWidget.getCenter());
        }
    }

    @Override
    public void draw(final Canvas canvas) {

        // Both loads are started on every draw; each completion stores the bitmap, closes the
        // reference and invalidates the view.
        RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), speedNeedle).subscribe(ref -> {
            speedNeedle.setBitmap(ref);
            ref.close();
            invalidate();
        });
        RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), speedCenter).subscribe(ref -> {
            speedCenter.setBitmap(ref);
            ref.close();
            invalidate();
        });

        canvas.save();
        // Rotation pivots on half the widget's width and height, so the needle and the center cap
        // turn together about the middle of the widget.
        canvas.rotate(speedNeedleWidget.getRotateDegrees(), speedNeedleWidget.getWidth() / 2, speedNeedleWidget.getHeight() / 2);
        // The center is drawn first, so the needle is painted on top of it.
        drawCenter(canvas);
        drawNeedle(canvas);
        canvas.restore();
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {

        // The first call only builds the needle-sized frame and starts loading it; nothing is
        // drawn until later calls.
        if (boundingRect == null) {
            Image boundingRectImg = new Image(String.format("file://%s/%s", framesPath, "selector_speed_needle.png"), null, speedNeedleWidget.getNeedleWidth(), speedNeedleWidget.getNeedleHeight());
            boundingRect = new DrawableImage(boundingRectImg);
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect).subscribe(ref -> {
                boundingRect.setBitmap(ref);
                ref.close();
                invalidate();
            });
        } else {
            canvas.save();
            canvas.rotate(speedNeedleWidget.getRotateDegrees(), speedNeedleWidget.getWidth() / 2, speedNeedleWidget.getHeight() / 2);
            // The frame gets the same rotation as the needle, at the widget's center x and half the
            // needle height.
            RendererUtils.drawDrawableImage(canvas, boundingRect, speedNeedleWidget.getCenterX(), speedNeedleWidget.getNeedleHeight() / 2);
            canvas.restore();
        }
    }

    @Override
    public SunrayWidget getWidget() {
        return speedNeedleWidget;
    }

    private void drawNeedle(final Canvas canvas) {
        Image image = speedNeedle.getImage();
        Bitmap bitmap = speedNeedle.getBitmap();
        Paint paint = speedNeedle.getPaint();
        paint.setAntiAlias(true);
        // Returns before drawing while the needle bitmap is still loading.
        if (bitmap == null) return;

        // PaintUtils sets the paint from the needle's Image before the bitmap is drawn.
        PaintUtils.setBitmapColor(paint, image);

        // The needle is centered on the widget's center x and its top sits at y = 0; e.g. centerX
        // 240 and width 20 give x from 230 to 250.
        int startX = speedNeedleWidget.getCenterX() - (image.getWidth() / 2);
        // The whole bitmap is scaled into the Image's declared width and height, whatever the
        // bitmap's own pixel size.
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect des = new Rect(startX, 0, startX + image.getWidth(), 0 + image.getHeight());
        canvas.drawBitmap(bitmap, src, des, paint);
    }

    private void drawCenter(final Canvas canvas) {
        RendererUtils.drawDrawableImage(canvas, speedCenter, speedNeedleWidget.getCenterX(), speedNeedleWidget.getCenterY());
    }
}
