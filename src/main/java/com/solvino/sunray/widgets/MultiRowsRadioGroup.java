/*
 * Lets radio buttons nested inside row layouts share one RadioGroup's single choice. When a layout
 * is added as a child, its buttons at any depth get an id if they lack one and share a listener
 * that passes the checked button's id to the group's check; a button already checked is registered
 * at once.
 */
package com.solvino.sunray.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose buttons may stand in rows (layouts inside the group): checking any of them
 * checks it in the group, so one button of all rows is checked at a time.
 */
public class MultiRowsRadioGroup extends RadioGroup {

    private final CompoundButton.OnCheckedChangeListener rowButtonListener = (button, isChecked) -> {
        if (isChecked) {
            // Going through check makes the group record this id as its choice.
            check(button.getId());
        }
    };

    public MultiRowsRadioGroup(Context context) {
        super(context);
    }

    public MultiRowsRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Direct RadioButton children are left to RadioGroup's own handling; only buttons already
        // inside a row when it is added get hooked.
        if (!(child instanceof RadioButton) && child instanceof ViewGroup) {
            hookRowButtons((ViewGroup) child);
        }
    }

    private void hookRowButtons(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View view = row.getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton button = (RadioButton) view;
                // check(View.NO_ID) clears the group's choice, so a button without an id could not
                // be selected through it.
                if (button.getId() == View.NO_ID) {
                    button.setId(View.generateViewId());
                }
                // Replaces any checked-change listener the button already had.
                button.setOnCheckedChangeListener(rowButtonListener);
                if (button.isChecked()) {
                    check(button.getId());
                }
            } else if (view instanceof ViewGroup) {
                hookRowButtons((ViewGroup) view);
            }
        }
    }
}
