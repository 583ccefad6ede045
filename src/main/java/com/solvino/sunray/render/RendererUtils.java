/*
 * Draws a widget's loaded bitmap onto a Canvas in three ways: scaled into a centered box, over a
 * filled and outlined circle, or cropped to a circle. It also loads that bitmap through the Fresco
 * image pipeline. AsyncRunnable makes the load synchronous: loadDrawableImageIfNeed subscribes to
 * the pipeline and blocks on a shared AtomicReference until a callback calls finish, and
 * asyncLoadDrawableImageIfNeed wraps that blocking call in an Observable. The draw methods reuse
 * the DrawableImage's own Paint, so the alpha, color filter and transfer mode set here stay on it
 * for later draws.
 */
package com.solvino.sunray.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import timber.log.Timber;

public class RendererUtils {
    /**
     * Scales the whole bitmap into a box the size of the Image, centered on the given point.
     * Nothing is drawn until a bitmap has been loaded.
     */
    public static void drawDrawableImage(final Canvas canvas, final DrawableImage drawableImage, final int centerX, final int centerY) {
        if (drawableImage == null || drawableImage.getBitmap() == null) {
            return;
        }

        final Image image = drawableImage.getImage();

        final Bitmap bitmap = drawableImage.getBitmap();
        PaintUtils.setBitmapColor(drawableImage.getPaint(), drawableImage.getImage());

        // For example, center x 100 with width 40 gives dstX 80 and a box from 80 to 120. With
        // width 41 the left edge is still 80, so the extra pixel falls on the right.
        final int dstX = centerX - image.getWidth() / 2;
        final int dstY = centerY - image.getHeight()/ 2;
        final Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final Rect dstRect = new Rect(dstX, dstY, dstX + image.getWidth(), dstY + image.getHeight());

        final Paint paint = drawableImage.getPaint();

        // The Image alpha is scaled to 0..255 and truncated, so 0.5 becomes 127.
        paint.setAlpha((int) (255f * image.getAlpha()));
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }

    /**
     * Draws a filled circle in the background color, then a white ring over its edge, then the
     * bitmap. Unlike drawDrawableImage this sets no color filter, but one set earlier on the
     * shared paint still takes effect.
     */
    public static void drawDrawableImageWithCircleBackground(Canvas canvas, DrawableImage drawableImage, int centerX, int centerY, int backgroundColor) {
        if (drawableImage == null || drawableImage.getBitmap() == null) {
            return;
        }

        final Image image = drawableImage.getImage();

        final Bitmap bitmap = drawableImage.getBitmap();

        final int dstX = centerX - image.getWidth() / 2;
        final int dstY = centerY - image.getHeight()/ 2;
        final Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final Rect dstRect = new Rect(dstX, dstY, dstX + image.getWidth(), dstY + image.getHeight());

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);

        // The radius is half the image width after integer division, so the circle fits the
        // bitmap's box exactly only when width and height are equal.
        canvas.drawCircle((float)centerX, (float)centerY, image.getWidth() / 2, paint);

        final Resources resources = SunrayApplication.getAppContext().getResources();
        // getDimension returns the resource already converted to pixels.
        float borderWidth = resources.getDimension(R.dimen.render_location_icon_stroke_width);

        paint.setStrokeWidth(borderWidth);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawCircle((float)centerX, (float)centerY, image.getWidth() / 2, paint);

        // From here on the image's shared paint is used instead of the local one, so the settings
        // below persist on the DrawableImage.
        paint = drawableImage.getPaint();
        paint.setAlpha((int) (255f * image.getAlpha()));
        paint.setAntiAlias(true);
        // SRC_ATOP draws the bitmap only where the canvas already has coverage, such as the circle
        // just drawn. The mode stays set on the shared paint afterwards.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }

