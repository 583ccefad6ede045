package com.dorritec.polnav.noodoesdk.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Base class for gestures that read the vector from pointer 0 to pointer 1 in both the anchor and
 * the current event.
 */
public abstract class TwoFingerGestureDetector extends BaseGestureDetector
{
    private final float edgeSlop;
    protected float prevVectorX;
    protected float prevVectorY;
    protected float currVectorX;
    protected float currVectorY;
    public TwoFingerGestureDetector(Context paramContext)
    {
        super(paramContext);
        // Edge band width in pixels, scaled for the display density.
        this.edgeSlop = ViewConfiguration.get(paramContext).getScaledEdgeSlop();
    }

    /**
     * Returns 0 when the event has fewer than paramInt + 1 pointers.
     */
    protected static float getPointerX(MotionEvent paramMotionEvent, int paramInt)
    {
        float f = paramMotionEvent.getRawX() - paramMotionEvent.getX();
        if (paramInt < paramMotionEvent.getPointerCount()) {
            return paramMotionEvent.getX(paramInt) + f;
        }
        return 0.0F;
    }

    protected static float getPointerY(MotionEvent paramMotionEvent, int paramInt)
    {
        float f = paramMotionEvent.getRawY() - paramMotionEvent.getY();
        if (paramInt < paramMotionEvent.getPointerCount()) {
            return paramMotionEvent.getY(paramInt) + f;
        }
        return 0.0F;
    }

    /**
     * Both the anchor and the new event must carry at least two pointers, since index 1 is read
     * from each.
     */
    protected void updateEvents(MotionEvent paramMotionEvent)
    {
        super.updateEvents(paramMotionEvent);
        MotionEvent localMotionEvent = this.prevEvent;
        float f1 = localMotionEvent.getX(0);
        float f2 = localMotionEvent.getY(0);
        float f3 = localMotionEvent.getX(1);
        float f4 = localMotionEvent.getY(1);
        // Vector from the first finger to the second finger in the anchor event.
        this.prevVectorX = (f3 - f1);
        this.prevVectorY = (f4 - f2);
        float f5 = paramMotionEvent.getX(0);
        float f6 = paramMotionEvent.getY(0);
        float f7 = paramMotionEvent.getX(1);
        float f8 = paramMotionEvent.getY(1);
        this.currVectorX = (f7 - f5);
        this.currVectorY = (f8 - f6);
    }

    /**
     * True when either of the first two pointers lies within edgeSlop of any display edge. With a
     * width of 1080 and a slop of 24, the right band starts above 1056.
     */
    protected boolean isEdgeTouched(MotionEvent paramMotionEvent)
    {
        DisplayMetrics localDisplayMetrics = this.context.getResources().getDisplayMetrics();
        float f1 = localDisplayMetrics.widthPixels - this.edgeSlop;
        float f2 = localDisplayMetrics.heightPixels - this.edgeSlop;
        float f3 = paramMotionEvent.getRawX();
        float f4 = paramMotionEvent.getRawY();
        float f5 = getPointerX(paramMotionEvent, 1);
        float f6 = getPointerY(paramMotionEvent, 1);
        boolean bool1 = (f3 < this.edgeSlop) || (f4 < this.edgeSlop) || (f3 > f1) || (f4 > f2);
        boolean bool2 = (f5 < this.edgeSlop) || (f6 < this.edgeSlop) || (f5 > f1) || (f6 > f2);
        // These three checks together amount to bool1 || bool2.
        if ((bool1) && (bool2))
            return true;
        if (bool1)
            return true;
        return bool2;
    }
}
