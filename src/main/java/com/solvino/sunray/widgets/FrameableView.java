/*
 * Base view that lets one Callback observe each draw pass.
 */
package com.solvino.sunray.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class FrameableView extends View {
    public FrameableView(Context context) {
        super(context);
    }

    public FrameableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrameableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Null means no callback and no toggling of the drawing cache.
     */
    private Callback callback;

    public void setCallback(final Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    /**
     * While a callback is set, the drawing cache is enabled before the base drawing and disabled
     * again after the callback's onDraw returns. In a subclass that calls super.onDraw first, such
     * as CreationView, the callback therefore fires before the subclass draws its own content.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (callback != null) {
            setDrawingCacheEnabled(true);
        }
        super.onDraw(canvas);
        if (callback != null) {
            callback.onDraw();
            setDrawingCacheEnabled(false);
        }
    }

    public interface Callback {
        void onDraw();
    }
}
