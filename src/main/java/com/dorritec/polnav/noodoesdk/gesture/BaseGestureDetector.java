/*
 * Shared state machine for touch gesture detectors. onTouchEvent strips the pointer index from
 * each action and sends it to onStartEvent until a subclass sets inProgress, then to
 * onInProgressEvent. Subclasses keep a baseline copy in prevEvent and refresh currEvent through
 * updateEvents. resetState ends a gesture by recycling both copies and clearing the velocity and
 * smoothing state. Both events are copies from MotionEvent.obtain that this class recycles itself,
 * and destroy also recycles the velocity tracker, so the detector can't be reused afterwards.
 */
package com.dorritec.polnav.noodoesdk.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;

public abstract class BaseGestureDetector
{
    protected final Context context;
    protected VelocityTracker velocityTracker;
    protected float smoothedVx;
    protected float smoothedVy;
    /**
     * Weight given to the newest velocity sample in the running averages smoothedVx and
     * smoothedVy, which MoveGestureDetector updates.
     */
    protected float smoothingFactor = 0.6f;
    protected boolean inProgress;
    protected float prevPressure;
    protected float currPressure;
    protected MotionEvent prevEvent;
    protected MotionEvent currEvent;
    public BaseGestureDetector(Context context)
    {
        this.context = context;
        this.velocityTracker = VelocityTracker.obtain();
        this.smoothedVx = 0.0F;
        this.smoothedVy = 0.0F;
    }

    /**
     * Mean of all pointer positions in currEvent, so updateEvents must have run first; pointers at
     * (0,0) and (100,40) give (50,20).
     */
    public PointF getCurrentCentroid()
    {
        int pointerCount = this.currEvent.getPointerCount();
        float sumY = 0.0F;
        float sumX = 0.0F;
        for (int j = 0; j < pointerCount; j++)
        {
            sumX += this.currEvent.getX(j);
            sumY += this.currEvent.getY(j);
        }
        return new PointF(sumX / pointerCount, sumY / pointerCount);
    }

    protected abstract void onInProgressEvent(int action, MotionEvent event);

    public boolean onTouchEvent(MotionEvent event)
    {
        // ACTION_MASK drops the pointer index bits, so a secondary finger lifting arrives as plain
        // ACTION_POINTER_UP whichever finger it is.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (!this.inProgress)
            onStartEvent(action, event);
        else
            onInProgressEvent(action, event);
        // Every event is reported as consumed, whether or not a gesture uses it.
        return true;
    }

    public void destroy()
    {
        resetState();
        this.velocityTracker.recycle();
    }

    protected abstract void onStartEvent(int action, MotionEvent event);

    /**
     * Replaces only currEvent, recycling the old copy first; prevEvent is left to the subclass and
     * must already be set, because its pressure is read here.
     */
    protected void updateEvents(MotionEvent event)
    {
        MotionEvent prev = this.prevEvent;
        MotionEvent curr = this.currEvent;
        if (curr != null)
        {
            curr.recycle();
            this.currEvent = null;
        }
        this.currEvent = MotionEvent.obtain(event);
        this.prevPressure = event.getPressure(event.getActionIndex());
        this.currPressure = prev.getPressure(prev.getActionIndex());
    }

    protected void resetState()
    {
        MotionEvent prev = this.prevEvent;
        if (prev != null)
        {
            prev.recycle();
            this.prevEvent = null;
        }
        MotionEvent curr = this.currEvent;
        if (curr != null)
        {
            curr.recycle();
            this.currEvent = null;
        }
        this.inProgress = false;
        this.velocityTracker.clear();
        this.smoothedVx = 0.0F;
        this.smoothedVy = 0.0F;
    }
}
