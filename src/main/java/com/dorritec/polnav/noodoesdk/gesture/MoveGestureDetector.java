package com.dorritec.polnav.noodoesdk.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Drag detector. The listener hears about a move only after the pointer centroid has left the
 * anchor event by more than 11 px.
 */
public class MoveGestureDetector extends BaseGestureDetector
{
    /**
     * getFocusDelta may return this shared instance, so callers must not modify the returned
     * point.
     */
    private static final PointF ZERO_POINT = new PointF();
    private final OnMoveGestureListener listener;
    private PointF currCentroid;
    private PointF prevCentroid;
    private PointF focusDelta = new PointF();
    public MoveGestureDetector(Context paramContext, OnMoveGestureListener paramOnMoveGestureListener)
    {
        super(paramContext);
        this.listener = paramOnMoveGestureListener;
    }

    /**
     * Pointer count is at least 1 for a MotionEvent, so the division never divides by zero.
     */
    private PointF computeCentroid(MotionEvent paramMotionEvent)
    {
        int i = paramMotionEvent.getPointerCount();
        float f1 = 0.0F;
        float f2 = 0.0F;
        for (int j = 0; j < i; j++)
        {
            f2 += paramMotionEvent.getX(j);
            f1 += paramMotionEvent.getY(j);
        }
        return new PointF(f2 / i, f1 / i);
    }

    protected void onInProgressEvent(int paramInt, MotionEvent paramMotionEvent)
    {
        switch (paramInt)
        {
            default:
                return;
            // UP and CANCEL both fall through to the end handling after the switch.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_MOVE:
                updateEvents(paramMotionEvent);
                // Frames whose pressure ratio is 0.5 or less are skipped. A 0/0 ratio is NaN and
                // also fails the test.
                if (this.prevPressure / this.currPressure > 0.5F)
                {
                    PointF localPointF1 = this.currCentroid;
                    float f1 = localPointF1.x;
                    PointF localPointF2 = this.prevCentroid;
                    float f2 = f1 - localPointF2.x;
                    float f3 = localPointF1.y - localPointF2.y;
                    // Euclidean distance from the anchor centroid. A delta of (6,8) gives 10,
                    // which is ignored; (9,12) gives 15, which is reported.
                    if (Math.sqrt(f2 * f2 + f3 * f3) > 11.0D)
                        if (this.listener.onMove(this))
                        {
                            // The anchor advances only when the listener consumes the move.
                            // Otherwise displacement keeps accumulating from the older anchor.
                            this.prevEvent.recycle();
                            this.prevEvent = MotionEvent.obtain(paramMotionEvent);
                        }
                }
                return;
        }
        // The final event is stored before onMoveEnd so the listener can read it. Reset comes
        // last.
        updateEvents(paramMotionEvent);
        this.listener.onMoveEnd(this);
        resetState();
    }

    /**
     * DOWN stores the anchor. A later MOVE asks the listener whether to begin, and that MOVE
     * relies on the anchor set by DOWN.
     */
    protected void onStartEvent(int paramInt, MotionEvent paramMotionEvent)
    {
        switch (paramInt)
        {
            default:
                return;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                updateEvents(paramMotionEvent);
                this.inProgress = this.listener.onMoveBegin(this);
                return;
        }
        // Resetting first recycles any copies left from an earlier gesture before a new anchor is
        // taken.
        resetState();
        this.prevEvent = MotionEvent.obtain(paramMotionEvent);
        updateEvents(paramMotionEvent);
    }

    /**
     * focusDelta is zero when the pointer count changed, because adding or lifting a finger shifts
     * the centroid. It is also zero when the centroid moved less than 11 px.
     */
    protected void updateEvents(MotionEvent paramMotionEvent)
    {
        super.updateEvents(paramMotionEvent);
        MotionEvent localMotionEvent = this.prevEvent;
        this.currCentroid = computeCentroid(paramMotionEvent);
        this.prevCentroid = computeCentroid(localMotionEvent);
        int i;
        if (localMotionEvent.getPointerCount() != paramMotionEvent.getPointerCount())
            i = 1;
        else
            i = 0;
        if (i == 0)
        {
            PointF localPointF1 = this.currCentroid;
            float f1 = localPointF1.x;
            PointF localPointF2 = this.prevCentroid;
            float f2 = f1 - localPointF2.x;
            float f3 = localPointF1.y - localPointF2.y;
            if (Math.sqrt(f2 * f2 + f3 * f3) < 11.0D)
                i = 1;
        }
        if (i != 0)
            this.focusDelta = ZERO_POINT;
        else
            this.focusDelta = new PointF(this.currCentroid.x - this.prevCentroid.x, this.currCentroid.y - this.prevCentroid.y);
        this.velocityTracker.addMovement(paramMotionEvent);
        // Exponential smoothing with factor 0.6. A smoothed value of 100 and a raw value of 200
        // give 160.
        this.smoothedVx += (getVelocityX() - this.smoothedVx) * this.smoothingFactor;
        this.smoothedVy += (getVelocityY() - this.smoothedVy) * this.smoothingFactor;
    }

    public PointF getFocusDelta()
    {
        return this.focusDelta;
    }

    public float getFocusX()
    {
        return this.currCentroid.x;
    }

    public float getFocusY()
    {
        return this.currCentroid.y;
    }

    public float getSmoothedVx()
    {
        return this.smoothedVx;
    }

    public float getSmoothedVy()
    {
        return this.smoothedVy;
    }

    public float getVelocityX()
    {
        // Velocity is in pixels per second, capped at 6000.
        this.velocityTracker.computeCurrentVelocity(1000, 6000.0F);
        return this.velocityTracker.getXVelocity();
    }

    public float getVelocityY()
    {
        this.velocityTracker.computeCurrentVelocity(1000, 6000.0F);
        return this.velocityTracker.getYVelocity();
    }

    public static abstract interface OnMoveGestureListener
    {
        public abstract boolean onMove(MoveGestureDetector paramMoveGestureDetector);

        public abstract boolean onMoveBegin(MoveGestureDetector paramMoveGestureDetector);

        public abstract void onMoveEnd(MoveGestureDetector paramMoveGestureDetector);
    }

    public static abstract class SimpleOnMoveGestureListener
            implements MoveGestureDetector.OnMoveGestureListener
    {
    }
}
