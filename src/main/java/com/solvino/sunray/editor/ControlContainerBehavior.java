/*
 * Sizes the control container in a CoordinatorLayout from the preview container's measured height.
 * Each measure pass gives the child exactly the height left under the preview, capped at the first
 * positive leftover height seen.
 */
package com.solvino.sunray.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.solvino.sunray.R;

/**
 * Keeps the control container below the preview container, its height never above
 * the height that was available on the first layout.
 */

public class ControlContainerBehavior extends CoordinatorLayout.Behavior<FrameLayout> {

    private int firstLayoutMaxHeight;

    public ControlContainerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Declaring the dependency makes CoordinatorLayout measure the preview container before this
     * child, so its measured height is current in onMeasureChild.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FrameLayout child,
                                   View dependency) {
        return dependency.getId() == getDependencyViewId();
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, FrameLayout child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        View dependencyView = parent.findViewById(getDependencyViewId());
        int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec)
                - heightUsed - dependencyView.getMeasuredHeight();

        // The cap is set only once. If the first pass leaves 500 pixels and a later pass leaves
        // 600, the child still gets min(500, 600) = 500. A later 300 gives 300.
        if (firstLayoutMaxHeight == 0 && availableHeight > 0) {
            firstLayoutMaxHeight = availableHeight;
        }
        child.measure(parentWidthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(Math.min(firstLayoutMaxHeight, availableHeight), View.MeasureSpec.EXACTLY));
        return true;
    }

    private int getDependencyViewId() {
        return R.id.preview_container;
    }

}
