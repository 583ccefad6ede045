/*
 * Draws a date widget either as three images (two day digits followed by a month image) when its
 * format is "dd MMMM", or as centered text otherwise. For text, getDateString yields the weekday
 * for "EEEE", the period for "a" and an empty string for any other format. The constructor
 * subscribes to the widget's property changes, which refresh the format, the typeface, the image
 * lists and the image alpha; draw and drawBoundingRect then read that shared state. draw scales
 * the canvas about the widget center, starts asynchronous image loads that call invalidate when a
 * bitmap arrives, and lays the images out side by side. drawBoundingRect repeats the same extent
 * math with a 10-pixel margin.
 */
package com.solvino.sunray.render.renderers.clock;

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
import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class DateWidgetRenderer extends WidgetRenderer {
    private Typeface typeface;
    private DateWidget dateWidget;
    private Paint textPaint;
    private String dateFormat;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Indexed by digit value, so draw expects entry n to be the image for digit n, for n from 0 to
     * 9.
     */
    private List<DrawableImage> digitImages = new ArrayList<>();
    /**
     * Indexed by the integer parsed from getCurrentMonth, so the list must have an entry at that
     * index.
     */
    private List<DrawableImage> monthImages = new ArrayList<>();
    private Paint boundingRectPaint;
    private Rect boundingRect;

    public DateWidgetRenderer(final View hostView, final DateWidget dateWidget) {
        super(hostView);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        dateFormat = dateWidget.getDateFormat();
        simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        this.dateWidget = dateWidget;

        dateWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(final Observable observable, final int i) {
                // The format and image lists are rebuilt only when the format string actually
                // changes. Images are recreated only if the new format is the image-based one;
                // otherwise the old lists stay as they are.
                if (!dateFormat.equals(dateWidget.getDateFormat())) {
                    dateFormat = dateWidget.getDateFormat();
                    simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);

                    if(dateWidget.getDateFormat().equals("dd MMMM")){
                        setUpImagesIfNeed();
                    }
                }

                // The typeface is reloaded on every property change. createFromAsset throws a
                // RuntimeException when the font asset cannot be loaded, and the default font is
                // used instead.
                try {
                    typeface = Typeface.createFromAsset(getContext().getAssets(), String.format("fonts/%s.ttf", dateWidget.getFontName()));
                } catch (RuntimeException e) {
                    Timber.e(e, e.getMessage());
                    typeface = getDefaultFont(getContext());
                }

                // data-binding property id
                if(i == 252){
                    // Rebuilds the image lists for this property id even when the format did not
                    // change.
                    setUpImagesIfNeed();
                }

                // Alpha is pushed to every image on each change, so images just created by
                // setUpImagesIfNeed above also pick up the current value.
                for (DrawableImage image : digitImages) {
                    image.getImage().setAlpha(dateWidget.getAlpha());
                }

                for (DrawableImage image : monthImages) {
                    image.getImage().setAlpha(dateWidget.getAlpha());
                }
            }
        });

        setUpImagesIfNeed();
    }

    /**
     * Clears both lists before refilling them, so repeated calls never duplicate entries; for any
     * format other than "dd MMMM" nothing changes.
     */
    private void setUpImagesIfNeed() {
        if(dateWidget.getDateFormat().equals("dd MMMM")){
            digitImages.clear();
            monthImages.clear();

            for (final Image drawImage : dateWidget.getDigitImages()) {
                digitImages.add(new DrawableImage(drawImage));
            }
            for (final Image drawImage : dateWidget.getMonthImages()) {
                monthImages.add(new DrawableImage(drawImage));
            }
        }
    }


    @Override
    public void draw(final Canvas canvas) {
        if(!dateWidget.isVisible()) return;

        // The scale about the widget center is undone by restoreToCount at the end, so it does not
        // carry over to later drawing on the same canvas.
        final int saveCount = canvas.save();
        canvas.scale(dateWidget.getScale(), dateWidget.getScale(), dateWidget.getCenterX(), dateWidget.getCenterY());

        if(dateWidget.getDateFormat().equals("dd MMMM")){
            for (DrawableImage image : digitImages) {
                // Loading is requested on every draw. The subscriber stores the bitmap on the
                // image, closes the reference and calls invalidate so that a later draw shows the
                // loaded image.
                RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), image)
                        .subscribe(tCloseableReference -> {
                            image.setBitmap(tCloseableReference);
                            tCloseableReference.close();
                            invalidate();
                        });
            }
            for (DrawableImage image : monthImages) {
                RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), image)
                        .subscribe(tCloseableReference -> {
                            image.setBitmap(tCloseableReference);
                            tCloseableReference.close();
                            invalidate();
                        });
            }
            // The current day must be a two-character string of digits; for example "07" selects
            // digitImages entry 0 on the left and entry 7 on the right.
            final DrawableImage leftDigitImage = digitImages.get(Integer.valueOf(String.valueOf(dateWidget.getCurrentDay().charAt(0))));
            final DrawableImage rightDigitImage = digitImages.get(Integer.valueOf(String.valueOf(dateWidget.getCurrentDay().charAt(1))));
            final DrawableImage monthDrawImage = monthImages.get(Integer.valueOf(dateWidget.getCurrentMonth()));

            int leftWidth = leftDigitImage.getImage().getWidth();
            int rightWidth = rightDigitImage.getImage().getWidth();
            int monthWidth = monthDrawImage.getImage().getWidth();

            // Coordinates are image centers laid out left to right around centerX. For example,
            // with centerX 200 and widths 40, 40 and 120 the total is 200, so leftX is 200 - 100 +
            // 20 = 120, rightX is 120 + 20 + 20 = 160 and monthX is 160 + 20 + 60 = 240. Integer
            // division truncates odd widths.
            int leftX = dateWidget.getCenterX() - (leftWidth + rightWidth + monthWidth) / 2 + leftWidth / 2;
            int leftY = dateWidget.getCenterY();

            int rightX = leftX + leftWidth / 2 + rightWidth / 2;
            int rightY = dateWidget.getCenterY();

            int monthX = rightX + rightWidth / 2 + monthWidth / 2;
            int monthY = dateWidget.getCenterY();

            RendererUtils.drawDrawableImage(canvas, leftDigitImage, leftX, leftY);
            RendererUtils.drawDrawableImage(canvas, rightDigitImage, rightX, rightY);
            RendererUtils.drawDrawableImage(canvas, monthDrawImage, monthX, monthY);
        } else {
            drawText(canvas, getContext());
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        // The paint and rect are created on the first call and reused afterwards.
        if (boundingRectPaint == null) {
            boundingRectPaint = new Paint();
            boundingRectPaint.setAntiAlias(true);
            boundingRectPaint.setStyle(Paint.Style.STROKE);
            boundingRectPaint.setColor(getContext().getResources().getColor(R.color.sunray_primary_red));
            boundingRectPaint.setStrokeWidth(2);

            boundingRect = new Rect();
        }

        if(dateWidget.getDateFormat().equals("dd MMMM")){
            final DrawableImage leftDigitImage = digitImages.get(Integer.valueOf(String.valueOf(dateWidget.getCurrentDay().charAt(0))));
            final DrawableImage rightDigitImage = digitImages.get(Integer.valueOf(String.valueOf(dateWidget.getCurrentDay().charAt(1))));
            final DrawableImage monthDrawImage = monthImages.get(Integer.valueOf(dateWidget.getCurrentMonth()));
            int totalWidth = leftDigitImage.getImage().getWidth() + rightDigitImage.getImage().getWidth() + monthDrawImage.getImage().getWidth();
            // The height comes from the left digit image only.
            int maxHeight = leftDigitImage.getImage().getHeight();
            boundingRect.set(dateWidget.getCenterX() - totalWidth / 2 - 10,
                    dateWidget.getCenterY() - maxHeight / 2 - 10,
                    dateWidget.getCenterX() + totalWidth / 2 + 10,
                    dateWidget.getCenterY() + maxHeight / 2 + 10);
        } else {
            String date = getDateString();
            Rect rect = new Rect();
            // Bounds use whatever typeface and text size the last drawText call set on textPaint,
            // so the box matches the drawn text only after text has been drawn once.
            textPaint.getTextBounds(date, 0, date.length(), rect);
            boundingRect.set(dateWidget.getCenterX() - rect.width() / 2 - 10,
                    dateWidget.getCenterY() - rect.height() / 2 - 10,
                    dateWidget.getCenterX() + rect.width() / 2 + 10,
                    dateWidget.getCenterY() + rect.height() / 2 + 10);
        }

        canvas.drawRect(boundingRect, boundingRectPaint);
    }

    @Override
    public SunrayWidget getWidget() {
        return dateWidget;
    }

    /**
     * Loads the typeface lazily if the property callback has not set it, then centers the text. x
     * is half the measured width left of centerX, and the baseline y is half the measured height
     * below centerY.
     */
    private void drawText(final Canvas canvas, final Context context) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", dateWidget.getFontName()));
            } catch (RuntimeException e) {
                Timber.e(e, e.getMessage());
                typeface = getDefaultFont(context);
            }
        }

        String date = getDateString();
        Rect rect = new Rect();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(dateWidget.getFontSize());
        textPaint.getTextBounds(date, 0, date.length(), rect);
        float x = dateWidget.getCenterX() - rect.width() / 2;
        float y = dateWidget.getCenterY() + rect.height() / 2;
        textPaint.setColor(Color.parseColor(dateWidget.getFontColor()));
        // Widget alpha is treated as a fraction; for example 0.5 gives (int) 127.5 = 127.
        textPaint.setAlpha((int) (dateWidget.getAlpha() * 255));
        canvas.drawText(date, x, y, textPaint);
    }

    /**
     * Renders the text into a new bitmap whose width is the measured width plus 20 percent padding
     * on each side, and whose height spans the font's top to bottom. For example, a text measuring
     * 100 pixels gives space 20 and a 140-pixel-wide bitmap. The baseline sits at the absolute
     * value of fm.top, so the tallest glyphs start at the top edge.
     */
    public Bitmap drawText(final Context context, final String text) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", dateWidget.getFontName()));
            } catch (RuntimeException e) {
                Timber.e(e, e.getMessage());
                typeface = getDefaultFont(context);
            }
        }
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(dateWidget.getFontSize());
        textPaint.setColor(Color.parseColor(dateWidget.getFontColor()));
        textPaint.setAlpha((int) (dateWidget.getAlpha() * 255));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int height = (int) (Math.abs(fm.top) + Math.abs(fm.bottom));
        int space = (int) (textPaint.measureText(text) * 0.2f);
        Bitmap result = Bitmap.createBitmap(((int) textPaint.measureText(text)) + 2 * space, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(result);
        canvas.drawText(text, space, Math.abs(fm.top), textPaint);
        return result;
    }

    /**
     * Loads the image synchronously, gives it to the image, closes the reference and then draws
     * the image centered on the canvas.
     */
    public void drawImage(final Canvas canvas, final Context context, final DrawableImage image) {
        CloseableReference<CloseableImage> ref = RendererUtils.loadDrawableImageIfNeed(context, image);
        image.setBitmap(ref);
        CloseableReference.closeSafely(ref);
        int left = canvas.getWidth() / 2;
        int top = canvas.getHeight() / 2;
        RendererUtils.drawDrawableImage(canvas, image, left, top);
    }

    private String getDateString() {
        if (dateWidget.getDateFormat().equals("EEEE")) {
            return dateWidget.getCurrentWeekday();
        } else if (dateWidget.getDateFormat().equals("a")) {
            return dateWidget.getCurrentPeriod();
        }

        return "";
    }
}
