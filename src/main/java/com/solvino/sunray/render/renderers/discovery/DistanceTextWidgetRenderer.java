/*
 * Renders a distance widget as one row of digit images, centered on the widget's center and scaled
 * by the widget's scale. The row holds a five-digit image left of a dot image, then a two-digit
 * image and a km image to the right. The four images wrap fixed entries of the widget's digit
 * image list. A property callback on the widget rebuilds them when property 725 changes and copies
 * the widget's alpha into all four on every change. draw asks for each bitmap to be loaded
 * asynchronously and calls invalidate() when a load completes.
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
import com.solvino.sunray.model.creation.discovery.DistanceTextWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

public class DistanceTextWidgetRenderer extends WidgetRenderer {

    /**
     * Model this renderer reads its position, scale, alpha, visibility and digit images from;
     * getWidget returns it.
     */
    private DistanceTextWidget distanceTextWidget;
    /**
     * Created lazily, together with boundingRect, on the first drawBoundingRect call and reused
     * after that.
     */
    private Paint boundingRectPaint;
    private Rect boundingRect;
    private DrawableImage fiveDigitImage;
    private DrawableImage twoDigitImage;
    private DrawableImage dotImage;
    private DrawableImage kmImage;

    public DistanceTextWidgetRenderer(View parentView, DistanceTextWidget distanceTextWidget){
        super(parentView);
        this.distanceTextWidget = distanceTextWidget;

        // The callback reads all four image fields, so they must be set before any property change
        // fires; the constructor ends with setUpImages for this reason.
        distanceTextWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Only property 725 replaces the image wrappers; every other change only updates
                // alpha on the existing ones.
                if (propertyId == 725) {
                    setUpImages();
                }

                // The same widget alpha goes into each of the four images, so the row fades as
                // one.
                fiveDigitImage.getImage().setAlpha(distanceTextWidget.getAlpha());
                twoDigitImage.getImage().setAlpha(distanceTextWidget.getAlpha());
                dotImage.getImage().setAlpha(distanceTextWidget.getAlpha());
                kmImage.getImage().setAlpha(distanceTextWidget.getAlpha());
            }
        });

        setUpImages();
    }

    /**
     * Wraps digit list entries 5, 2, 10 and 11 in new DrawableImage objects, replacing the
     * previous ones; the list must hold at least 12 entries, or get throws.
     */
    private void setUpImages() {
        fiveDigitImage = new DrawableImage(distanceTextWidget.getDigitImages().get(5));
        twoDigitImage = new DrawableImage(distanceTextWidget.getDigitImages().get(2));
        dotImage = new DrawableImage(distanceTextWidget.getDigitImages().get(10));
        kmImage = new DrawableImage(distanceTextWidget.getDigitImages().get(11));
    }

    @Override
    public void draw(Canvas canvas) {
        if (distanceTextWidget.isVisible()) {
            // The save count is kept so that restoreToCount removes the scale again, leaving the
            // canvas as it was for the next widget.
            int saved = canvas.save();
            canvas.scale(distanceTextWidget.getScale(), distanceTextWidget.getScale(), distanceTextWidget.getCenterX(), distanceTextWidget.getCenterY());

            // Each load callback stores the bitmap, closes the pipeline reference it was given and
            // calls invalidate(), so the row is drawn again once the bitmap arrives.
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), fiveDigitImage)
                    .subscribe(bitmapReference -> {
                        fiveDigitImage.setBitmap(bitmapReference);
                        bitmapReference.close();

                        invalidate();
                    });

            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), twoDigitImage)
                    .subscribe(bitmapReference -> {
                        twoDigitImage.setBitmap(bitmapReference);
                        bitmapReference.close();

                        invalidate();
                    });

            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), dotImage)
                    .subscribe(bitmapReference -> {
                        dotImage.setBitmap(bitmapReference);
                        bitmapReference.close();

                        invalidate();
                    });

            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), kmImage)
                    .subscribe(bitmapReference -> {
                        kmImage.setBitmap(bitmapReference);
                        bitmapReference.close();

                        invalidate();
                    });
            int dotWidth = dotImage.getImage().getWidth();
            // These x values are the points the images are drawn around, not left edges. With
            // centerX 200, dot 20, five 40, two 40 and km 60 wide: five at 200 - 10 - 20 = 170,
            // two at 200 + 10 + 20 = 230, km at 200 + 10 + 40 + 30 = 280.
            int fiveDigitLeftX = (int) (distanceTextWidget.getCenterX() - dotWidth/2f - fiveDigitImage.getImage().getWidth() * 0.5f);
            int twoDigitLeftX = (int) (distanceTextWidget.getCenterX() + dotWidth/2f + twoDigitImage.getImage().getWidth() * 0.5f);
            int kmLeftX = (int) (distanceTextWidget.getCenterX() + dotWidth/2f + twoDigitImage.getImage().getWidth() + kmImage.getImage().getWidth()/2f);

            RendererUtils.drawDrawableImage(canvas, fiveDigitImage, fiveDigitLeftX, distanceTextWidget.getCenterY());
            // The dot is drawn around the widget center itself, so the row is placed relative to
            // the dot.
            RendererUtils.drawDrawableImage(canvas, dotImage, distanceTextWidget.getCenterX(), distanceTextWidget.getCenterY());
            RendererUtils.drawDrawableImage(canvas, twoDigitImage, twoDigitLeftX, distanceTextWidget.getCenterY());
            RendererUtils.drawDrawableImage(canvas, kmImage, kmLeftX, distanceTextWidget.getCenterY());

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

        // The width is the sum of the four image widths, and the height is taken from the
        // five-digit image only.
        int imgesWidth = fiveDigitImage.getImage().getWidth() + dotImage.getImage().getWidth() + twoDigitImage.getImage().getWidth() + kmImage.getImage().getWidth();
        int imgesHeight = fiveDigitImage.getImage().getHeight();

        // Adds 10 px of padding on each side. With widths summing to 160, height 50 and center
        // (200, 100), the rectangle is (110, 65, 290, 135).
        boundingRect.set(distanceTextWidget.getCenterX() - imgesWidth /2 - 10,
                distanceTextWidget.getCenterY() - imgesHeight /2 - 10,
                distanceTextWidget.getCenterX() + imgesWidth /2 + 10,
                distanceTextWidget.getCenterY() + imgesHeight /2 + 10);

        canvas.drawRect(boundingRect, boundingRectPaint);
    }

    @Override
    public SunrayWidget getWidget() {
        return distanceTextWidget;
    }

    /**
     * Loads the image synchronously into a new ARGB_4444 bitmap of the image's own size and draws
     * it around that bitmap's center.
     */
    public Bitmap drawImage(Context context, Image drawableImage) {
        Bitmap bitmap = Bitmap.createBitmap(
                drawableImage.getWidth(), drawableImage.getHeight(), Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(bitmap);

        DrawableImage drawable = new DrawableImage(drawableImage);
        CloseableReference<CloseableImage> ref = RendererUtils.loadDrawableImageIfNeed(context, drawable);
        drawable.setBitmap(ref);
        // closeSafely accepts a null reference, so this still runs when nothing was loaded.
        CloseableReference.closeSafely(ref);
        RendererUtils.drawDrawableImage(canvas, drawable, drawableImage.getWidth() /2, drawableImage.getHeight()/2);

        return bitmap;
    }
}
