/*
 * Draws the fixed word "North" centred on the widget, scaled about the centre, in the widget's
 * font, size, colour and alpha. It also outlines that text in red and can render any direction
 * string into a bitmap. The typeface is loaded lazily from fonts/<name>.ttf in assets, falls back
 * to getDefaultFont when loading throws, and is reloaded when property id 103 fires. textPaint is
 * shared, so drawBoundingRect measures with whatever typeface and size the last draw or
 * drawTextImage call set.
 */
package com.solvino.sunray.render.renderers.discovery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.databinding.Observable;

import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.discovery.DirectionTextWidget;
import com.solvino.sunray.render.renderers.WidgetRenderer;

import timber.log.Timber;

public class DirectionTextWidgetRenderer extends WidgetRenderer {
    /**
     * Placeholder text, used both for drawing and for measuring the outline.
     */
    private static final String DEFAULT_DIRECTION = "North";
    private DirectionTextWidget directionTextWidget;
    /**
     * Null until the first draw or drawTextImage call, or until the font property changes.
     */
    private Typeface typeface;
    private Paint textPaint;
    private Paint boundingRectPaint;
    private Rect boundingRect;

    public DirectionTextWidgetRenderer(View view, final DirectionTextWidget directionTextWidget) {
        super(view);
        this.directionTextWidget = directionTextWidget;
        directionTextWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(final Observable observable, final int propertyId) {
                // Data binding property id that triggers reloading the font
                if (propertyId == 103) {
                    // Typeface.createFromAsset throws a RuntimeException when the asset cannot be
                    // read, so a bad font name falls back to the default font instead of crashing.
                    try {
                        typeface = Typeface.createFromAsset(getContext()
                                .getAssets(), String.format("fonts/%s.ttf", directionTextWidget.getFontName()));
                    } catch (RuntimeException runtimeException) {
                        Timber.e(runtimeException, runtimeException.getMessage());
                        typeface = getDefaultFont(getContext());
                    }
                }
            }
        });
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        if (directionTextWidget.isVisible()) {
            int save = canvas.save();
            // The scale pivots on the widget centre and is undone through the saved count.
            canvas.scale(directionTextWidget.getScale(), directionTextWidget.getScale(), directionTextWidget.getCenterX(), directionTextWidget.getCenterY());

            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(getContext().getAssets(), String.format("fonts/%s.ttf", directionTextWidget.getFontName()));
                } catch (RuntimeException runtimeException) {
                    Timber.e(runtimeException, runtimeException.getMessage());
                    typeface = getDefaultFont(getContext());
                }
            }

            Rect textBounds = new Rect();
            textPaint.setTypeface(typeface);
            textPaint.setTextSize(directionTextWidget.getFontSize());
            textPaint.getTextBounds(DEFAULT_DIRECTION, 0, DEFAULT_DIRECTION.length(), textBounds);

            // The y value passed to drawText is the baseline, so half the text height is added to
            // centre the text vertically. For example, centre (240, 240) and bounds 100 by 30 give
            // x 190 and y 255.
            float drawPositionX = directionTextWidget.getCenterX() - textBounds.width() / 2;
            float drawPositionY = directionTextWidget.getCenterY() + textBounds.height() / 2;

            //Draw text
            textPaint.setColor(Color.parseColor(directionTextWidget.getFontColor()));
            // Alpha is set after the colour because setColor also replaces the paint's alpha. A
            // widget alpha of 0.5 becomes 127.
            textPaint.setAlpha((int) (directionTextWidget.getAlpha() * 255));
            canvas.drawText(DEFAULT_DIRECTION, drawPositionX, drawPositionY, textPaint);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        // The paint and rectangle are created once and reused on every call.
        if (boundingRectPaint == null) {
            boundingRectPaint = new Paint();
            boundingRectPaint.setAntiAlias(true);
            boundingRectPaint.setStyle(Paint.Style.STROKE);
            boundingRectPaint.setColor(getContext().getResources().getColor(R.color.sunray_primary_red));
            boundingRectPaint.setStrokeWidth(2f);

            boundingRect = new Rect();
        }

        Rect textBounds = new Rect();
        // Uses textPaint as the last draw left it, so the outline follows the current font and
        // size. Before any draw, it uses the paint's defaults.
        textPaint.getTextBounds(DEFAULT_DIRECTION, 0, DEFAULT_DIRECTION.length(), textBounds);

        // The rectangle adds 10 px of padding on each side and is drawn without the widget scale
        // that draw applies.
        boundingRect.set(directionTextWidget.getCenterX() - textBounds.width() / 2 - 10, directionTextWidget.getCenterY() - textBounds.height() / 2 - 10,
                directionTextWidget.getCenterX() + textBounds.width() / 2 + 10, directionTextWidget.getCenterY() + textBounds.height() / 2 + 10);
        canvas.drawRect(boundingRect, boundingRectPaint);
    }

    @Override
    public SunrayWidget getWidget() {
        return directionTextWidget;
    }

    /**
     * The bitmap's width is the measured text advance and its height is given by the caller, so
     * direction must measure at least one pixel wide, since createBitmap rejects a zero width.
     */
    public Bitmap drawTextImage(Context context, int resultHeight, String direction) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", directionTextWidget.getFontName()));
            } catch (RuntimeException runtimeException) {
                Timber.e(runtimeException, runtimeException.getMessage());
                typeface = getDefaultFont(context);
            }
        }

        Rect textBounds = new Rect();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(directionTextWidget.getFontSize());
        textPaint.getTextBounds(direction, 0, direction.length(), textBounds);

        textPaint.setColor(Color.parseColor(directionTextWidget.getFontColor()));
        textPaint.setAlpha((int) (directionTextWidget.getAlpha() * 255));

        float textLength = textPaint.measureText(direction);
        Bitmap result = Bitmap.createBitmap((int) textLength, resultHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(result);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The baseline sits at |top| minus bottom. For example, top -40 and bottom 10 put it at
        // 30.
        canvas.drawText(direction, 0, Math.abs(fm.top) - fm.bottom, textPaint);
        return result;
    }
}
