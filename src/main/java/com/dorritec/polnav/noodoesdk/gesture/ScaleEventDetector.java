/*
 * Extends the platform ScaleGestureDetector to also report the time between consecutive touch
 * events. onTouchEvent keeps copies of the last two events and sets timeDelta before the platform
 * class runs, so listener callbacks fired during the same call can read it through getTimeDelta.
 */
package com.dorritec.polnav.noodoesdk.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ScaleEventDetector extends ScaleGestureDetector
{
    protected MotionEvent prevEvent = null;
    protected MotionEvent currEvent = null;
    protected long timeDelta;
    public ScaleEventDetector(Context context, OnScaleGestureListener listener)
    {
        super(context, listener);
    }

    public long getTimeDelta()
    {
        return timeDelta;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // Each call recycles the older copy and shifts the newer one into its place. On the first
        // call there is no earlier event and timeDelta is 0; otherwise events at 1000 and 1016 ms
        // give 16.
        if (this.prevEvent != null)
        {
            this.prevEvent.recycle();
            this.prevEvent = null;
        }
        this.prevEvent = this.currEvent;
        this.currEvent = MotionEvent.obtain(event);
        if (prevEvent != null && currEvent != null )
            this.timeDelta = currEvent.getEventTime() - prevEvent.getEventTime();
        else this.timeDelta=0;
        return super.onTouchEvent(event);
    }
}
