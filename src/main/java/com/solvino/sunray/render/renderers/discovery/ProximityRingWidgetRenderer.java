/*
 * Draws the proximity-ring image at the widget's center, using a background load that stores the
 * bitmap and invalidates the owner view. The ring image is wrapped once in the constructor and
 * never rebuilt; the property callback only copies the widget's alpha onto it. drawBoundingRect
 * creates and loads a 480x480 selector frame on its first call and draws it on later calls.
 * drawProximityRing is a blocking alternative that draws at the canvas center.
 */
package com.solvino.sunray.render.renderers.discovery;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.databinding.Observable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.ProximityRingWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

public class ProximityRingWidgetRenderer extends WidgetRenderer {
    private ProximityRingWidget proximityRingWidget;
    private DrawableImage proximityRingImage;
    private DrawableImage boundingRect;

    public ProximityRingWidgetRenderer(View owner, ProximityRingWidget proximityRingWidget) {
        super(owner);
        this.proximityRingWidget = proximityRingWidget;
        // Created once and kept for the renderer's whole life, so alpha is the only widget change
        // that reaches it.
        proximityRingImage = new DrawableImage(proximityRingWidget.getProximityRingsImage());

        proximityRingWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any property change, whatever its id, copies the alpha again.
                proximityRingImage.getImage().setAlpha(proximityRingWidget.getAlpha());
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        if (proximityRingWidget.isVisible()) {
            // Requested on each visible draw; the completed load stores the bitmap, closes the
            // reference and invalidates so the next draw shows it.
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), this.proximityRingImage).subscribe(cr -> {
                proximityRingImage.setBitmap(cr);
                cr.close();
                invalidate();
            });

            RendererUtils.drawDrawableImage(
                    canvas,
                    proximityRingImage,
                    proximityRingWidget.getCenterX(),
                    proximityRingWidget.getCenterY()
            );
        }
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        // The first call only creates the frame and starts its load; subsequent calls draw it at
        // (240, 240).
        if (boundingRect == null) {
            boundingRect = new DrawableImage(new Image(
                    String.format(
                            "file://%s/%s",
                            framesPath,
                            "selector_full.png"
                    ),
                    null,
                    480,
                    480
            ));
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect).subscribe(cr -> {
                boundingRect.setBitmap(cr);
                cr.close();
                invalidate();
            });
        } else {
            RendererUtils.drawDrawableImage(canvas, boundingRect, 240, 240);

        }
    }

    @Override
    public SunrayWidget getWidget() {
        return proximityRingWidget;
    }

    /**
     * Synchronous variant that loads on the calling thread and draws at the canvas center,
     * whatever the widget's visibility or center.
     */
    public void drawProximityRing(final Canvas canvas, final Context context) {
        // Blocking load; the reference is released through closeSafely, which accepts null, right
        // after setBitmap. Integer division sets the center, so a 480x480 canvas gives (240, 240).
        CloseableReference<CloseableImage> cr = RendererUtils.loadDrawableImageIfNeed(context, proximityRingImage);
        proximityRingImage.setBitmap(cr);
        CloseableReference.closeSafely(cr);
        RendererUtils.drawDrawableImage(
                canvas,
                proximityRingImage,
                canvas.getWidth()/2,
                canvas.getHeight()/2
        );
    }

}
