/*
 * Draws the widget's first image as a circle while the widget is visible, loading the bitmap
 * asynchronously. On a property change the wrapper is replaced only when the first image's URI
 * differs from the current path, so an unchanged image is not reloaded. A lazily loaded 195 by 195
 * frame marks the selection. drawCenterImage offers a synchronous path that draws the image at a
 * canvas's center.
 */
package com.solvino.sunray.render.renderers.speed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.databinding.Observable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.speed.CenterImageWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

public class SpeedCenterImageWidgetRenderer extends WidgetRenderer {
    private CenterImageWidget centerImageWidget;
    private DrawableImage speedCenter;
    private DrawableImage boundingRect;

    public SpeedCenterImageWidgetRenderer(View view,CenterImageWidget widget) {
        super(view);
        this.centerImageWidget =widget;

        centerImageWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Rebuilding only on a new URI keeps an already loaded bitmap across unrelated
                // property changes. The image list must hold at least one entry here.
                if (speedCenter == null ||
                        !speedCenter.getImagePath().equals(centerImageWidget.getImages().get(0).getUri())) {
                    speedCenter = new DrawableImage(centerImageWidget.getImages().get(0));
                }
            }
        });

        setUpCenterImage();
    }

    private void setUpCenterImage() {
        // With no list, an empty list or a null first entry, speedCenter stays null.
        if (centerImageWidget.getImages() != null && centerImageWidget.getImages().size() != 0) {
            Image Image =centerImageWidget.getImages().get(0);
            if (Image != null) {
                speedCenter=new DrawableImage(Image);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is loaded or drawn while the widget is hidden.
        if (centerImageWidget.isVisible()) {
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), speedCenter)
                    .subscribe(closeableImageCloseableReference -> {
                        speedCenter.setBitmap(closeableImageCloseableReference);
                        closeableImageCloseableReference.close();
                        invalidate();
                    });
            RendererUtils.drawCircleImage(canvas, speedCenter, centerImageWidget);
        }
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        // The first call only creates the frame and starts loading it; later calls draw it
        // centered at (240, 240).
        if (boundingRect == null) {
            boundingRect = new DrawableImage(new Image(
                    String.format("file://%s/%s", framesPath, "selector_center_image_big.png"),null, 195, 195));
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect)
                    .subscribe(closeableImageCloseableReference -> {
                        boundingRect.setBitmap(closeableImageCloseableReference);
                        closeableImageCloseableReference.close();
                        invalidate();
                    });
        } else {
            RendererUtils. drawDrawableImage(canvas, boundingRect, 240, 240);
        }
    }

    @Override
    public SunrayWidget getWidget() {
        return centerImageWidget;
    }

    /**
     * Loads the center image synchronously and draws it in the middle of the canvas.
     */
    public void drawCenterImage(Canvas canvas, Context context) {
        // Here the reference is closed after drawing, whereas the asynchronous callbacks close it
        // right after setBitmap.
        CloseableReference<CloseableImage> image = RendererUtils.loadDrawableImageIfNeed(context, speedCenter);
        speedCenter.setBitmap(image);
        RendererUtils.drawDrawableImage(canvas, speedCenter, canvas.getWidth() / 2, canvas.getHeight() / 2);
        CloseableReference.closeSafely(image);
    }
}
