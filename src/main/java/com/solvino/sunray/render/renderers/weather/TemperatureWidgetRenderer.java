/*
 * Renders a temperature as two digit images followed by a degree sign, all taken from the widget's
 * image list, where entries 0 to 9 are the digits and entry 10 is the degree sign. setUpImages
 * wraps every image in the list in a DrawableImage and tints it with the font colour. It runs at
 * construction and again on one property id, and every property change reapplies the widget alpha
 * to the digit images. draw starts asynchronous bitmap loads and invalidates the view as each one
 * arrives, so early frames can show nothing. drawCharacterImage renders a single image
 * synchronously into a new bitmap.
 */
package com.solvino.sunray.render.renderers.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.databinding.Observable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.weather.TemperatureWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TemperatureWidgetRenderer extends WidgetRenderer {

    /**
     * Created on the first drawBoundingRect call, then reused.
     */
    private Rect boundingRect;
    private Paint boundingRectPaint;

    private TemperatureWidget temperatureWidget;
    private DrawableImage degreeImage;

    /**
     * One wrapper per image in the widget's list, in list order, so a digit's value is its index;
     * entry 10 is wrapped here as well as in degreeImage.
     */
    private List<DrawableImage> digitImages = new ArrayList<>();

    public TemperatureWidgetRenderer(final View view, final TemperatureWidget temperatureWidget) {
        super(view);
        this.temperatureWidget = temperatureWidget;
        temperatureWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only this property id rebuilds the wrappers, which drops any bitmaps already
                // loaded into the old ones; the alpha pass below runs on every change.
                if(propertyId == 252) {
                    setUpImages();
                }

                if(digitImages != null) {
                    for(DrawableImage digit: digitImages) {
                        // Alpha is stored on each underlying Image, so the next draw picks it up.
                        digit.getImage().setAlpha(temperatureWidget.getAlpha());
                    }
                }
            }
        });

        setUpImages();
    }

    private void setUpImages() {

        // Clearing first keeps the indexes in line with the widget's image list after a rebuild.
        digitImages.clear();
        for(Image image: temperatureWidget.getDigitImages()) {
            // Each image, including the degree sign at index 10, gets a Gradient of the current
            // font colour before it is wrapped.
            image.setColor(new Gradient(temperatureWidget.getFontColor()));
            digitImages.add(new DrawableImage(image));
        }

        // the degree sign follows the ten digit images
        degreeImage = new DrawableImage(temperatureWidget.getDigitImages().get(10));

    }

    @Override
    public void draw(Canvas canvas) {

        if (!temperatureWidget.isVisible()) {
            return;
        }

        // The save count lets restoreToCount drop the scale after drawing.
        int count = canvas.save();
        canvas.scale(temperatureWidget.getScale(),
                temperatureWidget.getScale(),
                temperatureWidget.getCenterX(),
                temperatureWidget.getCenterY());

        for(DrawableImage image: digitImages) {
            // Each arriving bitmap is stored on its wrapper, the reference is closed after
            // setBitmap, and invalidate asks for another draw that can use it.
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), image).subscribe(new Action1<CloseableReference<CloseableImage>>() {
                @Override
                public void call(CloseableReference<CloseableImage> closeableReference) {
                    image.setBitmap(closeableReference);
                    closeableReference.close();
                    invalidate();
                }
            });
        }

		RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), degreeImage).subscribe(new Action1<CloseableReference<CloseableImage>>() {
			@Override
			public void call(final CloseableReference<CloseableImage> closeableReference) {
				degreeImage.setBitmap(closeableReference);
				closeableReference.close();
				invalidate();
			}
		});

        // The temperature, an integer, is padded to at least two digits, and each digit picks the
        // image index; "23" uses images 2 and 3 and "5" uses 0 and 5. No image holds a minus sign,
        // so a temperature below zero shows its magnitude: "-5" also draws as 05.
        String temperature = String.format("%02d", Math.abs(Integer.parseInt(temperatureWidget.getCurrentTemperature())));
        // Each character is turned back into an index into digitImages; Integer.parseInt above
        // throws NumberFormatException if the temperature text is not an integer.
        DrawableImage firstDigitImage = digitImages.get(Integer.valueOf(String.valueOf(temperature.charAt(0))));
        DrawableImage secondDigitImage = digitImages.get(Integer.valueOf(String.valueOf(temperature.charAt(1))));

		// Positions come from the Images' declared widths, not from loaded bitmaps. With centre
		// (240, 240), 40 px digits and a 20 px degree sign, the points passed are x 220, 260 and
		// 290, all at y 240.
		int firstDigitLeft = temperatureWidget.getCenterX() - firstDigitImage.getImage().getWidth() / 2;
		int firstDigitTop = temperatureWidget.getCenterY();

		int secondDigitLeft = temperatureWidget.getCenterX() + secondDigitImage.getImage().getWidth() / 2;
		int secondDigitTop = temperatureWidget.getCenterY();

		int degreeLeft = temperatureWidget.getCenterX() + secondDigitImage.getImage().getWidth() + degreeImage.getImage().getWidth() / 2;
		int degreeTop = temperatureWidget.getCenterY();

		RendererUtils.drawDrawableImage(canvas, firstDigitImage, firstDigitLeft, firstDigitTop);
		RendererUtils.drawDrawableImage(canvas, secondDigitImage, secondDigitLeft, secondDigitTop);
		RendererUtils.drawDrawableImage(canvas, degreeImage, degreeLeft, degreeTop);

        canvas.restoreToCount(count);
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {

        // The paint and rect are made once and reused on every call.
        if(boundingRectPaint == null) {
            boundingRectPaint = new Paint();
            boundingRectPaint.setAntiAlias(true);
            boundingRectPaint.setStyle(Paint.Style.STROKE);
            boundingRectPaint.setColor(getContext().getResources().getColor(R.color.sunray_primary_red));
            boundingRectPaint.setStrokeWidth(2);

            boundingRect = new Rect();
        }

        // The same two digits as draw picks.
        String temperature = String.format("%02d", Math.abs(Integer.parseInt(temperatureWidget.getCurrentTemperature())));
        DrawableImage firstDigitImage = digitImages.get(Integer.valueOf(String.valueOf(temperature.charAt(0))));
        DrawableImage secondDigitImage = digitImages.get(Integer.valueOf(String.valueOf(temperature.charAt(1))));

        // Width sums all three images and height comes from the first digit. For example, 40 + 40
        // + 20 = 100 and a height of 60 around (240, 240) give a frame from (180, 200) to (300,
        // 280).
        int width = firstDigitImage.getImage().getWidth() + secondDigitImage.getImage().getWidth() + degreeImage.getImage().getWidth();
        int height = firstDigitImage.getImage().getHeight();

        boundingRect.set(
            temperatureWidget.getCenterX() - width/2 - 10,
            temperatureWidget.getCenterY() - height/2 - 10,
            temperatureWidget.getCenterX() + width/2 + 10,
            temperatureWidget.getCenterY() + height/2 + 10
        );
        canvas.drawRect(boundingRect, boundingRectPaint);
    }

    @Override
    public SunrayWidget getWidget() {
        return temperatureWidget;
    }

    /**
     * Renders one image without the view into a new ARGB_4444 bitmap of the image's declared size,
     * drawn at the bitmap's centre; the caller owns the returned bitmap.
     */
    public Bitmap drawCharacterImage(final Context context, final Image image) {
        Bitmap cropImage = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(cropImage);
        DrawableImage drawableImage = new DrawableImage(image);
        // A blocking load, unlike the subscriptions in draw, so the bitmap is set before drawing;
        // closeSafely releases the reference afterwards.
        CloseableReference<CloseableImage> closeableReference = RendererUtils.loadDrawableImageIfNeed(context, drawableImage);
        drawableImage.setBitmap(closeableReference);

        RendererUtils.drawDrawableImage(canvas, drawableImage, image.getWidth() / 2, image.getHeight() / 2);
        CloseableReference.closeSafely(closeableReference);
        return cropImage;
    }
}
