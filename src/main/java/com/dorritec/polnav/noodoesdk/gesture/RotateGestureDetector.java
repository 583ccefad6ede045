/*
 * Detects two-finger rotation from the angle between the finger-0-to-finger-1 vectors of the
 * baseline event and of the current event. A gesture can only begin on an ACTION_MOVE with two or
 * more pointers. It resets state, takes that event as the baseline, and calls onRotateBegin unless
 * a finger lies in the screen edge band. While in progress, onRotate fires for turns over 0.5
 * degrees, and the baseline advances only when it returns true; a finger lifting or a cancel ends
 * the gesture.
 */
package com.dorritec.polnav.noodoesdk.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector extends TwoFingerGestureDetector
{
    private final OnRotateGestureListener listener;
    private boolean edgeFlag;
    public RotateGestureDetector(Context context, OnRotateGestureListener listener)
    {
        super(context);
        this.listener = listener;
    }

    protected void onInProgressEvent(int action, MotionEvent event)
    {
        switch (action)
        {
            default:
                return;
            // The event still holds the finger being lifted, so both pointer indices are valid for
            // updateEvents.
            case MotionEvent.ACTION_POINTER_UP:
                updateEvents(event);
                if (!this.edgeFlag) {
                    this.listener.onRotateEnd(this);
                }
                resetState();
                return;
            case MotionEvent.ACTION_CANCEL:
                if (!this.edgeFlag) {
                    this.listener.onRotateEnd(this);
                }
                resetState();
                return;
            case MotionEvent.ACTION_MOVE:
                updateEvents(event);
                if ((this.prevPressure / this.currPressure > 0.5F)
                        && (Math.abs(getRotationDegrees()) > 0.5D))
                    if (this.listener.onRotate(this))
                    {
                        this.prevEvent.recycle();
                        this.prevEvent = MotionEvent.obtain(event);
                    }
                return;
        }
    }

    protected void onStartEvent(int action, MotionEvent event)
    {
        if (action != MotionEvent.ACTION_MOVE) {
            return;
        }
        if (event.getPointerCount() < 2) {
            return;
        }
        resetState();
        this.prevEvent = MotionEvent.obtain(event);
        updateEvents(event);
        // When a finger starts near an edge, inProgress stays false and the next move tries again
        // from scratch.
        this.edgeFlag = isEdgeTouched(event);
        if (!this.edgeFlag) {
            this.inProgress = this.listener.onRotateBegin(this);
        }
    }

    protected void resetState()
    {
        super.resetState();
        this.edgeFlag = false;
    }

    /**
     * Baseline angle minus current angle: a vector turning from (100,0) to (0,100) gives 0 - 90 =
     * -90 degrees.
     */
    public float getRotationDegrees()
    {
        return (float)((Math.atan2(this.prevVectorY, this.prevVectorX) - Math.atan2(this.currVectorY, this.currVectorX))
                * 180.0D / Math.PI);
    }

    public static abstract interface OnRotateGestureListener
    {
        /**
         * Returning true makes this event the new baseline for later rotation.
         */
        public abstract boolean onRotate(RotateGestureDetector detector);

        public abstract boolean onRotateBegin(RotateGestureDetector detector);

        public abstract void onRotateEnd(RotateGestureDetector detector);
    }

    public static abstract class SimpleOnRotateGestureListener
            implements RotateGestureDetector.OnRotateGestureListener
    {
    }
}
