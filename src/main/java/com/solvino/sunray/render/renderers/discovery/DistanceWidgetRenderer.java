/*
 * Renders a distance widget in one of two modes. If the widget holds a center image, only that
 * image is drawn at the widget center. Otherwise a row of digit images is drawn (integer part,
 * dot, fraction, km) with a localized distances label above it. A property callback keeps the
 * center image in step with the first non-null entry of the widget's image list. The same callback
 * rebuilds the integer and fraction digits from the widget's current distance and reloads the
 * typeface when property 104 changes. drawImage and drawTextImage render a single image or a piece
 * of text into standalone bitmaps.
 */
package com.solvino.sunray.render.renderers.discovery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.databinding.Observable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solvino.sunray.Config;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

import java.util.List;

import timber.log.Timber;

public class DistanceWidgetRenderer extends WidgetRenderer {


    private DistanceWidget distanceWidget;
    private Paint textPaint;
    private Paint boundingRectPaint;
    private Rect boundingRect;
    /**
     * Non-null only while the widget has a center image; whether it is null decides which branch
     * draw takes.
     */
    private DrawableImage distanceImage;
    private DrawableImage fiveDigitImage;
    private DrawableImage twoDigitImage;
    private DrawableImage dotImage;
    private DrawableImage kmImage;
    /**
     * Read from the application context when the class is initialized, and shared by all
     * instances.
     */
    private static final String distText = SunrayApplication.getAppContext().getResources().getString(R.string.distances);
    private Typeface typeface;
    /**
     * Gap in pixels between the label's baseline and the top of the digit row.
     */
    private static final int TEXT_MARGIN = 8;

