/*
 * Draws a circular background widget: an optional gradient-filled circle with an optional image
 * drawn over it. The constructor chooses one image from the widget's image list, and a
 * property-change listener chooses it again when the widget reports the watched property. On each
 * draw the chosen image's bitmap is requested in the background, and when it arrives the view is
 * asked to redraw. A synchronous path, drawBackgroundImage, loads and draws a given image in one
 * call.
 */
package com.solvino.sunray.render.renderers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.databinding.Observable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solvino.sunray.model.creation.BackgroundWidget;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.PaintUtils;
import com.solvino.sunray.render.RendererUtils;

public class BackgroundWidgetRenderer extends WidgetRenderer {
    /**
     * The widget model being drawn; it supplies the images, gradient, center and width, and its
     * property changes drive image reloads.
     */
    private BackgroundWidget backgroundWidget;
    /**
     * The image currently shown, or null when the widget has no images; replaced whenever
     * setUpBackgroundImage runs.
     */
    protected DrawableImage backgroundImage;

    protected Paint backgroundPaint;
    private DrawableImage boundingRect;

    public BackgroundWidgetRenderer(View view, BackgroundWidget backgroundWidget){
        super(view);
        this.backgroundWidget = backgroundWidget;

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);

        this.backgroundWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Data-binding property id that triggers reloading the background image
                if (propertyId == 465){
                    setUpBackgroundImage();
                }
            }
        });

        // Runs once at construction so the first draw already has an image, before any property
        // change arrives.
        setUpBackgroundImage();
    }

    /**
     * Picks the image at getRenderImageIndex, falling back to the first image when that index is
     * past the end. Example: with one image and an index of 2, size 1 <= 2, so image 0 is used. A
     * null or empty list clears the image.
     */
    private void setUpBackgroundImage() {
        if (backgroundWidget.getImages() == null || backgroundWidget.getImages().isEmpty()){
            backgroundImage = null;
        } else {
            if (backgroundWidget.getImages().size() <= getRenderImageIndex()){
                Image image = backgroundWidget.getImages().get(0);
                backgroundImage = new DrawableImage(image);
            } else {
                Image image = backgroundWidget.getImages().get(getRenderImageIndex());
                backgroundImage = new DrawableImage(image);
            }
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        // The gradient circle is drawn first so the image is painted on top of it.
        drawBackgroundColor(canvas);
        // Captured in a final local so the callback fills the image that was requested, even if
        // backgroundImage has been replaced by the time the bitmap arrives.
        final DrawableImage loadingImage = backgroundImage;
        RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), loadingImage)
                .subscribe(bitmapReference -> {
                    loadingImage.setBitmap(bitmapReference);
                    // The reference is closed right after it is handed to setBitmap; the callback
                    // keeps no reference of its own.
                    bitmapReference.close();
                    // Requests another frame so the bitmap that has just arrived gets drawn.
                    invalidate();
                });

        if (backgroundImage != null){
            RendererUtils.drawCircleImage(canvas,
                    backgroundImage,
                    backgroundWidget
                    );
        }
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        // The first call only creates the selector image and starts loading it, so nothing is
        // drawn until a later call after invalidate.
        if (boundingRect == null){
            boundingRect = new DrawableImage(new Image(String.format("file://%s/%s", framesPath, "selector_full.png"), null, 480, 480));
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect)
                    .subscribe(bitmapReference -> {
                        boundingRect.setBitmap(bitmapReference);
                        bitmapReference.close();
                        invalidate();
                    });
        } else {
            // Uses the fixed point 240,240, half of the 480 by 480 selector image size given
            // above.
            RendererUtils.drawDrawableImage(canvas, boundingRect, 240, 240);
        }
    }

    @Override
    public SunrayWidget getWidget() {
        return backgroundWidget;
    }

    /**
     * Synchronous counterpart of draw: loads the bitmap in the calling thread, hands it to the
     * image, closes the reference, then draws it clipped to the widget's circle. A null image
     * draws nothing.
     */
    public void drawBackgroundImage(final Canvas canvas, final Context context, final DrawableImage drawableImage) {
        if (drawableImage != null) {
            CloseableReference<CloseableImage> ref = RendererUtils.loadDrawableImageIfNeed(context, drawableImage);
            drawableImage.setBitmap(ref);
            CloseableReference.closeSafely(ref);

            RendererUtils.drawCircleImage(canvas, drawableImage, backgroundWidget);
        }
    }

    /**
     * Without a gradient nothing is drawn. The radius uses integer division, so a width of 481
     * gives 240.
     */
    public void drawBackgroundColor(final Canvas canvas) {
        if (backgroundWidget.getGradient() == null){
            return;
        }
        PaintUtils.setColor(backgroundPaint, backgroundWidget, backgroundWidget.getGradient());
        canvas.drawCircle(backgroundWidget.getCenterX(), backgroundWidget.getCenterY(),
                backgroundWidget.getWidth() / 2, backgroundPaint);
    }

    /**
     * Index into the widget's image list of the image to render; the base class always uses the
     * first.
     */
    protected int getRenderImageIndex(){
        return 0;
    }
}
