/*
 * Base for two-finger detectors. updateEvents extends the base version by storing, for both the
 * baseline and the new event, the vector from pointer 0 to pointer 1, which subclasses then
 * compare. isEdgeTouched tests whether either finger lies within the system edge slop of the
 * screen. updateEvents reads pointer index 1 of both events, so it must only run while both have
 * at least two pointers.
 */
package com.dorritec.polnav.noodoesdk.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoFingerGestureDetector extends BaseGestureDetector
{
    private final float edgeSlop;
    protected float prevVectorX;
    protected float prevVectorY;
    protected float currVectorX;
    protected float currVectorY;
    public TwoFingerGestureDetector(Context context)
    {
        super(context);
        // Scaled for the device density, so the edge band is in pixels like the raw coordinates it
        // is compared with.
        this.edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    /**
     * Returns 0 when the event has fewer than pointerIndex + 1 pointers.
     */
    protected static float getPointerX(MotionEvent event, int pointerIndex)
    {
        // Raw coordinates are given only for the first pointer, so that pointer's offset from view
        // coordinates is added to the requested pointer to place it on the screen.
        float offsetX = event.getRawX() - event.getX();
        if (pointerIndex < event.getPointerCount()) {
            return event.getX(pointerIndex) + offsetX;
        }
        return 0.0F;
    }

    protected static float getPointerY(MotionEvent event, int pointerIndex)
    {
        float offsetY = event.getRawY() - event.getY();
        if (pointerIndex < event.getPointerCount()) {
            return event.getY(pointerIndex) + offsetY;
        }
        return 0.0F;
    }

    protected void updateEvents(MotionEvent event)
    {
        super.updateEvents(event);
        MotionEvent prev = this.prevEvent;
        float prevX0 = prev.getX(0);
        float prevY0 = prev.getY(0);
        float prevX1 = prev.getX(1);
        float prevY1 = prev.getY(1);
        // Pointers at (100,200) and (300,200) give the vector (200,0).
        this.prevVectorX = (prevX1 - prevX0);
        this.prevVectorY = (prevY1 - prevY0);
        float currX0 = event.getX(0);
        float currY0 = event.getY(0);
        float currX1 = event.getX(1);
        float currY1 = event.getY(1);
        this.currVectorX = (currX1 - currX0);
        this.currVectorY = (currY1 - currY0);
    }

    protected boolean isEdgeTouched(MotionEvent event)
    {
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        // With a width of 1080 and a slop of 24, the right band starts beyond 1056, so a finger at
        // 1060 counts as at the edge.
        float rightEdge = metrics.widthPixels - this.edgeSlop;
        float bottomEdge = metrics.heightPixels - this.edgeSlop;
        float x0 = event.getRawX();
        float y0 = event.getRawY();
        // A missing second pointer reads as 0, which falls in the left and top bands whenever the
        // slop is positive.
        float x1 = getPointerX(event, 1);
        float y1 = getPointerY(event, 1);
        boolean firstAtEdge = (x0 < this.edgeSlop) || (y0 < this.edgeSlop) || (x0 > rightEdge) || (y0 > bottomEdge);
        boolean secondAtEdge = (x1 < this.edgeSlop) || (y1 < this.edgeSlop) || (x1 > rightEdge) || (y1 > bottomEdge);
        // These three checks together amount to firstAtEdge || secondAtEdge.
        if ((firstAtEdge) && (secondAtEdge))
            return true;
        if (firstAtEdge)
            return true;
        return secondAtEdge;
    }
}
