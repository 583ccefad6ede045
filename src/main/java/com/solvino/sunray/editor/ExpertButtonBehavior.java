/*
 * Pins its child just above the view with id expert_container, aligned to that view's end edge,
 * and moves the child again whenever that view changes.
 */
package com.solvino.sunray.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.solvino.sunray.R;

public class ExpertButtonBehavior extends CoordinatorLayout.Behavior<View> {
    public ExpertButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency.getId() == getDependencyViewId();
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)child.getLayoutParams();
        if (layoutParams.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            child.setX(dependency.getX() + layoutParams.getMarginEnd());
        } else {
            // Left-to-right example: a dependency at x 0 that is 1080 wide, a child 150 wide and
            // an end margin of 16 give x = 1080 - 150 - 16 = 914.
            child.setX(dependency.getX() + dependency.getWidth() - child.getWidth() - layoutParams.getMarginEnd());
        }
        // This y puts the child's bottom edge bottomMargin above the dependency's top.
        child.setY(dependency.getY() - child.getHeight() - layoutParams.bottomMargin);

        // Returning true tells the CoordinatorLayout that the child's position changed.
        return true;
    }

    private int getDependencyViewId() {
        return R.id.expert_container;
    }
}
