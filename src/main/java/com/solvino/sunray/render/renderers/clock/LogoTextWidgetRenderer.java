/*
 * Draws the widget's text centered on the widget center, using the font at the path Config.Font
 * gives for its font name. The typeface is loaded lazily on the first drawText and reloaded on
 * every property change, falling back to the default font when the asset cannot be loaded.
 * drawBoundingRect draws a red stroked box 10 pixels wider than the text bounds on each side. It
 * measures with the paint state left by the last drawText.
 */
package com.solvino.sunray.render.renderers.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.databinding.Observable;

import com.solvino.sunray.Config;
import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.clock.LogoTextWidget;
import com.solvino.sunray.render.renderers.WidgetRenderer;

import timber.log.Timber;

public class LogoTextWidgetRenderer extends WidgetRenderer {
    private Typeface typeface;
    private LogoTextWidget logoTextWidget;
    private Paint textPaint;
    private Rect boundingRect;
    private Paint boundingRectPaint;

    public LogoTextWidgetRenderer(final View hostView, final LogoTextWidget logoTextWidget) {
        super(hostView);
        this.logoTextWidget = logoTextWidget;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // Any property change reloads the typeface, whichever property changed.
        this.logoTextWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(final Observable observable, final int i) {
                try {
                    typeface = Typeface.createFromAsset(getContext().getAssets(), Config.Font.INSTANCE.getFontAssetPath(logoTextWidget.getFontName()));
                } catch (RuntimeException e) {
                    Timber.e(e);
                    typeface = getDefaultFont(getContext());
                }
            }
        });
    }


    @Override
    public void draw(final Canvas canvas) {
        // Hidden widgets draw nothing.
        if(!logoTextWidget.isVisible()) return;

        drawText(canvas, getContext());
    }

    @Override
    public void drawBoundingRect(Canvas canvas){
        if (boundingRectPaint == null) {
            boundingRectPaint = new Paint();
            boundingRectPaint.setAntiAlias(true);
            boundingRectPaint.setStyle(Paint.Style.STROKE);
            boundingRectPaint.setColor(getContext().getResources().getColor(R.color.sunray_primary_red));
            boundingRectPaint.setStrokeWidth(2);

            boundingRect = new Rect();
        }

        String date = logoTextWidget.getText();
        Rect rect = new Rect();
        // Measuring relies on the typeface and text size that drawText last set on textPaint.
        textPaint.getTextBounds(date, 0, date.length(), rect);
        boundingRect.set(logoTextWidget.getCenterX() - rect.width() / 2 - 10, logoTextWidget.getCenterY()  - rect.height() / 2  - 10,
                logoTextWidget.getCenterX() + rect.width() / 2 + 10, logoTextWidget.getCenterY() + rect.height() / 2 + 10);
        canvas.drawRect(boundingRect, boundingRectPaint);
    }

    @Override
    public SunrayWidget getWidget() {
        return logoTextWidget;
    }

    /**
     * x is half the measured width left of centerX, and the baseline is half the measured height
     * below centerY. For example, text bounds of 80 by 20 at center (100, 100) draw at (60, 110).
     */
    public void drawText(final Canvas canvas, final Context context) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), Config.Font.INSTANCE.getFontAssetPath(logoTextWidget.getFontName()));
            } catch (RuntimeException e) {
                Timber.e(e);
                typeface = getDefaultFont(context);
            }
        }
        Rect rect = new Rect();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(logoTextWidget.getFontSize());
        textPaint.getTextBounds(logoTextWidget.getText(), 0, logoTextWidget.getText().length(), rect);
        float x = logoTextWidget.getCenterX() - rect.width() / 2;
        float y = logoTextWidget.getCenterY() + rect.height() / 2;
        // The color is set without applying the widget alpha, so only the alpha carried in the
        // color string takes effect.
        textPaint.setColor(Color.parseColor(logoTextWidget.getFontColor()));
        canvas.drawText(logoTextWidget.getText(), x, y, textPaint);
    }
}