    /**
     * Returns null when there is no image, no URI, or a bitmap already exists. Otherwise it blocks
     * the calling thread until the pipeline finishes, then returns the decoded reference, or null
     * on failure or cancellation. The caller owns the returned reference and must close it when
     * done.
     */
    public static CloseableReference<CloseableImage> loadDrawableImageIfNeed(final Context context, final DrawableImage drawableImage) {
        if (drawableImage == null || drawableImage.getImage() == null || TextUtils.isEmpty(drawableImage.getImage().getUri()) || drawableImage.getBitmap() != null) {
            return null;
        }

        final String url = drawableImage.getImage().getUri();
        final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();

        // Fresco receives the application context as its caller context, and a null context is
        // passed through as null.
        Context appContext = context;
        if (context != null) {
            appContext = context.getApplicationContext();
        }

        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, appContext);
        // wait returns only after one of the callbacks below has called finish.
        final CloseableReference<CloseableImage> closeableImageRef = AsyncRunnable.wait(new AsyncRunnable<CloseableReference<CloseableImage>>() {
                @Override
                protected void run(final AtomicReference<CloseableReference<CloseableImage>> notifier) {
                    // CallerThreadExecutor runs each callback on the thread that fires it. So
                    // finish may run on a pipeline thread, or synchronously inside subscribe if
                    // the result is already available.
                    dataSource.subscribe(new DataSubscriber<CloseableReference<CloseableImage>>() {
                        @Override
                        public void onNewResult(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            // With progressive rendering enabled, intermediate results arrive
                            // before the final one, and only the finished result is handed back.
                            if (!dataSource.isFinished()) {
                                return;
                            }
                            // getResult hands out its own reference, so closing the data source
                            // afterwards does not release the image passed to the waiting caller.
                            final CloseableReference<CloseableImage> imageReference = dataSource.getResult();

                            finish(notifier, imageReference, false);

                            dataSource.close();
                        }

                        @Override
                        public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            if (dataSource.hasFailed()) {
                                if (dataSource.getFailureCause() != null) {
                                    Timber.e(dataSource.getFailureCause().getLocalizedMessage());
                                }
                                Timber.e("Fail load url:%s", url);
                            }

                            // isFail is true here, so the waiting loop ends even though the value
                            // stays null.
                            finish(notifier, null, true);

                            dataSource.close();
                        }

                        @Override
                        public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            finish(notifier, null, true);

                            dataSource.close();
                        }

                        @Override
                        public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        }
                    }, CallerThreadExecutor.getInstance());
                }
            });

        return closeableImageRef;
    }

    /**
     * The blocking load runs on subscription, on whichever thread subscribes, and emits the
     * reference followed by completion. When the load returns null, no item is emitted.
     */
    public static Observable<CloseableReference<CloseableImage>> asyncLoadDrawableImageIfNeed(final Context context, final DrawableImage drawableImage) {
        return Observable.create(subscriber -> {
            final CloseableReference<CloseableImage> closeableImageRef = loadDrawableImageIfNeed(context, drawableImage);
            if (closeableImageRef != null) {
                subscriber.onNext(closeableImageRef);
                subscriber.onCompleted();
            }
        });
    }

    // Runs an asynchronous task and blocks the caller until finish() delivers a result or a failure.
    public static abstract class AsyncRunnable<T> {
        /**
         * finish writes this field and wait reads it, both while holding the notifier's lock, so
         * the waiting thread sees the update.
         */
        private boolean isFail;

        /**
         * Implementations start the work and must later call finish with this same notifier,
         * because wait blocks until they do.
         */
        protected abstract void run(AtomicReference<T> notifier);

        /**
         * Stores the outcome and wakes the thread blocked in wait. The wait ends once the stored
         * value is non-null or isFail is true.
         */
        protected final void finish(AtomicReference<T> notifier, T returnValue, boolean isFail) {
            synchronized (notifier) {
                this.isFail = isFail;
                notifier.set(returnValue);
                notifier.notify();
            }
        }

        /**
         * run is called before the lock is taken, so a finish that already happened inside run is
         * caught by the loop check instead of being waited for. The loop also absorbs spurious
         * wakeups, and an interrupt is swallowed so the wait simply resumes.
         */
        public static <T> T wait(AsyncRunnable<T> runnable) {
            final AtomicReference<T> notifier = new AtomicReference<>();

            runnable.run(notifier);

            synchronized (notifier) {
                while (notifier.get() == null && !runnable.isFail) {
                    try {
                        notifier.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            return notifier.get();
        }
    }

    /**
     * Crops the bitmap to a circle and scales it so the circle's diameter equals the Image width.
     * The top-left corner is placed at the widget center minus half the image size.
     */
    public static void drawCircleImage(Canvas canvas, DrawableImage drawableImage, SunrayWidget sunrayWidget) {
        if (drawableImage == null) {
            return;
        }

        final Bitmap bitmap = drawableImage.getBitmap();
        if (bitmap == null) {
            return;
        }

        if (sunrayWidget instanceof HasGeneralProperty) {
            final HasGeneralProperty generalWidget = (HasGeneralProperty)sunrayWidget;

            PaintUtils.setBitmapColor(drawableImage.getPaint(), drawableImage.getImage());

            final int left = generalWidget.getCenterX() - drawableImage.getImage().getWidth() / 2;
            final int top = generalWidget.getCenterY() - drawableImage.getImage().getHeight() / 2;

            // The shorter side becomes the circle's diameter, matching the crop in
            // getCroppedBitmap.
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap srcBitmap = getCroppedBitmap(bitmap);
            Matrix m = new Matrix();
            m.preTranslate(left, top);
            // For example, a 200 by 300 bitmap with image width 100 gives size 200 and scale 0.5,
            // so the circle is drawn 100 pixels across.
            float scaleDensity = (drawableImage.getImage().getWidth() / (float)size);
            // Because preScale follows preTranslate, points are scaled first and then moved by
            // (left, top).
            m.preScale(scaleDensity, scaleDensity);

            Paint paint = drawableImage.getPaint();
            paint.setAlpha((int) (255f * drawableImage.getImage().getAlpha()));
            canvas.drawBitmap(srcBitmap, m, paint);
        }
    }

    /**
     * The output keeps the source's full dimensions, but only the circle inside its top-left
     * size-by-size square holds pixels, and the rest stays transparent.
     */
    private static Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, size, size);

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent so that SRC_IN leaves everything outside the
        // circle empty.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(size/2, size/2, size/2, paint);
        // SRC_IN keeps the bitmap only where the circle was drawn and discards the circle's own
        // color, so only its coverage counts.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Copies the top-left square of the source onto the same square, so a wider or taller
        // image loses its right or bottom part.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
