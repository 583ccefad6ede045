/*
 * Draws an odometer as a row of six digit images inside a thin outline, all scaled about the
 * widget's center. The images are rebuilt from the widget for two property ids, and every property
 * change copies the widget's alpha onto them. Each character of the current digit string picks an
 * image by its value and goes into one of six fixed slots. drawLines records the outline that
 * drawBoundingRect later pads.
 */
package com.solvino.sunray.render.renderers.speed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.databinding.Observable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.speed.OdometerWidget;
import com.solvino.sunray.model.creation.speed.Position;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

import java.util.ArrayList;
import java.util.List;

public class OdometerWidgetRenderer extends WidgetRenderer {
    private OdometerWidget odometerWidget;
    /**
     * Index n holds the image for digit n, since drawOdometer turns each character into its
     * numeric value and uses it as the index.
     */
    private List<DrawableImage> digitImages = new ArrayList<>();
    private Paint paint;
    /**
     * Written by drawLines and read by drawBoundingRect. Before any draw it stays all zero, which
     * gives a 20 by 20 box around the origin.
     */
    private Rect frameRect = new Rect();
    private Rect boundingRect;
    private Paint boundingRectPaint;

    public OdometerWidgetRenderer(View view,OdometerWidget widget) {
        super(view);

        odometerWidget = widget;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);

        odometerWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (propertyId == 146 || propertyId == 252) {
                    setUpDigitImage();
                }
                // Runs for every property id, not only the two above, so alpha changes reach the
                // images already built.
                for (DrawableImage image:digitImages){
                    image.getImage().setAlpha(widget.getAlpha());
                }
            }
        });
        setUpDigitImage();
    }

    private void setUpDigitImage() {
        digitImages.clear();
        for (Image image : odometerWidget.getImages()) {
            digitImages.add(new DrawableImage(image));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int saved = canvas.save();
        canvas.scale(odometerWidget.getScale(), odometerWidget.getScale(),
                odometerWidget.getCenterX(), odometerWidget.getCenterY());

        if (digitImages != null && digitImages.size() > 0) {
            drawOdometer(canvas);
            drawLines(canvas);
        }

        canvas.restoreToCount(saved);
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        if (boundingRectPaint == null) {
            boundingRectPaint = new Paint();
            boundingRectPaint.setAntiAlias(true);
            boundingRectPaint.setStyle(Paint.Style.STROKE);
            boundingRectPaint.setColor(getContext().getResources().getColor(R.color.sunray_primary_red));
            boundingRectPaint.setStrokeWidth(2f);
            boundingRect=new Rect();
        }
        // Pads the last outline by 10 on each side. The outline was computed under draw's scale,
        // and no scale is applied here.
        boundingRect.set(frameRect.left -10,frameRect.top-10,frameRect.right+10,frameRect.bottom+10);
        canvas.drawRect(boundingRect, boundingRectPaint);
    }

    @Override
    public SunrayWidget getWidget() {
        return odometerWidget;
    }

    private void drawOdometer(Canvas canvas) {
        for (DrawableImage digitImage : digitImages) {
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), digitImage)
                    .subscribe(closeableImageCloseableReference -> {
                        digitImage.setBitmap(closeableImageCloseableReference);
                        closeableImageCloseableReference.close();
                        invalidate();
                    });
        }
        List<Integer> imagesPositionCenterX = fetchImagesPositionCenterX();

        // Each character must be a decimal digit, or Integer.valueOf throws. The string may have
        // at most six characters, one per slot; for "042" the images 0, 4 and 2 go into the first
        // three slots.
        for (int i = 0; i < odometerWidget.getCurrentDigits().length(); i++){
            RendererUtils.drawDrawableImage(canvas,
                    digitImages.get(Integer.valueOf(String.valueOf(odometerWidget.getCurrentDigits().charAt(i)))),
                    imagesPositionCenterX.get(i),
                    odometerWidget.getCenterY());
        }
    }

    /**
     * Returns six slot centers, one image width apart and symmetric about the widget center. With
     * width 20 and centerX 240 they are 190, 210, 230, 250, 270 and 291, the last nudged by the
     * extra 1. The width is taken from the first image only.
     */
    private List<Integer> fetchImagesPositionCenterX() {
        List<Integer> centerXs = new ArrayList<>();
        int imageWidth = digitImages.get(0).getImage().getWidth();
        float offsetY = imageWidth * 0.5f;

        centerXs.add((int) (odometerWidget.getCenterX() - imageWidth * 2.5f));
        centerXs.add((int) (odometerWidget.getCenterX() - imageWidth * 1.5f));
        centerXs.add((int) (odometerWidget.getCenterX() - offsetY));
        centerXs.add((int) (odometerWidget.getCenterX() + offsetY));
        centerXs.add((int) (odometerWidget.getCenterX() + imageWidth * 1.5f));
        centerXs.add((int) (odometerWidget.getCenterX() + imageWidth * 2.5f)+1);

        return centerXs;
    }

    public void drawLines(Canvas canvas) {
        Image image = digitImages.get(0).getImage();
        int digitWidth = image.getWidth();
        int digitHeight = image.getHeight();
        // The outline spans three digit widths on each side plus 2 pixels. For width 20, height 30
        // and center (240, 100) it is left 178, top 83, right 302, bottom 117.
        frameRect.left =odometerWidget.getCenterX() - digitWidth * 3 - 2;
        frameRect.top = odometerWidget.getCenterY() - (digitHeight / 2) - 2;
        frameRect.right = odometerWidget.getCenterX() + digitWidth * 3 + 2;
        frameRect.bottom = odometerWidget.getCenterY() + (digitHeight / 2) + 2;
        paint.setColor(Color.parseColor(odometerWidget.getFontColor()));
        // The widget alpha, from 0 to 1, becomes a paint alpha, so 0.5 gives 127. It is set after
        // the color because setColor replaces the alpha.
        paint.setAlpha((int) (255 * odometerWidget.getAlpha()));
        canvas.drawRect(frameRect, paint);
    }

    /**
     * Loads synchronously and returns a new ARGB_4444 bitmap of the image's size with the digit
     * drawn at its center.
     */
    public Bitmap drawDigitImage(Context context, DrawableImage digitImage) {
        CloseableReference<CloseableImage> ref = RendererUtils.loadDrawableImageIfNeed(context, digitImage);
        digitImage.setBitmap(ref);
        CloseableReference.closeSafely(ref);
        Bitmap bitmap = Bitmap.createBitmap(digitImage.getImage().getWidth(), digitImage.getImage().getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        RendererUtils.drawDrawableImage(canvas, digitImage, canvas.getWidth() / 2, canvas.getHeight() / 2);
        return bitmap;
    }

    /**
     * Returns the top-left corner of each slot: the slot center minus half a digit width, with y
     * at the digits' top edge. Width 20 and center 240 give x values 180 through 281.
     */
    public List<Position> fetchTextPositions() {
        Image image = digitImages.get(0).getImage();
        int digitHeight = image.getHeight();
        int digitWidth = image.getWidth();
        int y = odometerWidget.getCenterY() - digitHeight / 2;
        List<Position> positions = new ArrayList<>();
        for (Integer centerX : fetchImagesPositionCenterX()) {
            positions.add(new Position(centerX - digitWidth / 2, y));
        }
        return positions;
    }
}