    public DistanceWidgetRenderer(View parentView, DistanceWidget distanceWidget) {
        super(parentView);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        this.distanceWidget = distanceWidget;

        distanceWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // An empty or null image list clears the center image, so draw falls back to the
                // digit row.
                if (distanceWidget.getImages() == null || distanceWidget.getImages().isEmpty()) {
                    distanceImage = null;
                }

                if (distanceWidget.getImages() != null && distanceWidget.getImages().size() > 0) {
                    int firstElementNotNull = getFirstElementNotNull(distanceWidget.getImages());
                    Timber.d("First element not null: %s", firstElementNotNull);

                    // The center image is rebuilt only when the first non-null entry points to a
                    // different URI than the current one. An unchanged URI keeps the existing
                    // wrapper and whatever bitmap it has already loaded.
                    if (firstElementNotNull != -1 && (distanceImage == null ||
                            !(distanceImage.getImagePath()).equals(distanceWidget.getImages().get(firstElementNotNull).getUri()))) {
                        distanceImage = new DrawableImage(distanceWidget.getImages().get(firstElementNotNull));
                    }
                }

                // Property 104 resets all four digit wrappers and reloads the typeface from the
                // Config.Font asset path. Any RuntimeException from loading the font falls back to
                // getDefaultFont.
                if (propertyId == 104) {
                    setUpImages();
                    try {
                        typeface = Typeface.createFromAsset(getContext().getAssets(), Config.Font.INSTANCE.getFontAssetPath(distanceWidget.getFontName()));
                    } catch (RuntimeException e) {
                        Timber.e(e);
                        typeface = getDefaultFont(getContext());
                    }

                }

                if (distanceImage != null) {
                    distanceImage.getImage().setAlpha(distanceWidget.getAlpha());
                }

                // Runs on every change and overrides the five- and two-digit images that
                // setUpImages chose. getDistanceInteger and getDistanceFraction are used directly
                // as list indices; for example, 3 and 7 select entries 3 and 7 of the digit list.
                fiveDigitImage = new DrawableImage(distanceWidget.getDigitImages().get(distanceWidget.getDistanceInteger()));
                twoDigitImage = new DrawableImage(distanceWidget.getDigitImages().get(distanceWidget.getDistanceFraction()));

                fiveDigitImage.getImage().setAlpha(distanceWidget.getAlpha());
                twoDigitImage.getImage().setAlpha(distanceWidget.getAlpha());
                // Dot and km keep the wrappers from the last setUpImages call; only their alpha is
                // refreshed here.
                dotImage.getImage().setAlpha(distanceWidget.getAlpha());
                kmImage.getImage().setAlpha(distanceWidget.getAlpha());
            }
        });

        // Takes entry 0 of the image list directly, while the callback later searches for the
        // first non-null entry.
        setUpCenterImage();
        setUpImages();
    }

    /**
     * Returns the position of the first non-null element, or -1 when the list is empty or all
     * null; [null, null, img] gives 2. indexOf returns the same position because every earlier
     * element is null.
     */
    private int getFirstElementNotNull(List<?> listOfObject) {
        int index = -1;
        for (Object value : listOfObject) {
            if (value != null) {
                index = listOfObject.indexOf(value);
                break;
            }
        }
        return index;
    }

    /**
     * Wraps digit list entries 5, 2, 10 and 11; the list must hold at least 12 entries.
     */
    private void setUpImages() {
        fiveDigitImage = new DrawableImage(distanceWidget.getDigitImages().get(5));
        twoDigitImage = new DrawableImage(distanceWidget.getDigitImages().get(2));
        dotImage = new DrawableImage(distanceWidget.getDigitImages().get(10));
        kmImage = new DrawableImage(distanceWidget.getDigitImages().get(11));
    }

    @Override
    public void draw(Canvas canvas) {
        if (distanceWidget.isVisible()) {
            int saved = canvas.save();
            canvas.scale(distanceWidget.getScale(), distanceWidget.getScale(), distanceWidget.getCenterX(), distanceWidget.getCenterY());

            if (distanceImage != null) {
                // The local copy makes the load callback set the bitmap on the image that was
                // requested, even if the property callback replaces distanceImage before the load
                // completes.
                DrawableImage centerImage = distanceImage;
                RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), centerImage)
                        .subscribe(bitmapReference -> {
                            centerImage.setBitmap(bitmapReference);
                            bitmapReference.close();

                            invalidate();
                        });
                RendererUtils.drawDrawableImage(canvas, distanceImage, distanceWidget.getCenterX(), distanceWidget.getCenterY());
            } else {

                // Each load stores the bitmap, closes its pipeline reference and calls
                // invalidate() so the row is drawn again once the bitmap is available.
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

                drawText(canvas);

            }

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

        // The km width is counted twice. With widths 40, 20, 40 and 60, the total is 40 + 20 + 40
        // + 120 = 220.
        int imagesWidth = fiveDigitImage.getImage().getWidth() + dotImage.getImage().getWidth() + twoDigitImage.getImage().getWidth() + kmImage.getImage().getWidth() * 2;
        Rect distRect = new Rect();
        // Measures the label at the widget's font size so that its height can be added to the box.
        textPaint.setTextSize(distanceWidget.getFontSize());
        textPaint.getTextBounds(distText, 0, distText.length(), distRect);
        int imagesHeight = fiveDigitImage.getImage().getHeight() + distRect.height();

        // With width 220, digit height 50, label height 30 and center (200, 100), the box is first
        // (80, 50, 320, 150) with 10 px padding.
        boundingRect.set(distanceWidget.getCenterX() - imagesWidth /2 - 10,
                distanceWidget.getCenterY() - imagesHeight /2 - 10,
                distanceWidget.getCenterX() + imagesWidth/2 + 10,
                distanceWidget.getCenterY() + imagesHeight /2 + 10);

        // Moves the box up by the label height, to (80, 20, 320, 120) in that example, to cover
        // the label above the digits.
        boundingRect.offset(0, -distRect.height());

        canvas.drawRect(boundingRect, boundingRectPaint);
    }

    @Override
    public SunrayWidget getWidget() {
        return distanceWidget;
    }


    private void setUpCenterImage() {
        if (distanceWidget.getImages() == null || distanceWidget.getImages().size() == 0) {
            return;
        }

        Image distanceImageModel = distanceWidget.getImages().get(0);
        distanceImage = new DrawableImage(distanceImageModel);
    }

    /**
     * Uses the same layout as the text-only renderer: the dot is drawn around the widget center,
     * and the other images around points offset by half widths. The label is drawn after the
     * images.
     */
    private void drawText(Canvas canvas) {
        int dotWidth = dotImage.getImage().getWidth();
        int fiveDigitLeftX = (int) (distanceWidget.getCenterX() - dotWidth/2f - fiveDigitImage.getImage().getWidth() * 0.5f);
        int twoDigitLeftX = (int) (distanceWidget.getCenterX() + dotWidth/2f + twoDigitImage.getImage().getWidth() * 0.5f);
        int kmLeftX = (int) (distanceWidget.getCenterX() + dotWidth/2f + twoDigitImage.getImage().getWidth() + kmImage.getImage().getWidth()/2f);

        RendererUtils.drawDrawableImage(canvas, fiveDigitImage, fiveDigitLeftX, distanceWidget.getCenterY());
        RendererUtils.drawDrawableImage(canvas, dotImage, distanceWidget.getCenterX(), distanceWidget.getCenterY());
        RendererUtils.drawDrawableImage(canvas, twoDigitImage, twoDigitLeftX, distanceWidget.getCenterY());
        RendererUtils.drawDrawableImage(canvas, kmImage, kmLeftX, distanceWidget.getCenterY());

        drawDistanceText(canvas);
    }

    private void drawDistanceText(Canvas canvas) {
        // set typeface
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), String.format("fonts/%s.ttf", distanceWidget.getFontName()));
            } catch (RuntimeException e) {
                Timber.e(e);
                typeface = getDefaultFont(getContext());
            }
        }

        textPaint.setTypeface(typeface);
        // set text properties
        textPaint.setColor(Color.parseColor(distanceWidget.getFontColor()));
        textPaint.setTextSize(distanceWidget.getFontSize());
        // The widget alpha is scaled by 255 to the 0–255 range Paint expects; for example, 0.5
        // becomes 127.
        textPaint.setAlpha((int)(distanceWidget.getAlpha() *255));

        float distTextWidth = textPaint.measureText(distText);

        // The label is centered horizontally, and its baseline sits TEXT_MARGIN above the top of
        // the two-digit image. With centerY 100 and a 50 px digit height, the baseline is at 100 -
        // 25 - 8 = 67.
        canvas.drawText(distText, distanceWidget.getCenterX() - distTextWidth/2f, distanceWidget.getCenterY() - twoDigitImage.getImage().getHeight()*0.5f - TEXT_MARGIN, textPaint);
    }

    /**
     * Loads the image synchronously into an ARGB_4444 bitmap of the image's size and draws it
     * around that bitmap's center.
     */
    public Bitmap drawImage(Context context, Image drawableImage) {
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

    /**
     * Shares the cached typeface and textPaint with the on-canvas label, so it changes their state
     * for later draws. Alpha is not set here.
     */
    public Bitmap drawTextImage(Context context, String text) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", distanceWidget.getFontName()));
            } catch (RuntimeException e) {
                Timber.e(e);
                typeface = getDefaultFont(context);
            }
        }

        Rect textRec = new Rect();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(distanceWidget.getFontSize());
        textPaint.getTextBounds(text, 0, text.length(), textRec);
        textPaint.setColor(Color.parseColor(distanceWidget.getFontColor()));

        Bitmap bitmap = Bitmap.createBitmap(
                (int)textPaint.measureText(text), textRec.height(), Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(bitmap);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // fontMetrics.top is negative, so with top -40 and bottom 10 the baseline is placed at 40
        // - 10 = 30.
        canvas.drawText(text, 0, Math.abs(fontMetrics.top) - fontMetrics.bottom, textPaint);

        return bitmap;
    }
}
