/*
 * Draws a circular direction finder: a filled disc whose color reflects a distance, a ring of 120
 * ticks and an arrow rotated by directionAngle with a highlighted arc, centered distance, unit,
 * tolerance and ETA text, and an outer circle with N, E, S and W rotated separately by
 * compassAngle. Constructors read styled attributes and build the paints. onSizeChanged derives
 * every size, bound and tick point from the padded diameter, and onDraw uses only those cached
 * values, so a size change must come before the first draw. Setters store a value, update the
 * matching paint and request a redraw.
 */
package com.solvino.sunray.findscooter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.solvino.sunray.Config;
import com.solvino.sunray.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CompassView extends View {
    private static final String CARDINAL_NORTH = "N";
    private static final String CARDINAL_EAST = "E";
    private static final String CARDINAL_SOUTH = "S";
    private static final String CARDINAL_WEST = "W";
    /**
     * Color of highlighted ticks; it is copied into directionPaint, so changes must go through
     * setDirectionColor.
     */
    private int directionColor;
    /**
     * Degrees the tick ring and arrow are rotated about the center; positive values turn clockwise
     * on the canvas.
     */
    private float directionAngle = 0f;
    /**
     * Degrees the outer circle and cardinal letters are rotated, independent of directionAngle.
     */
    private float compassAngle = 0f;
    private String distanceText;
    /**
     * True after setDistanceText converted a value above 1000 m to kilometers; getHighlightCount
     * reads it to keep the narrowest arc.
     */
    private boolean distanceInKiloMeters;
    private String meterText;
    private String etaText;
    private String errorText;
    /**
     * Placeholder shown when no distance attribute is set; getHighlightCount treats it as no
     * distance.
     */
    private String EMPTY_DISTANCE_TEXT = "---";
    /**
     * Number of ticks; getPoints spaces them 360 / 120 = 3 degrees apart.
     */
    private static final int NUM_OF_DIVIDING = 120;
    /**
     * Tick end points at 0.88 and 0.75 of the shortened radius, index-aligned so entry i of both
     * lists forms one tick; rebuilt in onSizeChanged.
     */
    private List<Point> outerOfPoints;
    private List<Point> innerOfPoints;
    private PointF centerPoint;
    private RectF ringOuterBounds;
    private RectF ringInnerBounds;
    private RectF displayInfoBounds;
    /**
     * Only left and top are used, as the position of the arrow bitmap.
     */
    private RectF triangleBounds;
    private int backgroundColor;
    private Drawable directionSrc;
    /**
     * Arrow drawable rasterized once in init, so onDraw draws a bitmap instead of the vector on
     * each frame.
     */
    private Bitmap triangleBitmap;

    private static final String ZERO_VALUE_STRING = "0";
    private static final String DEFAULT_VALUE_STRING = "25";
    private int compassCircleColor;
    private float compassStrokeWidth;
    private int distanceTextColor;
    private int meterTextColor;
    private int etaTextColor;
    private int errorTextColor;
    private int ringColor;
    private RectF compassBounds;
    private RectF solidBounds;
    private RectF outerBounds;
    private Paint outerStrokeCirclePaint;
    private Paint innerSolidCirclePaint;
    private Paint distanceTextPaint;
    private Paint cardinalTextPaint;
    private Paint meterTextPaint;
    private Paint etaTextPaint;
    private Paint errorTextPaint;
    private Paint ringPaint;
    private Paint directionPaint;
    private DecimalFormat decimalFormat;
    /**
     * Half of diameter; every drawing offset in onDraw is a fraction of this value.
     */
    private float radius;
    /**
     * Larger of the padded width and height, set in onSizeChanged.
     */
    private float diameter;

    public CompassView(Context context) {
        super(context);
        init(null, 0);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CompassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Reads each attribute with a default, then builds the paints from those fields, so initPaints
     * must run after the attributes are read. Empty text attributes fall back: the distance to the
     * placeholder, the ETA to a resource formatted with 0 and the tolerance to one formatted with
     * 25.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray array = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.CompassView, defStyle, 0);

        try {
            compassCircleColor = array.getColor(
                    R.styleable.CompassView_cv_outer_circle_color,
                    ContextCompat.getColor(getContext(), R.color.sunray_gray));
            compassStrokeWidth = array.getDimension(
                    R.styleable.CompassView_cv_outer_stroke_width,
                    getResources().getDimension(R.dimen.direction_paint_width));
            backgroundColor = array.getColor(
                    R.styleable.CompassView_cv_background_color,
                    ContextCompat.getColor(getContext(), R.color.compass_color_distance_zero_to_one));
            distanceText = TextUtils.isEmpty(array.getText(R.styleable.CompassView_cv_distance_text)) ? EMPTY_DISTANCE_TEXT : String.valueOf(array.getText(R.styleable.CompassView_cv_distance_text));
            distanceTextColor = array.getColor(
                    R.styleable.CompassView_cv_distance_text_color,
                    ContextCompat.getColor(getContext(), R.color.sunray_white));
            meterText = TextUtils.isEmpty(array.getText(R.styleable.CompassView_cv_meter_text)) ? getResources().getString(R.string.default_meters_text) : String.valueOf(array.getText(R.styleable.CompassView_cv_meter_text));
            meterTextColor = array.getColor(
                    R.styleable.CompassView_cv_meter_text_color,
                    ContextCompat.getColor(getContext(), R.color.sunray_white));
            etaText = TextUtils.isEmpty(array.getText(R.styleable.CompassView_cv_eta_text)) ? getResources().getString(R.string.default_eta_text, "0") : String.valueOf(array.getText(R.styleable.CompassView_cv_eta_text));
            etaTextColor = array.getColor(
                    R.styleable.CompassView_cv_eta_text_color,
                    ContextCompat.getColor(getContext(), R.color.semi_transparent_gray));
            errorText = TextUtils.isEmpty(array.getText(R.styleable.CompassView_cv_tolerance_text)) ? getResources().getString(R.string.default_tolerance_text, DEFAULT_VALUE_STRING) : String.valueOf(array.getText(R.styleable.CompassView_cv_tolerance_text));
            errorTextColor = array.getColor(
                    R.styleable.CompassView_cv_tolerance_text_color,
                    ContextCompat.getColor(getContext(), R.color.semi_transparent_gray));
            ringColor = array.getColor(
                    R.styleable.CompassView_cv_ring_color,
                    ContextCompat.getColor(getContext(), R.color.semi_transparent_gray));
            directionColor = array.getColor(
                    R.styleable.CompassView_cv_direction_color,
                    ContextCompat.getColor(getContext(), R.color.sunray_white));
            directionAngle = array.getFloat(R.styleable.CompassView_cv_direction_angle, 0.0f);
            compassAngle = array.getFloat(R.styleable.CompassView_cv_compass_angle, 0.0f);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            array.recycle();
        }

        initPaints();

        // One decimal, rounded down: 1999 m becomes 1.999 km and shows as 1.9, while 2000 shows as
        // 2.
        decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);

        directionSrc = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_rotate_90_white_48dp);
        // The resource must inflate as a platform VectorDrawable; any other drawable type makes
        // this cast throw ClassCastException.
        triangleBitmap = getBitmap((VectorDrawable) directionSrc);
    }


    /**
     * Rasterizes the vector at its intrinsic size into an ARGB_4444 bitmap, setting bounds to the
     * whole bitmap so the drawing fills it.
     */
    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);

        return bitmap;
    }

    private static Bitmap getBitmap(VectorDrawableCompat vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);

        return bitmap;
    }

    /**
     * Each paint keeps its own copy of its color, which is why the color setters update both the
     * field and the paint.
     */
    private void initPaints() {
        outerStrokeCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerStrokeCirclePaint.setColor(compassCircleColor);
        outerStrokeCirclePaint.setStrokeWidth(compassStrokeWidth);
        outerStrokeCirclePaint.setStyle(Paint.Style.STROKE);

        innerSolidCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerSolidCirclePaint.setStyle(Paint.Style.FILL);
        innerSolidCirclePaint.setColor(backgroundColor);

        distanceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        distanceTextPaint.setTextAlign(Paint.Align.CENTER);
        // Only the distance text gets the Lato-Bold typeface from the app's assets; the other text
        // paints keep the default typeface.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), Config.Font.INSTANCE.getFontAssetPath("Lato-Bold"));
        distanceTextPaint.setTypeface(typeface);
        distanceTextPaint.setColor(distanceTextColor);

        meterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        meterTextPaint.setTextAlign(Paint.Align.CENTER);
        meterTextPaint.setColor(meterTextColor);

        etaTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        etaTextPaint.setTextAlign(Paint.Align.CENTER);
        etaTextPaint.setColor(etaTextColor);

        errorTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        errorTextPaint.setTextAlign(Paint.Align.CENTER);
        errorTextPaint.setColor(errorTextColor);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(getResources().getDimension(R.dimen.spacing_tiny));

        directionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        directionPaint.setColor(directionColor);
        directionPaint.setStrokeWidth(getResources().getDimension(R.dimen.direction_paint_width));

        // Cardinal letters share the outer circle's color and keep the default left alignment,
        // which onDraw's offsets account for.
        cardinalTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cardinalTextPaint.setColor(compassCircleColor);
    }

    public int getBkColor() {
        return backgroundColor;
    }

    /**
     * Also called from updateBackgroundColor; the paint must be updated for the disc fill to
     * change.
     */
    public void setBkColor(int mBkColor) {
        backgroundColor = mBkColor;
        innerSolidCirclePaint.setColor(mBkColor);
        invalidate();
    }

    public CharSequence getDistanceText() {
        return distanceText;
    }

    /**
     * Accepts only single-word text without N/A; anything else is ignored, keeping the current
     * text and color. The background color is chosen from the raw value before conversion.
     * Integers above 1000 are shown in kilometers with the uppercased unit, e.g. 2500 becomes 2.5;
     * values up to 1000 stay in meters. Non-integer text is shown as is, leaving the unit label
     * and the kilometer flag unchanged.
     */
    public void setDistanceText(String mDistanceText) {
        if (mDistanceText.split(" ").length <= 1 && !mDistanceText.contains("N/A")) {
            updateBackgroundColor(mDistanceText);
            try {
                if (Integer.parseInt(mDistanceText) > 1000) {
                    double kiloMeterDistance = Double.valueOf(mDistanceText).doubleValue() / 1000.0;
                    distanceText = decimalFormat.format(kiloMeterDistance);
                    distanceInKiloMeters = true;
                    // setMeterText does not redraw; the invalidate below covers it.
                    setMeterText(getResources().getString(R.string.string_kilo_meters).toUpperCase());
                } else {
                    distanceText = mDistanceText;
                    distanceInKiloMeters = false;
                    setMeterText(getResources().getString(R.string.string_meters));
                }
            } catch (NumberFormatException e) {
                distanceText = mDistanceText;
            }
            invalidate();
        }
    }

    /**
     * Maps an integer distance in meters to a color by band, lower bound inclusive: 750 falls in
     * 700 to 800, and 1000 already counts as above 1000. Values below 20, negatives included,
     * share one color. Text that is not an integer gets the calibration color and returns early.
     */
    private void updateBackgroundColor(String distanceText) {
        int distance = 0;
        try {
            distance = Integer.parseInt(distanceText);
        } catch (NumberFormatException e) {
            setBkColor(ContextCompat.getColor(getContext(), R.color.compass_calibration_bk_color));
            return;
        }
        if (distance >= 1000) {
            setBkColor(ContextCompat.getColor(getContext(), R.color.compass_color_distance_above_1000));
        } else if (distance >= 800 && distance < 1000) {
            setBkColor(ContextCompat.getColor(getContext(), R.color.compass_color_distance_800_to_1000));
        } else if (distance >= 700 && distance < 800) {
            setBkColor(ContextCompat.getColor(getContext(), R.color.compass_color_distance_700_to_800));
        } else if (distance >= 600 && distance < 700) {
            setBkColor(ContextCompat.getColor(getContext(), R.color.compass_color_distance_600_to_700));
        } else if (distance >= 500 && distance < 600) {
            setBkColor(ContextCompat.getColor(getContext(), R.color.compass_color_distance_500_to_600));
        } else if (distance >= 400 && distance < 500) {
            setBkColor(ContextCompat.getColor(getContext(), R.color.compass_color_distance_400_to_500));
        } else if (distance >= 300 && distance < 400) {
            setBkColor(ContextCompat.getColor(getContext(), R.color.compass_color_distance_300_to_400));
        } else if (distance >= 200 && distance < 300) {
            setBkColor(ContextCompat.getColor(getContext(), R.color.compass_color_distance_200_to_300));
        } else if (distance >= 100 && distance < 200) {
            setBkColor(ContextCompat.getColor(getContext(), R.color.compass_color_distance_100_to_200));
        } else if (distance >= 50 && distance < 100) {
            setBkColor(ContextCompat.getColor(getContext(), R.color.compass_color_distance_50_to_100));
        } else if (distance >= 20 && distance < 50) {
            setBkColor(ContextCompat.getColor(getContext(), R.color.compass_color_distance_one_to_50));
        } else if (distance < 20) {
            setBkColor(ContextCompat.getColor(getContext(), R.color.compass_color_distance_zero_to_one));
        } else {
            setBkColor(ContextCompat.getColor(getContext(), R.color.compass_calibration_bk_color));
        }
    }

    public int getDistanceTextColor() {
        return distanceTextColor;
    }

    public void setDistanceTextColor(int mDistanceTextColor) {
        distanceTextColor = mDistanceTextColor;
        distanceTextPaint.setColor(mDistanceTextColor);
        invalidate();
    }

    public String getMeterText() {
        return meterText;
    }

    /**
     * Only stores the label; it appears at the next redraw, such as the one setDistanceText
     * requests.
     */
    public void setMeterText(String mMeterText) {
        meterText = mMeterText;
    }

    public CharSequence getETAText() {
        return etaText;
    }

    public void setETAText(String mETAText) {
        etaText = mETAText;
        invalidate();
    }

    public int getETATextColor() {
        return etaTextColor;
    }

    public void setETATextColor(int mETATextColor) {
        etaTextColor = mETATextColor;
        etaTextPaint.setColor(mETATextColor);
        invalidate();
    }

    public CharSequence getErrorToleranceText() {
        return errorText;
    }

    public void setErrorToleranceText(String mErrorToleranceText) {
        errorText = mErrorToleranceText;
        invalidate();
    }

    public int getErrorToleranceTextColor() {
        return errorTextColor;
    }

    public void setErrorToleranceTextColor(int mErrorToleranceTextColor) {
        errorTextColor = mErrorToleranceTextColor;
        errorTextPaint.setColor(mErrorToleranceTextColor);
        invalidate();
    }

    public int getRingColor() {
        return ringColor;
    }

    public void setRingColor(int mRingColor) {
        ringColor = mRingColor;
        ringPaint.setColor(mRingColor);
        invalidate();
    }

    public int getDirectionColor() {
        return directionColor;
    }

    public void setDirectionColor(int mDirectionColor) {
        directionColor = mDirectionColor;
        directionPaint.setColor(mDirectionColor);
        invalidate();
    }

    public float getDirectionAngle() {
        return directionAngle;
    }

    /**
     * Uses postInvalidate so the angle can be updated from a thread other than the UI thread.
     */
    public void setDirectionAngle(float directionAngle) {
        this.directionAngle = directionAngle;
        postInvalidate();
    }

    public float getCompassAngle() {
        return compassAngle;
    }

    /**
     * Narrows the double to float before storing; like setDirectionAngle it redraws through
     * postInvalidate.
     */
    public void setCompassAngle(double compassAngle) {
        this.compassAngle = (float) compassAngle;
        postInvalidate();
    }

    /**
     * Recomputes all geometry from the padded diameter. Text sizes scale from the distance size: a
     * 1000 px diameter gives 200 px distance, 60 px unit, 44 px ETA and 40 px tolerance and
     * cardinal text. The bounds are nested insets of 40, 15, 15, 65 and 20 px per side, so
     * displayInfoBounds lies 155 px inside outerBounds on each side and shares its center, which
     * becomes centerPoint.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Use the larger of the padded width and height
        diameter =
                Math.max(
                        w - (getPaddingLeft() + getPaddingRight()),
                        h - (getPaddingTop() + getPaddingBottom()));

        distanceTextPaint.setTextSize(diameter * 0.2f);
        meterTextPaint.setTextSize(distanceTextPaint.getTextSize() * 0.3f);
        etaTextPaint.setTextSize(distanceTextPaint.getTextSize() * 0.22f);
        errorTextPaint.setTextSize(distanceTextPaint.getTextSize() * 0.2f);
        cardinalTextPaint.setTextSize(errorTextPaint.getTextSize());

        radius = diameter / 2.0f;

        outerBounds = new RectF(
                getPaddingLeft(),
                getPaddingTop(),
                getPaddingLeft() + diameter,
                getPaddingTop() + diameter);
        printBounds("outerBounds", outerBounds);

        compassBounds = new RectF(
                outerBounds.left + 40f,
                outerBounds.top + 40f,
                outerBounds.right - 40f,
                outerBounds.bottom - 40f);
        printBounds("compassBounds", compassBounds);

        solidBounds = new RectF(
                compassBounds.left + 15f,
                compassBounds.top + 15f,
                compassBounds.right - 15f,
                compassBounds.bottom - 15f);
        printBounds("solidBounds", solidBounds);

        ringOuterBounds = new RectF(
                solidBounds.left + 15,
                solidBounds.top + 15,
                solidBounds.right - 15,
                solidBounds.bottom - 15);
        printBounds("ringOuterBounds", ringOuterBounds);

        ringInnerBounds = new RectF(
                ringOuterBounds.left + 65f,
                ringOuterBounds.top + 65f,
                ringOuterBounds.right - 65f,
                ringOuterBounds.bottom - 65f);
        printBounds("ringInnerBounds", ringInnerBounds);

        displayInfoBounds = new RectF(
                ringInnerBounds.left + 20,
                ringInnerBounds.top + 20,
                ringInnerBounds.right - 20,
                ringInnerBounds.bottom - 20);
        printBounds("displayInfoBounds", displayInfoBounds);

        centerPoint = new PointF(displayInfoBounds.centerX(), displayInfoBounds.centerY());

        // Both tick lists use radius minus 40 scaled by 0.88 and 0.75; with radius 500 each tick
        // runs from 345 px to about 404 px from the center.
        outerOfPoints = getPoints((int) displayInfoBounds.centerX(), (int) displayInfoBounds.centerY(), (int) radius - 40, NUM_OF_DIVIDING, 0.88f);
        innerOfPoints = getPoints((int) displayInfoBounds.centerX(), (int) displayInfoBounds.centerY(), (int) radius - 40, NUM_OF_DIVIDING, 0.75f);

        // The arrow's top-left sits 0.6 radius right of center, on the same side as tick index 0,
        // so it falls inside the highlighted arc; its top is 0.9 times the absolute center y,
        // which includes the top padding.
        triangleBounds = new RectF(
                centerPoint.x + (radius * 0.60f),
                centerPoint.y * 0.9f,
                centerPoint.x + (radius * 0.65f),
                centerPoint.y * 1.0f);
        printBounds("triangleBounds", triangleBounds);
    }

    /**
     * Logs a rectangle's edges, center and size through Timber at debug level.
     */
    private void printBounds(String boundsName, RectF mBounds) {
        Timber.d(boundsName + ":(" + mBounds.left + "," + mBounds.top + "," + mBounds.right + "," + mBounds.bottom + ")");
        Timber.d("Center (" + mBounds.centerX() + ", " + mBounds.centerY() + ")");
        Timber.d("Bound width/height: " + mBounds.width() + "/" + mBounds.height());
    }

    /**
     * Passes the width spec for both dimensions, so the height is measured under the width's
     * constraint and an exact width yields a square view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Draws in layers: the filled disc, then ticks and arrow rotated by directionAngle, then
     * upright text, then the outer circle and letters rotated by compassAngle. Each rotation is
     * wrapped in save and restore so it does not carry into the following layers.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw solid circle
        canvas.drawCircle(centerPoint.x, centerPoint.y, radius * 0.87f, innerSolidCirclePaint);

        // Rotate our perspective so that the 'top' is facing the direction
        canvas.save();
        canvas.rotate(directionAngle, centerPoint.x, centerPoint.y);

        // Draw ring circles
        int highlightCount = getHighlightCount();
        // Ticks whose index lies within half the highlight count of 0 use the direction paint,
        // forming an arc around the right-hand side before rotation; a count of 12 gives margin 6
        // and highlights indices 0 to 5 and 115 to 119.
        for (int i = 0; i < NUM_OF_DIVIDING; i++) {
            Point p1 = outerOfPoints.get(i);
            Point p2 = innerOfPoints.get(i);
            int margin = highlightCount / 2;
            if (i < margin || i > NUM_OF_DIVIDING - margin) {
                canvas.drawLine(p2.x, p2.y, p1.x, p1.y, directionPaint);
            } else {
                canvas.drawLine(p2.x, p2.y, p1.x, p1.y, ringPaint);
            }
        }

        // Draw triangle
        canvas.drawBitmap(triangleBitmap, triangleBounds.left, triangleBounds.top, null);

        // Restore the original perspective
        canvas.restore();

        // Text is drawn after restore so it stays upright; baselines sit 0.13, 0.3 and 0.39 of the
        // radius below center for distance, unit and tolerance, while the ETA sits 0.2 radius
        // below the top of displayInfoBounds.
        canvas.drawText(
                distanceText,
                displayInfoBounds.centerX(),
                displayInfoBounds.centerY() + (radius * 0.13f),
                distanceTextPaint);

        canvas.drawText(
                meterText,
                displayInfoBounds.centerX(),
                displayInfoBounds.centerY() + (radius * 0.3f),
                meterTextPaint);

        canvas.drawText(
                errorText,
                displayInfoBounds.centerX(),
                displayInfoBounds.centerY() + (radius * 0.39f),
                errorTextPaint);

        canvas.drawText(
                etaText,
                displayInfoBounds.centerX(),
                displayInfoBounds.top + (radius * 0.2f),
                etaTextPaint);

        // Draw outer circle and cardinal texts
        canvas.save();
        canvas.rotate(compassAngle, centerPoint.x, centerPoint.y);
        // The stroke circle at 0.9 radius lies just outside the 0.87 radius disc.
        canvas.drawCircle(centerPoint.x, centerPoint.y, radius * 0.9f, outerStrokeCirclePaint);
        // N and E are offset 0.93 radius but S and W 0.99: with left-aligned text drawn above its
        // baseline, the letters at the bottom and left need the larger offset to keep clear of the
        // circle.
        canvas.drawText(CARDINAL_NORTH, centerPoint.x, centerPoint.y - (radius * 0.93f), cardinalTextPaint);
        canvas.drawText(CARDINAL_EAST, centerPoint.x + (radius * 0.93f), centerPoint.y, cardinalTextPaint);
        canvas.drawText(CARDINAL_SOUTH, centerPoint.x, centerPoint.y + (radius * 0.99f), cardinalTextPaint);
        canvas.drawText(CARDINAL_WEST, centerPoint.x - (radius * 0.99f), centerPoint.y, cardinalTextPaint);
        canvas.restore();
    }

    /**
     * Highlights more ticks as the target gets closer: 300 gives 24, 40 gives 90. Empty text, the
     * placeholder, the oops string, text that is not an integer (kilometer values such as 1.5
     * included) and kilometer mode all give the narrowest count, 6. The flag matters because 2000
     * m shows as 2, which would otherwise read as 2 m.
     */
    private int getHighlightCount() {
        int highLightCount = 6;
        if (!TextUtils.isEmpty(getDistanceText()) && !getDistanceText().equals(EMPTY_DISTANCE_TEXT) && !getDistanceText().equals(getContext().getString(R.string.oops))) {
            try {
                int tmpDistance = Integer.parseInt(getDistanceText().toString());
                if (tmpDistance > 1000 || distanceInKiloMeters) {
                    highLightCount = 6;
                } else if (tmpDistance > 500 && tmpDistance <= 1000) {
                    highLightCount = 12;
                } else if (tmpDistance > 250 && tmpDistance <= 500) {
                    highLightCount = 24;
                } else if (tmpDistance > 100 && tmpDistance <= 250) {
                    highLightCount = 48;
                } else if (tmpDistance > 50 && tmpDistance <= 100) {
                    highLightCount = 72;
                } else if (tmpDistance <= 50) {
                    highLightCount = 90;
                }
            } catch (NumberFormatException e) {
                highLightCount = 6;
            }
        }
        return highLightCount;
    }

    /**
     * Returns numOfDividing points on a circle of radius times ratio about (x0, y0), starting at
     * angle 0 on the positive x axis and advancing clockwise on screen because y grows downward.
     * The step 360 / numOfDividing is integer division, 3 degrees for 120, and coordinates are
     * truncated to int.
     */
    private List<Point> getPoints(final int x0, final int y0, final int radius, final int numOfDividing, final float ratio) {
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < numOfDividing; i++) {
            double angle = 360 / numOfDividing * i;
            points.add(new Point((int) (x0 + radius * ratio * Math.cos(Math.toRadians(angle))), (int) (y0 + radius * ratio * Math.sin(Math.toRadians(angle)))));
        }
        return points;
    }
}
