/*
 * Draws the clock hands of a WatchHandWidget, rotating each hand's bitmap about the widget centre
 * by that hand's degree. It keeps two sets of hand images, preset and custom. If any custom hand
 * image has a non-empty URI, all three hands draw from the custom set; otherwise they draw from
 * the presets. The constructor wraps the images once and registers a property callback that
 * rewraps any image whose URI changed. Each draw requests async loads for the active set, and each
 * finished load calls invalidate so a later frame can show it. Hands are drawn in reverse of
 * getWatchHandOrder, so the first listed hand ends up on top.
 */
package com.solvino.sunray.render.renderers.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.Observable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.clock.WatchHandWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.PaintUtils;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

public class WatchHandWidgetRenderer extends WidgetRenderer {

    private WatchHandWidget watchHandWidget;
    /**
     * Custom hand images. After the property callback runs, each is null when the widget has no
     * custom image for that hand.
     */
    private DrawableImage hourHandWatch;
    private DrawableImage minuteHandWatch;
    private DrawableImage secondHandWatch;
    /**
     * Preset hand images, drawn only while isSetCustomImage returns false.
     */
    private DrawableImage presetHourHandWatch;
    private DrawableImage presetMinuteHandWatch;
    private DrawableImage presetSecondHandWatch;
    /**
     * Frame image, created and loaded on the first drawBoundingRect call.
     */
    private DrawableImage boundingRect;

