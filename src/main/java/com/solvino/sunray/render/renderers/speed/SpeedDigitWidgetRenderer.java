/*
 * Draws a speed as two or three digit images side by side around the widget center. The image list
 * is rebuilt from the widget in the constructor and for two property ids, with index n holding
 * digit n. Every draw requests each bitmap asynchronously, invalidating on arrival, and then
 * places the current digits using the first image's width. A lazily loaded 250 by 210 frame shows
 * the selection.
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
import com.solvino.sunray.model.creation.speed.SpeedDigitWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

import java.util.ArrayList;
import java.util.List;

public class SpeedDigitWidgetRenderer extends WidgetRenderer {
    private  SpeedDigitWidget speedDigitWidget;
    private List<DrawableImage> digitImages = new ArrayList<>();
    private DrawableImage boundingRect;

    public SpeedDigitWidgetRenderer(View view,SpeedDigitWidget widget) {
        super(view);
        this.speedDigitWidget =widget;

        speedDigitWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (i == 465 ||  i == 252) {
                    setUpDigitImage();
                }
            }
        });

        setUpDigitImage();
    }

    private void setUpDigitImage() {
        // Clearing first keeps the list in step with the widget's images, so list positions stay
        // valid as digit values.
        digitImages.clear();
        for (Image Image :speedDigitWidget.getImages()) {
            digitImages.add(new DrawableImage(Image));
        }
    }

    @Override
    public void draw(Canvas canvas) {

        // Every image is requested, not only the digits shown now, so later speeds find their
        // digits already requested.
        for (DrawableImage digitImage : digitImages) {
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), digitImage)
                    .subscribe(closeableImageCloseableReference -> {
                        digitImage.setBitmap(closeableImageCloseableReference);
                        closeableImageCloseableReference.close();
                        invalidate();
                    });
        }

        drawDigitImages(canvas);

    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        if (boundingRect == null) {
            // The first call only creates the frame and starts its load, so nothing is drawn until
            // a later call.
            boundingRect = new DrawableImage(new Image(
                    String.format("file://%s/%s", framesPath, "selector_center.png"),null, 250, 210));
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect)
                    .subscribe(closeableImageCloseableReference -> {
                        boundingRect.setBitmap(closeableImageCloseableReference);
                        closeableImageCloseableReference.close();
                        invalidate();
                    });
        } else {
            // The frame is drawn around the widget's center.
            RendererUtils.drawDrawableImage(canvas, boundingRect, speedDigitWidget.getCenterX(), speedDigitWidget.getCenterY());
        }
    }

    @Override
    public SunrayWidget getWidget() {
        return speedDigitWidget;
    }

    //region - Private - methods
    private void drawDigitImages(Canvas canvas) {
        // All digits are placed using the first image's width, so the list must not be empty.
        int imageWidth = digitImages.get(0).getImage().getWidth();

        // Three characters sit one width apart around the center. With width 40 and centerX 240
        // their centers are 200, 240 and 280.
        if (speedDigitWidget.getCurrentDigit().length() == 3) {
            int pointF_1_x = speedDigitWidget.getCenterX() - imageWidth;
            int pointF_2_x = speedDigitWidget.getCenterX();
            int pointF_3_x = speedDigitWidget.getCenterX() + imageWidth;

            // Each character must be a decimal digit; its value picks the image at that index.
            RendererUtils.drawDrawableImage(canvas,
                    digitImages.get(Integer.valueOf(String.valueOf(speedDigitWidget.getCurrentDigit().charAt(0)))),
                    pointF_1_x,
                    speedDigitWidget.getCenterY());

            RendererUtils.drawDrawableImage(canvas,
                    digitImages.get(Integer.valueOf(String.valueOf(speedDigitWidget.getCurrentDigit().charAt(1)))),
                    pointF_2_x,
                    speedDigitWidget.getCenterY());

            RendererUtils.drawDrawableImage(canvas,
                    digitImages.get(Integer.valueOf(String.valueOf(speedDigitWidget.getCurrentDigit().charAt(2)))),
                    pointF_3_x,
                    speedDigitWidget.getCenterY());
        } else {
            // Any other length uses only the first two characters, which must exist. They sit half
            // a width on either side of the center, so width 40 and centerX 240 give 220 and 260.
            int offsetX = (int) (imageWidth * 0.5f);
            int pointF_2_x = speedDigitWidget.getCenterX();
            int pointF_3_x = speedDigitWidget.getCenterX() + offsetX;

            RendererUtils.drawDrawableImage(canvas,
                    digitImages.get(Integer.valueOf(String.valueOf(speedDigitWidget.getCurrentDigit().charAt(0)))),
                    pointF_2_x - offsetX,
                    speedDigitWidget.getCenterY());

            RendererUtils.drawDrawableImage(canvas,
                    digitImages.get(Integer.valueOf(String.valueOf(speedDigitWidget.getCurrentDigit().charAt(1)))),
                    pointF_3_x,
                    speedDigitWidget.getCenterY());
        }
    }

    /**
     * Loads the digit image synchronously and draws it in the middle of the canvas.
     */
    public void drawDigitImage(Canvas canvas,Context context, DrawableImage digitImage) {
        // Blocks until the image is loaded; no widget state is used.
        CloseableReference<CloseableImage> ref = RendererUtils.loadDrawableImageIfNeed(context, digitImage);
        digitImage.setBitmap(ref);
        CloseableReference.closeSafely(ref);
        RendererUtils.drawDrawableImage(canvas, digitImage, canvas.getWidth() / 2, canvas.getHeight() / 2);
    }

    //endregion
}
