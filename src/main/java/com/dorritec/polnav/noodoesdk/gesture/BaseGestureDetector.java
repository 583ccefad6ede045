package com.dorritec.polnav.noodoesdk.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * Shared state for the gesture detectors: the anchor event (prevEvent), the latest event
 * (currEvent), their pressures and a velocity tracker. Subclasses decide when a gesture starts and
 * ends.
 */
public abstract class BaseGestureDetector
{
    protected final Context context;
    protected VelocityTracker velocityTracker;
    protected float smoothedVx;
    protected float smoothedVy;
    protected float smoothingFactor = 0.6f;
    protected boolean inProgress;
    protected float prevPressure;
    protected float currPressure;
    protected MotionEvent prevEvent;
    protected MotionEvent currEvent;
    public BaseGestureDetector(Context paramContext)
    {
        this.context = paramContext;
        this.velocityTracker = VelocityTracker.obtain();
        this.smoothedVx = 0.0F;
        this.smoothedVy = 0.0F;
    }

    /**
     * Average of all pointer positions in currEvent. Pointers at (0,0) and (10,20) give (5,10).
     * currEvent must not be null.
     */
    public PointF getCurrentCentroid()
    {
        int i = this.currEvent.getPointerCount();
        float f1 = 0.0F;
        float f2 = 0.0F;
        for (int j = 0; j < i; j++)
        {
            f2 += this.currEvent.getX(j);
            f1 += this.currEvent.getY(j);
        }
        return new PointF(f2 / i, f1 / i);
    }

    protected abstract void onInProgressEvent(int paramInt, MotionEvent paramMotionEvent);

    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        // Masking with 0xFF drops the pointer-index bits and keeps only the action code. For
        // example, 0 is DOWN, 1 is UP, 2 is MOVE, 3 is CANCEL and 6 is POINTER_UP.
        int i = paramMotionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (!this.inProgress)
            onStartEvent(i, paramMotionEvent);
        else
            onInProgressEvent(i, paramMotionEvent);
        // Always consumes the event, whether or not a gesture is in progress.
        return true;
    }

    /**
     * The tracker is recycled here, so the detector must not receive events afterwards.
     */
    public void destroy()
    {
        resetState();
        this.velocityTracker.recycle();
    }

    protected abstract void onStartEvent(int paramInt, MotionEvent paramMotionEvent);

    /**
     * Replaces currEvent with a copy of the new event and recycles the old copy. prevEvent must
     * already be set, because it is dereferenced below.
     */
    protected void updateEvents(MotionEvent paramMotionEvent)
    {
        MotionEvent localMotionEvent1 = this.prevEvent;
        MotionEvent localMotionEvent2 = this.currEvent;
        if (localMotionEvent2 != null)
        {
            localMotionEvent2.recycle();
            this.currEvent = null;
        }
        this.currEvent = MotionEvent.obtain(paramMotionEvent);
        long l1 = paramMotionEvent.getEventTime();
        long l2 = localMotionEvent1.getEventTime();
        this.prevPressure = paramMotionEvent.getPressure(paramMotionEvent.getActionIndex());
        this.currPressure = localMotionEvent1.getPressure(localMotionEvent1.getActionIndex());
    }

    /**
     * Recycles both stored copies and clears the velocity and smoothing state, so the next gesture
     * starts from zero.
     */
    protected void resetState()
    {
        MotionEvent localMotionEvent1 = this.prevEvent;
        if (localMotionEvent1 != null)
        {
            localMotionEvent1.recycle();
            this.prevEvent = null;
        }
        MotionEvent localMotionEvent2 = this.currEvent;
        if (localMotionEvent2 != null)
        {
            localMotionEvent2.recycle();
            this.currEvent = null;
        }
        this.inProgress = false;
        this.velocityTracker.clear();
        this.smoothedVx = 0.0F;
        this.smoothedVy = 0.0F;
    }
}
