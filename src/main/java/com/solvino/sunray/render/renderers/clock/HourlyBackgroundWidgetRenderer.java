/*
 * Draws a circular background image, chosen by hour, over the background color, scaled about the
 * widget center. The constructor and every property change push the widget alpha into the images
 * and reselect backgroundImage. draw then loads that image asynchronously and draws it when it is
 * non-null.
 */
package com.solvino.sunray.render.renderers.clock;

import android.graphics.Canvas;
import android.view.View;

import androidx.databinding.Observable;

import com.solvino.sunray.model.creation.clock.HourlyBackgroundWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.BackgroundWidgetRenderer;

public class HourlyBackgroundWidgetRenderer extends BackgroundWidgetRenderer {
    private HourlyBackgroundWidget hourlyBackgroundWidget;

    public HourlyBackgroundWidgetRenderer(final View hostView, final HourlyBackgroundWidget hourlyBackgroundWidget) {
        super(hostView, hourlyBackgroundWidget);
        this.hourlyBackgroundWidget = hourlyBackgroundWidget;

        hourlyBackgroundWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(final Observable observable, final int i) {
                if (hourlyBackgroundWidget.getImages() != null) {
                    for (Image image : hourlyBackgroundWidget.getImages()) {
                        image.setAlpha(hourlyBackgroundWidget.getAlpha());
                    }
                }
                setUpBackgroundImage();
            }
        });

        setUpBackgroundImage();
    }

    private void setUpBackgroundImage() {
        if (hourlyBackgroundWidget.getImages() != null && !hourlyBackgroundWidget.getImages().isEmpty()) {
            // A list of at most getRenderImageIndex() images (10 here) always uses the first
            // image. Longer lists are indexed by hour: for example, hour 5 selects entry 5 and
            // hour 12 selects entry 0.
            if (hourlyBackgroundWidget.getImages().size() <= getRenderImageIndex()) {
                final Image image = hourlyBackgroundWidget.getImages().get(0);
                backgroundImage = new DrawableImage(image);
            } else {
                final Image image = hourlyBackgroundWidget.getImages().get(getPositionByHour(hourlyBackgroundWidget.getHour()));
                backgroundImage = new DrawableImage(image);
            }

        } else {
            // With no images the background image is cleared, so draw only paints the background
            // color.
            backgroundImage = null;
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        final int saveCount = canvas.save();
        canvas.scale(hourlyBackgroundWidget.getScale(), hourlyBackgroundWidget.getScale(), hourlyBackgroundWidget.getCenterX(), hourlyBackgroundWidget.getCenterY());

        drawBackgroundColor(canvas);
        RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), backgroundImage)
                .subscribe(tCloseableReference -> {
                    backgroundImage.setBitmap(tCloseableReference);
                    tCloseableReference.close();
                    invalidate();
                });
        if (backgroundImage != null) {
            RendererUtils.drawCircleImage(canvas, backgroundImage, hourlyBackgroundWidget);
        }
        canvas.restoreToCount(saveCount);
    }

    private int getPositionByHour(final int hourOfDay) {
        // Maps hour 12 to index 0; other hours index directly, so the list needs an entry at each
        // hour value used.
        return hourOfDay == 12 ? 0 : hourOfDay;
    }

    @Override
    protected int getRenderImageIndex() {
        // Threshold used by setUpBackgroundImage: a list with more than 10 images switches on
        // per-hour selection.
        return 10;
    }
}
