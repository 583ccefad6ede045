/*
 * Draws the widget's forecast image centered on the widget while it is visible, and outlines it in
 * red when selected. The DrawableImage is rebuilt when the widget reports a change to one of three
 * property ids. Each draw starts an async load that stores the bitmap and invalidates the view.
 * Before that load finishes, the image is drawn with no bitmap.
 */
package com.solvino.sunray.render.renderers.weather;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.databinding.Observable;

import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.weather.ForecastWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

public class ForecastWidgetRenderer extends WidgetRenderer{

    private ForecastWidget forecastWidget;
    private DrawableImage forecastImage;
    private Paint boundingRectPaint;
    private Rect boundingRect;

    public ForecastWidgetRenderer(final View view, final ForecastWidget forecastWidget) {
        super(view);
        this.forecastWidget = forecastWidget;

        forecastWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(final Observable sender, final int propertyId) {
                // data binding property ids that change the forecast image
                if (propertyId == 331
                        || propertyId == 294
                        || propertyId == 295) {
                    setUpForecastImage();
                }
            }
        });
        setUpForecastImage();
    }

    private void setUpForecastImage() {
        // A null forecast image keeps the previous one, so forecastImage stays null if the widget
        // never had one.
        if (forecastWidget.getForecastImage() != null) {
            forecastImage = new DrawableImage(forecastWidget.getForecastImage());
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        if (forecastWidget.isVisible()) {

            // The completion stores the bitmap, closes the reference and invalidates, so the next
            // draw shows the image.
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), forecastImage).subscribe(ref -> {
                forecastImage.setBitmap(ref);
                ref.close();
                invalidate();
            });
            RendererUtils.drawDrawableImage(canvas, forecastImage, forecastWidget.getCenterX(), forecastWidget.getCenterY());
        }
    }

    @Override
    public void drawBoundingRect(final Canvas canvas) {
        // The paint is created once, as a 2-pixel red stroke, and the rect is reused on every
        // call.
        if (boundingRectPaint == null) {
            boundingRectPaint = new Paint();
            boundingRectPaint.setAntiAlias(true);
            boundingRectPaint.setStyle(Paint.Style.STROKE);
            boundingRectPaint.setColor(getContext().getResources().getColor(R.color.sunray_primary_red));
            boundingRectPaint.setStrokeWidth(2);
            boundingRect = new Rect();
        }

        // The frame uses the Image's declared size, not the loaded bitmap's, so it is correct
        // before loading finishes.
        int width = forecastImage.getImage().getWidth();
        int height = forecastImage.getImage().getHeight();

        // Adds a 10-pixel margin around the centered image; e.g. center (50, 50) and a 40x40 image
        // give (20, 20) to (80, 80).
        boundingRect.set(forecastWidget.getCenterX() - width / 2 - 10, forecastWidget.getCenterY() - height / 2 - 10, forecastWidget.getCenterX() + width / 2 + 10, forecastWidget.getCenterY() + height / 2 + 10);
        canvas.drawRect(boundingRect, boundingRectPaint);
    }

    @Override
    public SunrayWidget getWidget() {
        return forecastWidget;
    }
}
