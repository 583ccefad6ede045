/*
 * Draws a light grey circle as the track and a blue round-capped arc over it whose sweep is the
 * progress share of 360 degrees, starting at 12 o'clock. updateProgress clamps the value and asks
 * for a redraw; onDraw works out the bounds from the current size and padding each time.
 */
package com.solvino.sunray.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, in percent.
 */
public class Ring extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public Ring(Context context) {
        this(context, null);
    }

    public Ring(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels: at density 2.0 the stroke is 8 px.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    /** Sets the progress, kept within 0 to 100, and redraws. */
    public void updateProgress(float percent) {
        // NaN becomes 0; 150 becomes 100 and -5 becomes 0.
        progress = Float.isNaN(percent) ? 0 : Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by half of it keeps it inside the
        // padding; an 8 px stroke puts the oval 4 px in.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, trackPaint);
        // -90 degrees is 12 o'clock; progress 25 sweeps 90 degrees to 3 o'clock; false draws no
        // lines to the centre.
        canvas.drawArc(bounds, -90, 360 * progress / 100, false, progressPaint);
    }
}
