/*
 * Background renderer that fills the background colour and then draws one image from the widget's
 * image list as a circle image. The image is chosen by the static
 * DistanceBackgroundWidget.currentImageIndex. The image is rewrapped at construction and on every
 * property change, and each draw requests its async load, which calls invalidate when it finishes.
 */
package com.solvino.sunray.render.renderers.discovery;

import android.graphics.Canvas;
import android.view.View;

import androidx.databinding.Observable;

import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.DistanceBackgroundWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.BackgroundWidgetRenderer;

public class DistanceBackgroundWidgetRenderer extends BackgroundWidgetRenderer {

    private DistanceBackgroundWidget distanceBackgroundWidget;

    public DistanceBackgroundWidgetRenderer(View view, final DistanceBackgroundWidget backgroundWidget) {
        super(view, backgroundWidget);
        this.distanceBackgroundWidget = backgroundWidget;
        backgroundWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Runs for every property id, so any change drops the loaded bitmap and a later
                // draw loads it again.
                setUpBackgroundImage();
            }
        });
        setUpBackgroundImage();
    }

    @Override
    protected int getRenderImageIndex() {
        // This static index is shared by every instance, so all distance backgrounds pick the same
        // position.
        return DistanceBackgroundWidget.currentImageIndex;
    }

    /**
     * A null or empty list leaves no image. An index past the end falls back to the first image:
     * with 3 images, index 5 selects image 0, while index 1 selects image 1.
     */
    private void setUpBackgroundImage() {
        if (distanceBackgroundWidget.getImages() == null || distanceBackgroundWidget.getImages().isEmpty()) {
            backgroundImage = null;
            return;
        }

        if (distanceBackgroundWidget.getImages().size() <= getRenderImageIndex()) {
            Image image = distanceBackgroundWidget.getImages().get(0);
            backgroundImage = new DrawableImage(image);
        } else {
            Image image = distanceBackgroundWidget.getImages().get(getRenderImageIndex());
            backgroundImage = new DrawableImage(image);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The colour is drawn first so the image covers it.
        drawBackgroundColor(canvas);
        RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), this.backgroundImage).subscribe(input -> {
            backgroundImage.setBitmap(input);
            input.close();
            invalidate();
        });
        // The image is drawn only while a wrapper exists.
        if (backgroundImage != null) RendererUtils.drawCircleImage(canvas, this.backgroundImage, distanceBackgroundWidget);
    }
}
