/*
 * Draws the widget's current location string as text centred on the widget's centre point, scaled
 * about that point, and frames it with a red stroked rectangle when selected. The typeface is
 * loaded from assets as fonts/<name>.ttf on the first draw and reloaded by a property callback on
 * one property id. If loading throws, the base renderer's default font is used instead. textPaint
 * is shared between draw and drawBoundingRect, so the frame measures text with the typeface and
 * size the last draw set.
 */
package com.solvino.sunray.render.renderers.weather;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.databinding.Observable;

import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.weather.LocationWidget;
import com.solvino.sunray.render.renderers.WidgetRenderer;

import timber.log.Timber;

/**
 * A simple widget displays current location
 *
 */
public class LocationWidgetRenderer extends WidgetRenderer {

    /**
     * Created on the first drawBoundingRect call together with boundingRectPaint, then reused and
     * reset on each call.
     */
    private Rect boundingRect;
    private Paint boundingRectPaint;

    /**
     * Font face
     */
    private Typeface typeface;

    private LocationWidget locationWidget;

    /**
     * Text paint used for rendering the location text,
     * also used to measure the text region for the framing
     */
    private Paint textPaint;

    public LocationWidgetRenderer(final View view, final LocationWidget locationWidget) {
        super(view);
        this.locationWidget = locationWidget;

        /**
         * Reloads the font face when the font property changes
         */
        locationWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only this property id replaces the cached typeface, using the font name at the
                // time of the change; other changes leave it in place.
                if (propertyId == 791) {
                    try {
                        // A missing or unreadable asset makes createFromAsset throw, and the catch
                        // falls back to the default font so drawing can go on.
                        typeface = Typeface.createFromAsset(getContext().getAssets(), String.format("fonts/%s.ttf", locationWidget.getFontName()));
                    } catch (RuntimeException e) {
                        Timber.e(e, e.getMessage());
                        typeface = getDefaultFont(getContext());
                    }
                }
            }
        });

        // Anti-aliasing is set once here; typeface, size and colour are set on every draw because
        // they can change between frames.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Hidden widgets draw nothing, and the canvas is neither saved nor scaled.
        if (!locationWidget.isVisible()) {
            return;
        }

        // The save count lets restoreToCount undo the scale, so it does not carry over into later
        // drawing on the same canvas.
        int count = canvas.save();
        canvas.scale(locationWidget.getScale(), locationWidget.getScale(), locationWidget.getCenterX(), locationWidget.getCenterY());

        // Covers the first draw, made before any font-change callback has fired.
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), String.format(
						"fonts/%s.ttf", locationWidget.getFontName()));
            } catch (RuntimeException e) {
                Timber.e(e, e.getMessage());
                typeface = getDefaultFont(getContext());
            }
        }

        String currentLocationText = locationWidget.getCurrentLocationText();

        Rect textBound = new Rect();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(locationWidget.getFontSize());
        // Measures the tight glyph bounds at the current font and size; the centring below is
        // derived from these bounds.
        textPaint.getTextBounds(currentLocationText, 0, currentLocationText.length(), textBound);

        // Integer division halves the bounds: for text 101 px wide and 30 px high around centre
        // (200, 100), drawing starts at x 150 with the baseline at y 115.
        float textX = locationWidget.getCenterX() - textBound.width() / 2;
        float textY = locationWidget.getCenterY() + textBound.height() / 2;

        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        textPaint.setColor(Color.parseColor(locationWidget.getFontColor()));
        canvas.drawText(currentLocationText, textX, textY, textPaint);

        canvas.restoreToCount(count);
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {


        if(boundingRectPaint == null) {
            boundingRectPaint = new Paint();
            boundingRectPaint.setAntiAlias(true);
            boundingRectPaint.setStyle(Paint.Style.STROKE);
            boundingRectPaint.setColor(getContext().getResources().getColor(R.color.sunray_primary_red));
            boundingRectPaint.setStrokeWidth(2);
            boundingRect = new Rect();
        }

        // Measures with textPaint as the last draw left it, so the frame matches the drawn text
        // only after a draw has set the typeface and size.
        String currentLocationText = locationWidget.getCurrentLocationText();
        Rect textBound = new Rect();
        textPaint.getTextBounds(currentLocationText, 0, currentLocationText.length(), textBound);

        // Pads the text bounds by 10 px on each side around the centre; this method applies no
        // scale of its own, so the frame has the text's size at scale 1.
        boundingRect.set(
                locationWidget.getCenterX() - textBound.width() / 2 - 10,
                locationWidget.getCenterY() - textBound.height() / 2 - 10,
                locationWidget.getCenterX() + textBound.width() / 2 + 10,
                locationWidget.getCenterY() + textBound.height() / 2 + 10
        );

        canvas.drawRect(boundingRect, boundingRectPaint);

    }

    @Override
    public SunrayWidget getWidget() {
        return locationWidget;
    }
}
