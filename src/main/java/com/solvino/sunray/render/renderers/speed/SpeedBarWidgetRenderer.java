/*
 * Draws a speed arc whose part beyond the current speed is erased, plus a dot rotated to the
 * current speed. kmToDegree converts km into degrees and feeds both the dot rotation and the
 * pie-shaped mask from createMask. Each draw paints the bar into a fresh widget-sized bitmap,
 * clears the masked wedge out of it and copies the result to the canvas. The mask is rebuilt only
 * in the constructor and for one property id.
 */
package com.solvino.sunray.render.renderers.speed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import androidx.databinding.Observable;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.speed.SpeedBarWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

public class SpeedBarWidgetRenderer extends WidgetRenderer {
    private SpeedBarWidget speedBarWidget;
    private DrawableImage speedBarImage;
    private DrawableImage speedBarDotImage;
    private DrawableImage boundingRect;

    public SpeedBarWidgetRenderer(View view,SpeedBarWidget widget) {
        super(view);
        this.speedBarWidget =widget;
        speedBarWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // A new wrapper is made on every property change, so its bitmap is requested again
                // on the next draw. A null image keeps the previous wrapper.
                setUpSpeedBarImage();

                if (i == 839) {
                    maskBitmap = createMask();
                }
            }
        });

        setUpSpeedBarImage();

        // maskPaint is set up by its field declaration, which runs before this constructor body
        // even though it appears lower in the class.
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        // CLEAR erases destination pixels wherever the mask has alpha, so the wedge drawn in
        // createMask becomes transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        maskBitmap = createMask();
    }

    private void setUpSpeedBarImage() {
        if (speedBarWidget.getSpeedBarImage() != null) {
            speedBarImage =new DrawableImage(speedBarWidget.getSpeedBarImage());
        }
        if (speedBarWidget.getSpeedBarDotImage() != null) {
            speedBarDotImage=new DrawableImage(speedBarWidget.getSpeedBarDotImage());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        RendererUtils.asyncLoadDrawableImageIfNeed(getContext(),speedBarImage)
                .subscribe(closeableImageCloseableReference -> {
                    speedBarImage.setBitmap(closeableImageCloseableReference);
                    closeableImageCloseableReference.close();
                    invalidate();
                });
        if(speedBarDotImage !=null) {
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(),speedBarDotImage)
                    .subscribe(closeableImageCloseableReference -> {
                        speedBarDotImage.setBitmap(closeableImageCloseableReference);
                        closeableImageCloseableReference.close();
                        invalidate();
                    });
        }

        // The bar is masked in its own bitmap so the erasing touches only the bar and not what is
        // already on the canvas.
        Bitmap tmpBitmap = Bitmap.createBitmap(
                speedBarWidget.getWidth(), speedBarWidget.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tmpCanvas = new Canvas(tmpBitmap);
        RendererUtils.drawDrawableImage(tmpCanvas, speedBarImage,speedBarWidget.getCenterX(),speedBarWidget.getCenterY());
        tmpCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

        canvas.drawBitmap(tmpBitmap, 0, 0, speedBarImage.getPaint());

        canvas.save();
        int degree = kmToDegree();
        // At 0 km the dot is turned -136 degrees. At 60 km kmToDegree gives 130, so the dot turns
        // -6 degrees about the center.
        canvas.rotate(degree - 136, speedBarWidget.getCenterX(), speedBarWidget.getCenterY());
        RendererUtils.drawDrawableImage(canvas, speedBarDotImage,speedBarWidget.getCenterX(),speedBarWidget.getCenterY());
        canvas.restore();

    }

    private int kmToDegree() {
        // The factor is about 2.17 degrees per km, truncated to an int: 60 km gives 130 and 120 km
        // gives 260.
        return (int)(speedBarWidget.getKm() * 2.1666667F);
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        if (boundingRect == null) {
            boundingRect = new DrawableImage(new Image(
                    String.format("file://%s/%s", framesPath, "selector_speedmarks.png"),null, 480, 480));
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect)
                    .subscribe(closeableImageCloseableReference -> {
                        boundingRect.setBitmap(closeableImageCloseableReference);
                        closeableImageCloseableReference.close();
                        invalidate();
                    });
        } else {
            // The 480 by 480 frame is centered at (240, 240) whatever the widget's position.
            RendererUtils.drawDrawableImage(canvas, boundingRect, 240, 240);
        }
    }

    @Override
    public SunrayWidget getWidget() {
        return speedBarWidget;
    }

    //region - Private - variables
    private Bitmap maskBitmap;
    private Paint maskPaint = new Paint();
    //endregion

    //region - Constant - variables

    private static final int SPEED_BAR_DOT_START_ROTATE_DEGREE = -136;
    private static final int SPEED_BAR_RANGE_DEGREE = 280;
    private static final int MAX_SPEED = 120;

    //endregion


    //region - Private - method

    // Builds an alpha mask whose arc clears the part of the bar beyond the current speed
    private Bitmap createMask() {
        // ALPHA_8 keeps only coverage, and white paint gives full alpha inside the wedge.
        Bitmap mask = Bitmap.createBitmap(speedBarWidget.getWidth(), speedBarWidget.getHeight(), Bitmap.Config.ALPHA_8);
        Canvas c = new Canvas(mask);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        p.setColor(Color.WHITE);
        // The wedge starts at 55 degrees and sweeps backwards by 280 minus the speed angle: -150
        // at 60 km, -20 at 120 km. The oval fills the widget bounds, and true joins the arc to the
        // center.
        c.drawArc(
                new RectF(0, 0, speedBarWidget.getWidth(), speedBarWidget.getHeight()),
                55,
                kmToDegree() - SPEED_BAR_RANGE_DEGREE,
                true,
                p);

        return mask;
    }

    //endregion
}
