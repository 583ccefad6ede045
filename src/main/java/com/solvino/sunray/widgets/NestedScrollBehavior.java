/*
 * App bar behavior that keeps the app bar out of nested scrolls started by scrolling views placed
 * inside the app bar itself. Both overrides walk up the scrolling target's parents looking for the
 * app bar. onStartNestedScroll declines such scrolls and blocks touch interception, and
 * onStopNestedScroll lifts that block again.
 */
package com.solvino.sunray.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild;

import com.google.android.material.appbar.AppBarLayout;

public class NestedScrollBehavior extends AppBarLayout.Behavior {

    public NestedScrollBehavior() {
    }

    public NestedScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        // Any other scroll is accepted on every axis without consulting the base class, so
        // nestedScrollAxes is ignored.
        if (target instanceof NestedScrollingChild) {
            ViewParent parentScrollingChild = target.getParent();
            boolean isInside = false;
            while (parentScrollingChild != null) {
                if (parentScrollingChild == child) {
                    isInside = true;
                    break;
                }
                parentScrollingChild = parentScrollingChild.getParent();

            }
            if (isInside) {
                // Keeps the target's direct parent from taking over the touch stream while the
                // inner view scrolls.
                target.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target) {
        // Repeats the same ancestor search, so the block is released only for targets inside the
        // app bar; the base handling always runs afterwards.
        if (target instanceof NestedScrollingChild) {
            ViewParent parentScrollingChild = target.getParent();
            boolean isInside = false;
            while (parentScrollingChild != null) {
                if (parentScrollingChild == child) {
                    isInside = true;
                    break;
                }
                parentScrollingChild = parentScrollingChild.getParent();

            }
            if (isInside) {
                target.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }
}
