/*
 * Renders the widget's current condition text in an asset font, centered on the widget and scaled
 * about its center. It can also render any string into a padded bitmap of its own. The typeface is
 * loaded lazily from fonts/<name>.ttf, falls back to a default font when loading throws, and is
 * reloaded when the font property changes. A single text paint is shared by drawing, bounding-box
 * measurement and bitmap rendering, so each use sees the settings the last one left on it.
 */
package com.solvino.sunray.render.renderers.weather;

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
import com.solvino.sunray.model.creation.weather.ConditionTextWidget;
import com.solvino.sunray.render.renderers.WidgetRenderer;

import timber.log.Timber;

public class ConditionTextWidgetRenderer extends WidgetRenderer {

    private ConditionTextWidget conditionTextWidget;
    private Typeface typeface;
    /**
     * textPaint is shared by draw, drawBoundingRect and drawTextImage; boundingRectPaint and
     * boundingRect are created on the first frame draw.
     */
    private Paint textPaint, boundingRectPaint;
    private Rect boundingRect;

    public ConditionTextWidgetRenderer(final View view, final ConditionTextWidget conditionTextWidget) {
        super(view);
        this.conditionTextWidget = conditionTextWidget;

        conditionTextWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(final Observable sender, final int propertyId) {
                // data binding property id that triggers a font reload
                if (propertyId == 935) {
                    // A missing or unreadable font file throws here; the error is logged and the
                    // default font is used instead.
                    try {
                        typeface = Typeface.createFromAsset(getContext().getAssets(), String.format("fonts/%s.ttf", conditionTextWidget.getFontName()));
                    } catch (RuntimeException e) {
                        Timber.e(e, e.getMessage());
                        typeface = getDefaultFont(getContext());
                    }
                }
            }
        });
        // Typeface, size and color are applied to the paint on each draw, not here.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }

    @Override
    public void draw(final Canvas canvas) {
        if (conditionTextWidget.isVisible()) {
            int saveCount = canvas.save();
            canvas.scale(conditionTextWidget.getScale(), conditionTextWidget.getScale(), conditionTextWidget.getCenterX(), conditionTextWidget.getCenterY());

            // Loads the font only once, here or through the listener; until the font property
            // changes, later draws reuse it.
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(getContext().getAssets(), String.format("fonts/%s.ttf", conditionTextWidget.getFontName()));
                } catch (RuntimeException e) {
                    Timber.e(e, e.getMessage());
                    typeface = getDefaultFont(getContext());
                }
            }

            String conditionText = conditionTextWidget.getCurrentConditionText();
            Rect bounds = new Rect();
            textPaint.setTypeface(typeface);
            textPaint.setTextSize(conditionTextWidget.getFontSize());
            textPaint.getTextBounds(conditionText, 0, conditionText.length(), bounds);
            // Halves are taken in integers before the float conversion; e.g. center x 200 and a
            // text width of 81 give 200 - 40 = 160.
            float startX = conditionTextWidget.getCenterX() - bounds.width() / 2;
            // The baseline sits half the text height below center, so the glyphs end up roughly
            // centered vertically.
            float startY = conditionTextWidget.getCenterY() + bounds.height() / 2;
            // Color.parseColor throws IllegalArgumentException when the font color string cannot
            // be parsed.
            textPaint.setColor(Color.parseColor(conditionTextWidget.getFontColor()));
            // Alpha runs from 0 to 1 and is mapped to 0 to 255; e.g. 0.5 gives 127 after
            // truncation.
            textPaint.setAlpha((int)(conditionTextWidget.getAlpha() * 255));

            canvas.drawText(conditionText, startX, startY, textPaint);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void drawBoundingRect(final Canvas canvas) {
        if (boundingRectPaint == null) {
            boundingRectPaint = new Paint();
            boundingRectPaint.setAntiAlias(true);
            boundingRectPaint.setStyle(Paint.Style.STROKE);
            boundingRectPaint.setColor(getContext().getResources().getColor(R.color.sunray_primary_red));
            boundingRectPaint.setStrokeWidth(2);
            boundingRect = new Rect();
        }

        String conditionText = conditionTextWidget.getCurrentConditionText();
        Rect bounds = new Rect();
        // Measures with the typeface and size the last draw left on textPaint; the frame is not
        // scaled like the text.
        textPaint.getTextBounds(conditionText, 0, conditionText.length(), bounds);
        // Adds a 10-pixel margin on each side of the text bounds, centered on the widget.
        boundingRect.set(conditionTextWidget.getCenterX() - bounds.width() / 2 - 10, conditionTextWidget.getCenterY() - bounds.height() / 2 - 10, conditionTextWidget.getCenterX() + bounds.width() / 2 + 10, conditionTextWidget.getCenterY() + bounds.height() / 2 + 10);
        canvas.drawRect(boundingRect, boundingRectPaint);
    }

    @Override
    public SunrayWidget getWidget() {
        return conditionTextWidget;
    }

    /**
     * Uses the given context rather than the view's, so it can run without the view, but it
     * changes the shared textPaint.
     */
    public Bitmap drawTextImage(Context context, String text) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", conditionTextWidget.getFontName()));
            } catch (RuntimeException e) {
                Timber.e(e, e.getMessage());
                typeface = getDefaultFont(context);
            }
        }

        textPaint.setTypeface(typeface);
        textPaint.setTextSize(conditionTextWidget.getFontSize());

        textPaint.setColor(Color.parseColor(conditionTextWidget.getFontColor()));
        textPaint.setAlpha((int) (conditionTextWidget.getAlpha() * 255));

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Height spans the font's top to bottom metrics, so any glyph of this font fits, not only
        // those in this text.
        float textFontHeight = (int) (Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom));
        // Padding is 20% of the text width on each side; e.g. width 100 gives padding 20 and a
        // 140-pixel bitmap.
        int padding = (int)(textPaint.measureText(text) * 0.2f);
        int width = (int)(textPaint.measureText(text)) + padding * 2;
        Bitmap bitmap = Bitmap.createBitmap(width, (int) textFontHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // Draws at x = padding with the baseline at |top|, so the tallest glyphs touch the
        // bitmap's top edge.
        canvas.drawText(text, padding, Math.abs(fontMetrics.top), textPaint);
        return bitmap;
    }


}