    public WatchHandWidgetRenderer(View view, final WatchHandWidget watchHandWidget) {
        super(view);
        this.watchHandWidget = watchHandWidget;
        // Runs for every property id. Each image is rewrapped only when its stored path differs
        // from the widget's current URI, so an already loaded bitmap survives unrelated property
        // changes.
        watchHandWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(final Observable observable, final int propertyId) {

                if (presetHourHandWatch == null || !presetHourHandWatch.getImagePath().equals(watchHandWidget.getPresetHourHandImage().getUri())) {
                    presetHourHandWatch = new DrawableImage(watchHandWidget.getPresetHourHandImage());
                }

                if (presetMinuteHandWatch == null || !presetMinuteHandWatch.getImagePath().equals(watchHandWidget.getPresetMinuteHandImage().getUri())) {
                    presetMinuteHandWatch = new DrawableImage(watchHandWidget.getPresetMinuteHandImage());
                }

                if (presetSecondHandWatch == null || !presetSecondHandWatch.getImagePath().equals(watchHandWidget.getPresetSecondHandImage().getUri())) {
                    presetSecondHandWatch = new DrawableImage(watchHandWidget.getPresetSecondHandImage());
                }

                // The null test on the widget image only guards the path comparison. When the
                // field is null, a wrapper is built even if the widget has no image, and the null
                // checks further down then clear it.
                if (hourHandWatch == null || watchHandWidget.getHourWatchHandImage() != null && !hourHandWatch.getImagePath().equals(watchHandWidget.getHourWatchHandImage().getUri())) {
                    hourHandWatch = new DrawableImage(watchHandWidget.getHourWatchHandImage());
                }

                if (minuteHandWatch == null || watchHandWidget.getMinuteWatchHandImage() != null && !minuteHandWatch.getImagePath().equals(watchHandWidget.getMinuteWatchHandImage().getUri())) {
                    minuteHandWatch = new DrawableImage(watchHandWidget.getMinuteWatchHandImage());
                }

                if (secondHandWatch == null || watchHandWidget.getSecondWatchHandImage() != null && !secondHandWatch.getImagePath().equals(watchHandWidget.getSecondWatchHandImage().getUri())) {
                    secondHandWatch = new DrawableImage(watchHandWidget.getSecondWatchHandImage());
                }

                // These checks run after the rewrap steps, so a hand whose custom image was
                // removed ends up null and is not drawn from a stale bitmap.
                if (watchHandWidget.getHourWatchHandImage() == null) {
                    hourHandWatch = null;
                }

                if (watchHandWidget.getMinuteWatchHandImage() == null) {
                    minuteHandWatch = null;
                }

                if (watchHandWidget.getSecondWatchHandImage() == null) {
                    secondHandWatch = null;
                }
            }
        });
        // Builds the starting images, since the callback only fires on later changes.
        setUpWatchHandImages();
    }

    /**
     * An image is wrapped only when the widget has it, so a missing hand stays null and
     * drawWatchHand skips it.
     */
    private void setUpWatchHandImages() {
        if (watchHandWidget.getPresetHourHandImage() != null) {
            presetHourHandWatch = new DrawableImage(watchHandWidget.getPresetHourHandImage());
        }
        if (watchHandWidget.getPresetMinuteHandImage() != null) {
            presetMinuteHandWatch = new DrawableImage(watchHandWidget.getPresetMinuteHandImage());
        }
        if (watchHandWidget.getPresetSecondHandImage() != null) {
            presetSecondHandWatch = new DrawableImage(watchHandWidget.getPresetSecondHandImage());
        }
        if (watchHandWidget.getHourWatchHandImage() != null) {
            hourHandWatch = new DrawableImage(watchHandWidget.getHourWatchHandImage());
        }
        if (watchHandWidget.getMinuteWatchHandImage() != null) {
            minuteHandWatch = new DrawableImage(watchHandWidget.getMinuteWatchHandImage());
        }
        if (watchHandWidget.getSecondWatchHandImage() != null) {
            secondHandWatch = new DrawableImage(watchHandWidget.getSecondWatchHandImage());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the active set is loaded, and loads are requested on every frame. Each subscriber
        // stores the bitmap, closes the reference it was given, and calls invalidate so the view
        // redraws with the new bitmap.
        if (!isSetCustomImage()) {
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), presetHourHandWatch).subscribe(input -> {
                presetHourHandWatch.setBitmap(input);
                input.close();
                invalidate();
            });
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), presetMinuteHandWatch).subscribe(input -> {
                presetMinuteHandWatch.setBitmap(input);
                input.close();
                invalidate();
            });
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), presetSecondHandWatch).subscribe(input -> {
                presetSecondHandWatch.setBitmap(input);
                input.close();
                invalidate();
            });
        } else {
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), hourHandWatch).subscribe(input -> {
                hourHandWatch.setBitmap(input);
                input.close();
                invalidate();
            });
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), minuteHandWatch).subscribe(input -> {
                minuteHandWatch.setBitmap(input);
                input.close();
                invalidate();
            });
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), secondHandWatch).subscribe(input -> {
                secondHandWatch.setBitmap(input);
                input.close();
                invalidate();
            });
        }
        // Reverse order puts the first entry on top. For example, the order [second, minute, hour]
        // draws hour, then minute, then second last.
        for (int i = watchHandWidget.getWatchHandOrder().size() -1; i  >= 0; i-- ) {
            decideDrawWhichWatchHand(canvas, watchHandWidget.getWatchHandOrder().get(i), isSetCustomImage());
        }
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        // The first call only creates the 486 by 486 frame image and starts its load, and draws
        // nothing. Once the load finishes, invalidate leads to a later call that draws the frame
        // at (240, 240).
        if (boundingRect == null) {
            boundingRect = new DrawableImage(new Image(String.format("file://%s/%s", framesPath,
                    "selector_clock_all.png"), null, 486, 486));
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect).subscribe(input -> {
                boundingRect.setBitmap(input);
                input.close();
                invalidate();
            });
        } else {
            //Draw border line
            RendererUtils.drawDrawableImage(canvas, this.boundingRect, 240, 240);
        }
    }

    @Override
    public SunrayWidget getWidget() {
        return watchHandWidget;
    }

    /**
     * True if at least one custom hand has a non-empty URI. In that case a hand with no custom
     * image is not drawn at all, even when a preset exists, because drawWatchHand returns on null.
     */
    private boolean isSetCustomImage() {
        return ((watchHandWidget.getHourWatchHandImage() != null && !TextUtils.isEmpty(watchHandWidget.getHourWatchHandImage().getUri())) ||
        (watchHandWidget.getMinuteWatchHandImage() != null && !TextUtils.isEmpty(watchHandWidget.getMinuteWatchHandImage().getUri())) ||
        (watchHandWidget.getSecondWatchHandImage() != null && !TextUtils.isEmpty(watchHandWidget.getSecondWatchHandImage().getUri())));
    }

    /**
     * A hand whose show flag is off is skipped, and any name other than hour, minute or second
     * draws nothing.
     */
    private void decideDrawWhichWatchHand(Canvas canvas, String watchHandStr, boolean isSetCustomImage) {
        switch (watchHandStr) {
            case "hour":
                if (watchHandWidget.isShowHourHand()) {
                    if (isSetCustomImage) drawWatchHand(canvas, hourHandWatch, watchHandWidget.getHourDegree());
                    else drawWatchHand(canvas, presetHourHandWatch, watchHandWidget.getHourDegree());
                }
                break;
            case "minute":
                if (watchHandWidget.isShowMinuteHand()) {
                    if (isSetCustomImage) drawWatchHand(canvas, minuteHandWatch, watchHandWidget.getMinuteDegree());
                    else drawWatchHand(canvas, presetMinuteHandWatch, watchHandWidget.getMinuteDegree());
                }
                break;
            case "second":
                if (watchHandWidget.isShowSecondHand()) {
                    if (isSetCustomImage) drawWatchHand(canvas, secondHandWatch, watchHandWidget.getSecondDegree());
                    else drawWatchHand(canvas, presetSecondHandWatch, watchHandWidget.getSecondDegree());
                }
                break;
            default:
                return;
        }
    }

    /**
     * Returns without drawing while the wrapper is null or its bitmap has not loaded yet.
     */
    private void drawWatchHand(Canvas canvas, DrawableImage drawableImage, float rotateDegree) {
        if (drawableImage == null) return;
        Image image = drawableImage.getImage();
        Bitmap bitmap = drawableImage.getBitmap();
        Paint paint = drawableImage.getPaint();
        if (bitmap == null) return;
        PaintUtils.setBitmapColor(paint, image);

        // The hand image is laid out from the top edge, horizontally centred, then rotated around the widget centre
        int left = watchHandWidget.getCenterX() - image.getWidth() / 2;
        // A top of 0 lays the hand out from the canvas top edge, so the image's declared height
        // sets how far it reaches down.
        int top = 0;
        // The whole bitmap is scaled into the image's declared size. For example, centerX 240 and
        // width 20 give a destination from x 230 to x 250.
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect(left, top, left + image.getWidth(),
                top + image.getHeight());
        // save and restore keep the rotation limited to this one hand.
        canvas.save();
        // The pivot uses integer halves of the widget size. For example, 480 by 480 pivots at
        // (240, 240).
        canvas.rotate(rotateDegree, watchHandWidget.getWidth() / 2, watchHandWidget.getHeight() / 2);
        canvas.drawBitmap(bitmap, src, dst, paint);
        canvas.restore();
    }

    /**
     * Synchronous variant: it loads the bitmap with the blocking helper, stores it, closes the
     * reference and draws the image centred on the canvas.
     */
    public void drawWatchHandImage(Canvas canvas, Context context, DrawableImage watchHandImage) {
        CloseableReference<CloseableImage> ref = RendererUtils.loadDrawableImageIfNeed(context, watchHandImage);
        watchHandImage.setBitmap(ref);
        CloseableReference.closeSafely(ref);
        RendererUtils.drawDrawableImage(canvas, watchHandImage, canvas.getWidth() / 2, canvas.getHeight() / 2);
    }
}
