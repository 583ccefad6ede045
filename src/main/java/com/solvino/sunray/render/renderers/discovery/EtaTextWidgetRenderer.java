/*
 * Renders an ETA widget as a minute digit image followed by a min image, centered as a pair on the
 * widget's center and scaled by the widget's scale. Both images wrap entries of the widget's digit
 * image list. A property callback re-selects the digit from the widget's current minute on every
 * change, resets both wrappers when property 104 changes, and copies the widget's alpha into both
 * images. draw requests async bitmap loads each pass and calls invalidate() when one completes.
 */
package com.solvino.sunray.render.renderers.discovery;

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
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.EtaTextWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

public class EtaTextWidgetRenderer extends WidgetRenderer {

    private EtaTextWidget etaTextWidget;
    private Paint boundingRectPaint;
    private Rect boundingRect;
    private DrawableImage sixImage;
    private DrawableImage minImage;

    public EtaTextWidgetRenderer(View parentView, EtaTextWidget etaTextWidget) {
        super(parentView);
        this.etaTextWidget = etaTextWidget;

        etaTextWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Property 104 resets both wrappers to entries 6 and 12; the line after it still
                // replaces the digit image on every change.
                if (propertyId == 104) {
                    setUpImages();
                }

                // getMinute() is used directly as a list index, so a minute of 4 selects entry 4
                // of the digit list.
                sixImage = new DrawableImage(etaTextWidget.getDigitImages().get(etaTextWidget.getMinute()));

                sixImage.getImage().setAlpha(etaTextWidget.getAlpha());
                minImage.getImage().setAlpha(etaTextWidget.getAlpha());
            }
        });

        setUpImages();
    }

    /**
     * The digit list must hold at least 13 entries for entry 12 to exist.
     */
    private void setUpImages() {
        sixImage = new DrawableImage(etaTextWidget.getDigitImages().get(6));
        minImage = new DrawableImage(etaTextWidget.getDigitImages().get(12));
    }

    @Override
    public void draw(Canvas canvas) {
        if (etaTextWidget.isVisible()) {
            int saved = canvas.save();
            canvas.scale(etaTextWidget.getScale(), etaTextWidget.getScale(), etaTextWidget.getCenterX(), etaTextWidget.getCenterY());


            // Each load stores the bitmap, closes its pipeline reference and calls invalidate() so
            // the pair is drawn again once loaded.
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), sixImage)
                    .subscribe(bitmapReference -> {
                        sixImage.setBitmap(bitmapReference);
                        bitmapReference.close();

                        invalidate();
                    });
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), minImage)
                    .subscribe(bitmapReference -> {
                        minImage.setBitmap(bitmapReference);
                        bitmapReference.close();

                        invalidate();
                    });


            int sixWidth = sixImage.getImage().getWidth();
            int minWidth = minImage.getImage().getWidth();

            // With centerX 200, a 40 px digit and an 80 px min image, the pair starts at 200 - 60
            // = 140.
            int sixLeftX = etaTextWidget.getCenterX() - (sixWidth  + minWidth )/2;
            // images are drawn around their center point
            int sixCenterX = sixLeftX + sixWidth/2;
            int sixLetfY = etaTextWidget.getCenterY();
            // The min image is drawn around 160 + 20 + 40 = 220 in that example, so the pair spans
            // 140 to 260, centered on 200. Integer division can shift odd widths by a pixel.
            int minLeftX = sixCenterX + sixWidth/2 + minWidth/2;
            int minLeftY = etaTextWidget.getCenterY();

            RendererUtils.drawDrawableImage(canvas, sixImage, sixCenterX, sixLetfY);
            RendererUtils.drawDrawableImage(canvas, minImage, minLeftX, minLeftY);

            canvas.restoreToCount(saved);
        }
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        if (boundingRectPaint == null) {
            boundingRectPaint = new Paint();
            boundingRectPaint.setAntiAlias(true);
            boundingRectPaint.setStyle(Paint.Style.STROKE);
            boundingRectPaint.setColor(getContext().getResources().getColor(R.color.sunray_primary_red));
            boundingRectPaint.setStrokeWidth(2f);

            boundingRect = new Rect();
        }

        // Sums the two widths; the height comes from the digit image only.
        int imagesWidth = sixImage.getImage().getWidth() + minImage.getImage().getWidth() ;
        int imagesHeight = sixImage.getImage().getHeight();

        // Adds 10 px of padding on each side. With a 120 px width, 50 px height and center (200,
        // 100), the box is (130, 65, 270, 135).
        boundingRect.set(etaTextWidget.getCenterX() - imagesWidth /2 - 10,
                etaTextWidget.getCenterY() - imagesHeight /2 - 10,
                etaTextWidget.getCenterX() + imagesWidth/2 + 10,
                etaTextWidget.getCenterY() + imagesHeight /2 + 10);
        canvas.drawRect(boundingRect, boundingRectPaint);
    }

    @Override
    public SunrayWidget getWidget() {
        return etaTextWidget;
    }

    /**
     * Loads one character image synchronously into an ARGB_4444 bitmap of the image's size and
     * draws it around that bitmap's center; closeSafely also accepts a null reference.
     */
    public Bitmap drawCharacterImage(Context context, Image drawableImage) {
        Bitmap bitmap = Bitmap.createBitmap(
                drawableImage.getWidth(), drawableImage.getHeight(), Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(bitmap);

        DrawableImage drawable = new DrawableImage(drawableImage);
        CloseableReference<CloseableImage> ref = RendererUtils.loadDrawableImageIfNeed(context, drawable);
        drawable.setBitmap(ref);
        CloseableReference.closeSafely(ref);
        RendererUtils.drawDrawableImage(canvas, drawable, drawableImage.getWidth() /2, drawableImage.getHeight()/2);

        return bitmap;
    }
}
