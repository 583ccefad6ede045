/*
 * Shows a mask image centered over a translucent background. A bitmap the size of the first canvas
 * is created once and reused. Each draw fills it with the background color, copies the mask image
 * into its center and draws the result onto the view.
 */
package com.solvino.sunray.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class SunrayMaskPreviewView extends View {

    /**
     * Translucent black by default; setBackgroundColor replaces it with any string
     * Color.parseColor accepts, which throws on a string it cannot parse.
     */
    private Paint backgroundPaint;
    private Paint bitmapPaint;
    private Bitmap result;

    private int previewMaskResId;
    private Bitmap previewBitmap;

    public SunrayMaskPreviewView(Context context) {
        super(context);
        init();
    }

    public SunrayMaskPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SunrayMaskPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SunrayMaskPreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#b3000000"));

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC mode replaces the background pixels under the image, so transparent areas of the
        // mask image show the view behind instead of the dim color.
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    public void setPreviewMaskResId(int resId) {
        this.previewMaskResId = resId;
        // Decodes right away; onDraw decodes again only while this bitmap is null. Neither setter
        // calls invalidate.
        previewBitmap = BitmapFactory.decodeResource(getResources(), previewMaskResId);
    }

    public void setBackgroundColor(String color) {
        backgroundPaint.setColor(Color.parseColor(color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (previewBitmap == null){
            previewBitmap = BitmapFactory.decodeResource(getResources(), previewMaskResId);
        }

        if (result == null) {
            // Sized from the first draw only; a later size change keeps using this bitmap.
            result = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        }

        if (previewBitmap != null) {
            result.eraseColor(Color.TRANSPARENT);
            Canvas resultCanvas = new Canvas(result);
            resultCanvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), backgroundPaint);
            // Centering uses integer division: a 1080 wide canvas and a 400 wide image give a left
            // edge of 540 - 200 = 340.
            resultCanvas.drawBitmap(previewBitmap, (canvas.getWidth() / 2) - (previewBitmap.getWidth() / 2), (canvas.getHeight() / 2) - (previewBitmap.getHeight() / 2), bitmapPaint);
            canvas.drawBitmap(result, 0, 0, null);
        }
    }
}
