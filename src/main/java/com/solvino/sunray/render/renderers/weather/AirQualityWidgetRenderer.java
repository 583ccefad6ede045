/*
 * Draws the air-quality image that matches the widget's current air-quality value, centered on the
 * widget. All candidate images are wrapped once in the constructor. On each visible draw they are
 * loaded asynchronously, and each arrival triggers a redraw. The selection frame is a red outline
 * around the chosen image, with a 10-pixel margin.
 */
package com.solvino.sunray.render.renderers.weather;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.weather.AirQualityWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

import java.util.ArrayList;
import java.util.List;

public class AirQualityWidgetRenderer extends WidgetRenderer {

    /**
     * Filled in the same order as the widget's image list; lookups rely on that order matching
     * AIR_QUALITY_RANGES.
     */
    private List<DrawableImage> airQualityImages = new ArrayList<>();
    private AirQualityWidget airQualityWidget;
    private Paint boundingRectPaint;
    private Rect boundingRect;

    public AirQualityWidgetRenderer(final View view, final AirQualityWidget airQualityWidget) {
        super(view);
        this.airQualityWidget = airQualityWidget;
        // There is no property listener, so images added to the widget later are not picked up
        // here.
        setUpAriQualityImages();
    }

    private void setUpAriQualityImages() {
        airQualityImages.clear();
        for (Image image : airQualityWidget.getAirQualityImages()) {
            airQualityImages.add(new DrawableImage(image));
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        if (airQualityWidget.isVisible()) {
            for (DrawableImage image : airQualityImages) {
                // Every candidate image is requested on each draw, so switching air quality does
                // not have to wait for a first load.
                RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), image).subscribe(ref -> {
                    image.setBitmap(ref);
                    ref.close();
                    invalidate();
                });
            }
            // The current value is looked up in AIR_QUALITY_RANGES; if it is not in that list,
            // indexOf gives -1 and get throws.
            RendererUtils.drawDrawableImage(canvas, airQualityImages.get(AirQualityWidget.AIR_QUALITY_RANGES.indexOf(airQualityWidget.getCurrentAirQuality())), airQualityWidget.getCenterX(), airQualityWidget.getCenterY());
        }
    }

    @Override
    public void drawBoundingRect(final Canvas canvas) {
        // The paint and rect are built once, as a 2-pixel red stroke, and reused on later calls.
        if (boundingRectPaint == null) {
            boundingRectPaint = new Paint();
            boundingRectPaint.setAntiAlias(true);
            boundingRectPaint.setStyle(Paint.Style.STROKE);
            boundingRectPaint.setColor(getContext().getResources().getColor(R.color.sunray_primary_red));
            boundingRectPaint.setStrokeWidth(2);
            boundingRect = new Rect();
        }

        DrawableImage drawableImage = airQualityImages.get(AirQualityWidget.AIR_QUALITY_RANGES.indexOf(airQualityWidget.getCurrentAirQuality()));
        int width = drawableImage.getImage().getWidth();
        int height = drawableImage.getImage().getHeight();

        // Integer halves plus a 10-pixel margin; e.g. center (100, 100) and a 60x40 image give
        // (60, 70) to (140, 130).
        boundingRect.set(airQualityWidget.getCenterX() - width / 2 - 10, airQualityWidget.getCenterY() - height / 2 - 10, airQualityWidget.getCenterX() + width / 2 + 10, airQualityWidget.getCenterY() + height / 2 + 10);
        canvas.drawRect(boundingRect, boundingRectPaint);
    }

    @Override
    public SunrayWidget getWidget() {
        return airQualityWidget;
    }

}
