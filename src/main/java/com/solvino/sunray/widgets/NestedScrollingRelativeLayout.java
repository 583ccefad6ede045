/*
 * Forwards the nested scrolling of child views to an outer NestedScrollingParent supplied through
 * setNestedScrollingParent. A scroll is accepted only when that parent is set and accepts it; that
 * parent then gets each pre-scroll, scroll and fling, while this layout keeps RelativeLayout's own
 * start and stop handling.
 */
package com.solvino.sunray.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.NestedScrollingParent;

/**
 * A RelativeLayout that hands the nested scrolling of its children to a parent set from outside,
 * so that a scrolling list inside it can resize the layout.
 */
public class NestedScrollingRelativeLayout extends RelativeLayout {
    private NestedScrollingParent nestedScrollingParent;

    public NestedScrollingRelativeLayout(Context context) {
        super(context);
    }

    public NestedScrollingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedScrollingParent(NestedScrollingParent nestedScrollingParent) {
        this.nestedScrollingParent = nestedScrollingParent;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Without a parent the scroll is declined, so the callbacks below are not delivered for
        // it.
        return nestedScrollingParent != null
                && nestedScrollingParent.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        // Requires nestedScrollingParent to be set; this and the scroll and fling callbacks below
        // come only after onStartNestedScroll accepted, which needs it.
        nestedScrollingParent.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        if (nestedScrollingParent != null) {
            nestedScrollingParent.onStopNestedScroll(target);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        nestedScrollingParent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The outer parent writes what it takes into consumed, x at 0 and y at 1; the child
        // scrolls with the rest, e.g. dy 30 with 20 consumed leaves 10.
        nestedScrollingParent.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // True when the parent consumed the fling.
        return nestedScrollingParent.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return nestedScrollingParent.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        // The outer parent's axes when one is set, else the layout's own.
        return nestedScrollingParent != null ? nestedScrollingParent.getNestedScrollAxes() : super.getNestedScrollAxes();
    }
}
