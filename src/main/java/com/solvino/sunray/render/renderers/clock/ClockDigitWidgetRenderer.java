/*
 * Draws a digital clock as images: digits 0 to 9 at indexes 0 to 9 of the widget's image list and
 * a join image at index 10, laid out as HH, join, MM around the widget's center. The constructor
 * wraps every image in a DrawableImage, and a property-change listener rebuilds that list when the
 * watched properties change and pushes the widget's alpha into every image. Each draw scales the
 * canvas around the center, requests each digit bitmap in the background and lays out the five
 * images. When a bitmap arrives, the view redraws.
 */
package com.solvino.sunray.render.renderers.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.databinding.Observable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

import java.util.ArrayList;
import java.util.List;

public class ClockDigitWidgetRenderer extends WidgetRenderer {
    private ClockDigitWidget clockDigitWidget;
    /**
     * Kept in the same order as the widget's images, because a digit's value is used directly as
     * its index here.
     */
    private List<DrawableImage> digitImages = new ArrayList<>();
    private DrawableImage boundingRect;

    public ClockDigitWidgetRenderer(View view, ClockDigitWidget clockDigitWidget) {
        super(view);
        this.clockDigitWidget = clockDigitWidget;

        this.clockDigitWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Data-binding property ids that trigger rebuilding the digit images
                if (propertyId == 200 || propertyId == 170) {
                    setUpDigitImages();
                }

                // Runs on every property change and after any rebuild, so newly created images
                // also get the current alpha.
                for (DrawableImage digitImage : digitImages) {
                    digitImage.getImage().setAlpha(clockDigitWidget.getAlpha());
                }
            }
        });

        setUpDigitImages();
    }

    private void setUpDigitImages() {
        // Cleared in place rather than replaced, so the list object held by this renderer stays
        // the same.
        digitImages.clear();
        for (Image image : clockDigitWidget.getImages()) {
            digitImages.add(new DrawableImage(image));
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        // The save count is restored at the end so the scale does not leak into whatever is drawn
        // on this canvas next.
        int saveCount = canvas.save();

        // Scaling about the widget's center keeps the clock centered while it grows or shrinks.
        canvas.scale(
                clockDigitWidget.getScale(),
                clockDigitWidget.getScale(),
                clockDigitWidget.getCenterX(),
                clockDigitWidget.getCenterY()
        );

        for (DrawableImage digitImage : digitImages) {
            // Called for every image on every frame; the callback stores the bitmap, closes the
            // reference and asks for a redraw.
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), digitImage)
                    .subscribe(bitmapReference -> {
                        digitImage.setBitmap(bitmapReference);
                        bitmapReference.close();
                        invalidate();
                    });
        }

        drawDigitImages(canvas);

        canvas.restoreToCount(saveCount);
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        // The first call only creates the selector image and starts loading it; a later call after
        // the redraw draws it at the widget's center.
        if (boundingRect == null) {
            boundingRect = new DrawableImage(new Image(String.format("file://%s/%s", framesPath, "selector_clock_digital_1.png"), null, 396, 135));
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect)
                    .subscribe(bitmapReference -> {
                        boundingRect.setBitmap(bitmapReference);
                        bitmapReference.close();
                        invalidate();
                    });
        } else {
            RendererUtils.drawDrawableImage(canvas, boundingRect, clockDigitWidget.getCenterX(), clockDigitWidget.getCenterY());
        }
    }

    @Override
    public SunrayWidget getWidget() {
        return clockDigitWidget;
    }

    private void drawDigitImages(final Canvas canvas) {
        drawHourAndMinuteImages(canvas);
    }

    /**
     * Places the two minute digits half a digit width either side of centerX. Each character of
     * the minute string is parsed as a number and used as the index of its image, so "07" selects
     * images 0 and 7.
     */
    private void drawMinuteImages(final Canvas canvas) {
        // Draw a digit to the left and another to the right of the centerX on the centerY
        int digitWidth = digitImages.get(0).getImage().getWidth();

        int left = clockDigitWidget.getCenterX() - digitWidth / 2;
        int right = clockDigitWidget.getCenterX() + digitWidth / 2;

        RendererUtils.drawDrawableImage(
                canvas,
                digitImages.get(
                        Integer.valueOf(
                                String.valueOf(clockDigitWidget.getCurrentMinute().charAt(0)))),
                left,
                clockDigitWidget.getCenterY());


        RendererUtils.drawDrawableImage(
                canvas,
                digitImages.get(
                        Integer.valueOf(
                                String.valueOf(clockDigitWidget.getCurrentMinute().charAt(1)))),
                right,
                clockDigitWidget.getCenterY());
    }

    /**
     * Same layout as drawMinuteImages, but for the two characters of the current hour string.
     */
    private void drawHourImages(final Canvas canvas) {

        // Draw a digit to the left and another to the right of the centerX on the centerY
        int digitWidth = digitImages.get(0).getImage().getWidth();

        int left = clockDigitWidget.getCenterX() - digitWidth / 2;
        int right = clockDigitWidget.getCenterX() + digitWidth / 2;

        RendererUtils.drawDrawableImage(
                canvas,
                digitImages.get(
                        Integer.valueOf(
                        String.valueOf(clockDigitWidget.getCurrentHour().charAt(0)))),
                left,
                clockDigitWidget.getCenterY());

        RendererUtils.drawDrawableImage(
                canvas,
                digitImages.get(
                        Integer.valueOf(
                                String.valueOf(clockDigitWidget.getCurrentHour().charAt(1)))),
                right,
                clockDigitWidget.getCenterY());
    }

    /**
     * Needs at least 11 images, since index 10 is the join, and hour and minute strings of at
     * least two digit characters. Any other character makes Integer.valueOf throw. Positions are
     * centerX minus or plus half the join width, then minus or plus 0.5 or 1.5 digit widths.
     * Example: centerX 200, digit width 40 and join width 20 give 130, 170, then the join at 200,
     * then 230 and 270.
     */
    private void drawHourAndMinuteImages(final Canvas canvas) {

        int hourAndMinuteDigitWidth = digitImages.get(0).getImage().getWidth();
        int joinWidth = digitImages.get(10).getImage().getWidth();
        int hour1Left = (int) (clockDigitWidget.getCenterX() - ((float) joinWidth / 2) - (hourAndMinuteDigitWidth * 1.5F));
        int hour2Left = (int) (clockDigitWidget.getCenterX() - ((float) joinWidth / 2) - (hourAndMinuteDigitWidth * 0.5F));
        int minute1Left = (int) (clockDigitWidget.getCenterX() + ((float) joinWidth / 2) + (hourAndMinuteDigitWidth * 0.5F));
        int minute2Left = (int) (clockDigitWidget.getCenterX() + ((float) joinWidth / 2) + (hourAndMinuteDigitWidth * 1.5F));

        RendererUtils.drawDrawableImage(
                canvas,
                digitImages.get(
                        Integer.valueOf(
                                String.valueOf(clockDigitWidget.getCurrentHour().charAt(0)))),
                hour1Left,
                clockDigitWidget.getCenterY());

        RendererUtils.drawDrawableImage(
                canvas,
                digitImages.get(
                        Integer.valueOf(
                                String.valueOf(clockDigitWidget.getCurrentHour().charAt(1)))),
                hour2Left,
                clockDigitWidget.getCenterY());

        // The join image is placed at the widget's own center, between the hour and minute pairs.
        RendererUtils.drawDrawableImage(
                canvas,
                digitImages.get(10),
                clockDigitWidget.getCenterX(),
                clockDigitWidget.getCenterY());

        RendererUtils.drawDrawableImage(
                canvas,
                digitImages.get(
                        Integer.valueOf(
                                String.valueOf(clockDigitWidget.getCurrentMinute().charAt(0)))),
                minute1Left,
                clockDigitWidget.getCenterY());

        RendererUtils.drawDrawableImage(
                canvas,
                digitImages.get(
                        Integer.valueOf(
                                String.valueOf(clockDigitWidget.getCurrentMinute().charAt(1)))),
                minute2Left,
                clockDigitWidget.getCenterY());
    }

    /**
     * Synchronous single-image draw: loads the bitmap in the calling thread, hands it over, closes
     * the reference, then draws the image at the middle of the canvas rather than at the widget's
     * position.
     */
    public void drawDigitImage(final Canvas canvas, final Context context, final DrawableImage digitImage) {
        CloseableReference<CloseableImage> ref = RendererUtils.loadDrawableImageIfNeed(context, digitImage);
        digitImage.setBitmap(ref);
        CloseableReference.closeSafely(ref);
        RendererUtils.drawDrawableImage(canvas, digitImage, canvas.getWidth() / 2, canvas.getHeight() / 2);
    }
}
