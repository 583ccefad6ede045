/*
 * Detects a drag of the centroid of all touching pointers. ACTION_DOWN resets state and copies the
 * event as the baseline prevEvent. The next ACTION_MOVE calls the listener's onMoveBegin, and its
 * answer decides whether the gesture is in progress. During the gesture each move is compared with
 * the baseline, and onMove fires once the centroids are more than 11 apart. The baseline advances
 * only when onMove returns true, so small moves add up; ACTION_UP or ACTION_CANCEL calls onMoveEnd
 * and resets.
 */
package com.dorritec.polnav.noodoesdk.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGestureDetector extends BaseGestureDetector
{
    /**
     * Returned by getFocusDelta for any move below the threshold; every detector shares this same
     * instance.
     */
    private static final PointF ZERO_POINT = new PointF();
    private final OnMoveGestureListener listener;
    private PointF currCentroid;
    private PointF prevCentroid;
    private PointF focusDelta = new PointF();
    public MoveGestureDetector(Context context, OnMoveGestureListener listener)
    {
        super(context);
        this.listener = listener;
    }

    private PointF computeCentroid(MotionEvent event)
    {
        int pointerCount = event.getPointerCount();
        float sumY = 0.0F;
        float sumX = 0.0F;
        for (int j = 0; j < pointerCount; j++)
        {
            sumX += event.getX(j);
            sumY += event.getY(j);
        }
        return new PointF(sumX / pointerCount, sumY / pointerCount);
    }

    protected void onInProgressEvent(int action, MotionEvent event)
    {
        switch (action)
        {
            // Other actions, such as a second finger going down, are ignored and leave the
            // baseline unchanged.
            default:
                return;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_MOVE:
                updateEvents(event);
                // A move is handled only when the ratio of the two pressures stored by
                // updateEvents exceeds 0.5.
                if (this.prevPressure / this.currPressure > 0.5F)
                {
                    PointF currFocus = this.currCentroid;
                    float currX = currFocus.x;
                    PointF prevFocus = this.prevCentroid;
                    float dx = currX - prevFocus.x;
                    float dy = currFocus.y - prevFocus.y;
                    // Same distance test as in updateEvents, but onMove needs strictly more than
                    // 11, so a shift of exactly 11 sets a non-zero delta without calling onMove.
                    if (Math.sqrt(dx * dx + dy * dy) > 11.0D)
                        if (this.listener.onMove(this))
                        {
                            // The baseline moves to this event only when the listener accepts the
                            // move, so a refused move is measured from the old baseline again next
                            // time.
                            this.prevEvent.recycle();
                            this.prevEvent = MotionEvent.obtain(event);
                        }
                }
                return;
        }
        // UP and CANCEL land here: the final event is stored before onMoveEnd so the listener can
        // read it, then everything is cleared.
        updateEvents(event);
        this.listener.onMoveEnd(this);
        resetState();
    }

    protected void onStartEvent(int action, MotionEvent event)
    {
        switch (action)
        {
            default:
                return;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Relies on an earlier ACTION_DOWN having set prevEvent; if onMoveBegin returns
                // false the detector stays idle and asks again on the next move.
                updateEvents(event);
                this.inProgress = this.listener.onMoveBegin(this);
                return;
        }
        // ACTION_DOWN path: prevEvent and currEvent start as the same event, so the first delta is
        // zero.
        resetState();
        this.prevEvent = MotionEvent.obtain(event);
        updateEvents(event);
    }

    protected void updateEvents(MotionEvent event)
    {
        super.updateEvents(event);
        MotionEvent prev = this.prevEvent;
        this.currCentroid = computeCentroid(event);
        this.prevCentroid = computeCentroid(prev);
        int zeroDelta;
        // A change in pointer count shifts the centroid without real movement, so the delta is
        // forced to zero.
        if (prev.getPointerCount() != event.getPointerCount())
            zeroDelta = 1;
        else
            zeroDelta = 0;
        if (zeroDelta == 0)
        {
            PointF currFocus = this.currCentroid;
            float currX = currFocus.x;
            PointF prevFocus = this.prevCentroid;
            float dx = currX - prevFocus.x;
            float dy = currFocus.y - prevFocus.y;
            // Moves shorter than 11 also give zero: a shift of (6,8) is 10 long, while (9,12) is
            // 15 long and is reported as the delta (9,12).
            if (Math.sqrt(dx * dx + dy * dy) < 11.0D)
                zeroDelta = 1;
        }
        if (zeroDelta != 0)
            this.focusDelta = ZERO_POINT;
        else
            this.focusDelta = new PointF(this.currCentroid.x - this.prevCentroid.x, this.currCentroid.y - this.prevCentroid.y);
        // Velocity is built from every event passed to updateEvents and read back in pixels per
        // second, capped at 6000 by getVelocityX and getVelocityY.
        this.velocityTracker.addMovement(event);
        // Exponential smoothing with factor 0.6: starting from 0 with a steady 1000 px/s, the
        // value goes to 600, then 840.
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
        // Recomputed on each call over a 1000 ms unit, with the magnitude capped at 6000.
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
        /**
         * Returning true makes this event the new baseline for later moves.
         */
        public abstract boolean onMove(MoveGestureDetector detector);

        /**
         * Returning true starts the gesture; false keeps the detector idle.
         */
        public abstract boolean onMoveBegin(MoveGestureDetector detector);

        public abstract void onMoveEnd(MoveGestureDetector detector);
    }

    /**
     * Supplies no method bodies, so subclasses must still implement all three callbacks.
     */
    public static abstract class SimpleOnMoveGestureListener
            implements MoveGestureDetector.OnMoveGestureListener
    {
    }
}
