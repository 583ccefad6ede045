/*
 * Draws the widget's position image at the widget's center, loading it in the background and
 * redrawing when it arrives. The image is wrapped in a DrawableImage at construction and replaced
 * when one specific property changes. Every property change reapplies the widget's alpha.
 * drawBoundingRect shows a 195x195 selector frame once it has loaded it on a first call.
 * drawMyPosition is a blocking alternative that loads and draws at the canvas center.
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
import com.solvino.sunray.model.creation.discovery.MyPositionWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

public class MyPositionWidgetRenderer extends WidgetRenderer {
    private MyPositionWidget myPositionWidget;
    /**
     * Replaced by setUpPositionImage rather than updated, so a rebuild discards the previous
     * instance along with any bitmap it held.
     */
    private DrawableImage positionImage;
    private DrawableImage boundingRect;

    public MyPositionWidgetRenderer(View owner, MyPositionWidget myPositionWidget) {
        super(owner);
        this.myPositionWidget = myPositionWidget;
        myPositionWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Property id that requires rebuilding the position image
                if (propertyId == 389) {
                    setUpPositionImage();
                }
                // Runs after a possible rebuild, so a freshly made image also receives the current
                // alpha.
                positionImage.getImage().setAlpha(myPositionWidget.getAlpha());
            }
        });
        // Creates the first image; the callback covers only later changes.
        setUpPositionImage();
    }

    private void setUpPositionImage() {
        positionImage = new DrawableImage(myPositionWidget.getPositionImage());
    }

    @Override
    public void draw(Canvas canvas) {
        if (myPositionWidget.isVisible()) {
            // Requested on each visible draw; a completed load stores the bitmap, closes the
            // reference and invalidates for a redraw.
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), positionImage).subscribe(cr -> {
                positionImage.setBitmap(cr);
                cr.close();
                invalidate();
            });

            RendererUtils.drawDrawableImage(
                    canvas,
                    positionImage,
                    myPositionWidget.getCenterX(),
                    myPositionWidget.getCenterY()
            );

        }
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        // The first call creates the frame and starts its load without drawing; later calls draw
        // it at (240, 240).
        if (boundingRect == null) {
            boundingRect = new DrawableImage(new Image(
                    String.format(
                            "file://%s/%s",
                            framesPath,
                            "selector_center_image_big.png"
                    ),
                    null,
                    195,
                    195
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
        return myPositionWidget;
    }

    /**
     * Synchronous variant that loads on the calling thread and draws at the canvas center. It
     * ignores visibility and the widget's center.
     */
    public void drawMyPosition(final Canvas canvas, final Context context) {
        // Blocks on the calling thread until loaded; closeSafely accepts a null reference. The
        // center uses integer division, so a 481-wide canvas gives x = 240.
        CloseableReference<CloseableImage> cr = RendererUtils.loadDrawableImageIfNeed(context, positionImage);
        positionImage.setBitmap(cr);
        CloseableReference.closeSafely(cr);
        RendererUtils.drawDrawableImage(
                canvas,
                positionImage,
                canvas.getWidth()/2,
                canvas.getHeight()/2
        );
    }
}
