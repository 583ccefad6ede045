/*
 * Wraps its children in a FrameLayout and strokes two concentric rings over them, optionally
 * clipping the children to the ellipse that fills the view. Attributes are read once at
 * construction into colours and a stroke width, and the two ring paddings are derived from that
 * width. init must read them before building the paints, because the ring paint copies the stroke
 * width. Each frame either draws the children directly, or draws them into a cached offscreen
 * bitmap, wipes that bitmap outside the ellipse with a cached mask and copies it to the screen;
 * the rings are then stroked on top.
 */
package com.solvino.sunray.commonui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvino.sunray.R;
import com.solvino.sunray.utils.ScreenUtils;

public class CircleLayout extends FrameLayout {
    private static final boolean DEFAULT_CROP_OUTSIDE = false;
    /**
     * Read in the same unit as the circle_border_width attribute; both values pass through dp2px
     * before use.
     */
    private static final float DEFAULT_STROKE_WIDTH = 3.0f;
    private static final String DEFAULT_INNER_CIRCLE_COLOR = "#323232";
    private static final String DEFAULT_OUTER_CIRCLE_COLOR = "#626262";

    private float strokeWidth;
    private Paint paint;
    private Paint maskPaint;
    /**
     * Kept between frames and rebuilt only when the canvas size no longer matches its own.
     */
    private Bitmap maskBitmap;
    private Bitmap circleContentBitmap;
    private Canvas circleContentCanvas;
    /**
     * Stays false when the view is built without attributes, since only the attribute branch
     * assigns it.
     */
    private boolean cropOutside;
    private int backgroundColor;
    /**
     * Ring radii are half the width minus these paddings, so they are set together with
     * strokeWidth.
     */
    private float firstCirclePadding;
    private float secondCirclePadding;
    private int outerCircleColor;
    private int innerCircleColor;

    public CircleLayout(@NonNull final Context context) {
        super(context);
        init(null);
    }

    public CircleLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(@Nullable final AttributeSet attrs) {
        // Must run first: seUpPaints copies strokeWidth into the ring paint.
        setUpProperties(attrs);
        seUpPaints();

        // ViewGroups default to not drawing themselves, and the framework can then skip draw();
        // clearing the flag makes the override below run every frame.
        setWillNotDraw(false);
    }

    private void seUpPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        // CLEAR removes content wherever the mask marks it, which is how draw() erases the area
        // outside the circle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Worked example with a 6px stroke: the outer ring is centred 3px inside the edge, so its
     * stroke covers 0 to 6px, and the inner ring centred 9px inside covers 6 to 12px, so the rings
     * touch without overlapping. The stroke width reaches the paint only in seUpPaints, so calling
     * this again later changes paddings and colours but not the drawn line width.
     */
    public void setUpProperties(@Nullable final AttributeSet attrs) {
        if (attrs == null) {
            strokeWidth = ScreenUtils.INSTANCE.dp2px(getContext(), DEFAULT_STROKE_WIDTH);

            firstCirclePadding = strokeWidth / 2;
            secondCirclePadding = strokeWidth * 1.5f;

            outerCircleColor = Color.parseColor(DEFAULT_OUTER_CIRCLE_COLOR);
            innerCircleColor = Color.parseColor(DEFAULT_INNER_CIRCLE_COLOR);
            backgroundColor = Color.TRANSPARENT;
        } else {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleLayout);
            strokeWidth = ScreenUtils.INSTANCE.dp2px(getContext(), a.getFloat(R.styleable.CircleLayout_circle_border_width, DEFAULT_STROKE_WIDTH));

            firstCirclePadding = strokeWidth / 2;
            secondCirclePadding = strokeWidth * 1.5f;

            outerCircleColor = a.getColor(R.styleable.CircleLayout_circle_outer_color, Color.parseColor(DEFAULT_OUTER_CIRCLE_COLOR));
            innerCircleColor = a.getColor(R.styleable.CircleLayout_circle_inner_color, Color.parseColor(DEFAULT_INNER_CIRCLE_COLOR));
            backgroundColor = a.getColor(R.styleable.CircleLayout_circle_background_color, Color.TRANSPARENT);
            cropOutside = a.getBoolean(R.styleable.CircleLayout_circle_crop_outside, DEFAULT_CROP_OUTSIDE);
            // All values are read before recycling, since the TypedArray can't be used afterwards.
            a.recycle();
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        // Uses the canvas size, so the rings, mask and offscreen bitmap all match the area this
        // canvas covers.
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        if (cropOutside) {
            // The mask and the offscreen bitmap are made at the size drawn and reused on every
            // later frame until that size changes.
            if (maskBitmap == null || maskBitmap.getWidth() != width || maskBitmap.getHeight() != height) {
                maskBitmap = createMask(width, height);
            }

            if (circleContentCanvas == null || circleContentBitmap.getWidth() != width
                    || circleContentBitmap.getHeight() != height) {
                circleContentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                circleContentCanvas = new Canvas(circleContentBitmap);
            }

            // SRC replaces every pixel including alpha, so the previous frame's content is wiped
            // even when the background colour is transparent.
            circleContentCanvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);

            // Children are drawn offscreen so the mask can erase them without clearing what
            // already lies on the screen canvas.
            super.draw(circleContentCanvas);

            circleContentCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);

            // A null paint copies the bitmap as is; its cleared outside lets whatever is beneath
            // show through.
            canvas.drawBitmap(circleContentBitmap, 0, 0, null);
        } else {
            super.draw(canvas);
        }

        paint.setColor(outerCircleColor);
        // Integer division happens before the float conversion: a width of 201 gives x = 100.0.
        // Both radii come from x, half the width, so the rings follow the width even when the
        // height differs.
        final float x = width / 2;
        final float y = height / 2;
        canvas.drawCircle(x, y, x - firstCirclePadding, paint);

        paint.setColor(innerCircleColor);
        canvas.drawCircle(x, y, x - secondCirclePadding, paint);
    }

    /**
     * Builds an ALPHA_8 mask that is opaque everywhere except an ellipse filling the bounds; only
     * alpha is stored, which is all the CLEAR paint needs.
     */
    private Bitmap createMask(final int width, final int height) {
        final Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);

        final Canvas canvas = new Canvas(mask);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff); // White
        canvas.drawRect(0F, 0F, width, height, paint);

        // Clear a circle in the middle so only the outside stays masked
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Corner radii of half the width and half the height turn the rounded rectangle into a
        // full ellipse, which is a circle when the view is square.
        canvas.drawRoundRect(new RectF(0, 0F, width, height), (float) width / 2, (float) height / 2, paint);

        return mask;
    }
}
