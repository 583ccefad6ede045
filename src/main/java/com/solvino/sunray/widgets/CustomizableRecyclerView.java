/*
 * RecyclerView whose fling gesture can be switched off through the flingable XML attribute.
 */
package com.solvino.sunray.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;

public class CustomizableRecyclerView extends RecyclerView {
    /**
     * Defaults to true, so views built in code or without the attribute fling as usual.
     */
    private boolean flingable = true;

    public CustomizableRecyclerView(Context context) {
        super(context);
    }

    public CustomizableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomizableRecyclerView);
            flingable = array.getBoolean(R.styleable.CustomizableRecyclerView_flingable, true);
            array.recycle();
        }
    }

    public CustomizableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            // This constructor also passes defStyle, so a theme style can supply the flag.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomizableRecyclerView, defStyle, 0);
            flingable = array.getBoolean(R.styleable.CustomizableRecyclerView_flingable, true);
            array.recycle();
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // When disabled, returns false without starting a fling, so the list does not keep moving
        // after the finger lifts; drag scrolling goes through other paths and is unaffected.
        if (flingable)
            return super.fling(velocityX, velocityY);
        return false;
    }
}
