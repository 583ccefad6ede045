/*
 * Sizes a FrameLayout to fill the space above the expert_container view, optionally capped by a
 * maxHeight style attribute. Measuring and layout both look that view up through the parent, and
 * layoutDependsOn makes the CoordinatorLayout handle it before this child.
 */
package com.solvino.sunray.editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.solvino.sunray.R;

public class PreviewContainerBehavior extends CoordinatorLayout.Behavior<FrameLayout> {
    /**
     * Read from the first PreviewContainer styleable attribute; it is 0 when absent, and 0 means
     * no cap.
     */
    private float maxHeight;

    public PreviewContainerBehavior(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreviewContainer);
            maxHeight = a.getDimension(0, 0);
            a.recycle();
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FrameLayout child, View dependency) {
        return dependency.getId() == getDependencyViewId();
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, FrameLayout child, int layoutDirection) {
        View dependency = parent.findViewById(getDependencyViewId());
        if (null != dependency) {
            // Fills from the top-left corner to the parent's width and to the parent's height less
            // the dependency's current height.
            child.layout(0, 0, parent.getWidth(), parent.getHeight() - dependency.getHeight());
            return true;
        }

        // Without the dependency view, the default CoordinatorLayout placement applies.
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, FrameLayout child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        View dependency = parent.findViewById(getDependencyViewId());
        // Example: a parent 1920 tall, 0 height used and a dependency 600 tall give 1320; a
        // maxHeight of 1000 then measures the child at exactly 1000, while 0 leaves it at 1320.
        int maxHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec) - heightUsed - dependency.getMeasuredHeight();

        child.measure(
                parentWidthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(
                        this.maxHeight == 0 ? maxHeight : Math.min(maxHeight, (int)this.maxHeight), View.MeasureSpec.EXACTLY)
        );

        // Returning true tells the parent that this behavior measured the child.
        return true;
    }
    
    private int getDependencyViewId() {
        return R.id.expert_container;
    }
}
