/*
 * Base class for the widget renderers: it holds the host view, posts redraw requests to it, gives
 * access to its Context, and lazily loads a default font. Subclasses supply draw and getWidget,
 * and may override drawBoundingRect.
 */
package com.solvino.sunray.render.renderers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;

import com.solvino.sunray.Config;
import com.solvino.sunray.model.creation.SunrayWidget;

public abstract class WidgetRenderer {

    /**
     * Static, so it is shared by every renderer. Each constructor given a non-null view sets it
     * again, and subclasses build selector image paths from it.
     */
    public static String framesPath;

    private View view;
    private Typeface defaultFont;

    public WidgetRenderer(View view){
        this.view = view;
        // A null view is allowed here, but getContext then throws a NullPointerException and
        // invalidate does nothing.
        if (this.view != null) {
            framesPath = this.view.getContext().getFilesDir().getAbsolutePath() + "/preset/frames";
        }
    }

    public abstract void draw(final Canvas canvas);

    public void drawBoundingRect(final Canvas canvas) {

    }

    public abstract SunrayWidget getWidget();

    public void invalidate(){
        // Posting through the view's handler lets image-load callbacks call this from any thread.
        // When the view is not attached its handler is null and the request is dropped.
        if (view != null && view.getHandler() != null) {
            view.getHandler().post(() -> view.invalidate());
        }
    }

    public Context getContext(){
        return view.getContext();
    }

    protected Typeface getDefaultFont(Context context) {
        if (context == null) {
            throw new NullPointerException("Context can't be null");
        }

        // Loaded on first use and cached per renderer instance; later calls ignore the context
        // argument.
        if (defaultFont == null) {
            defaultFont = Typeface.createFromAsset(context.getAssets(), Config.Font.INSTANCE.getFontAssetPath("BebasNeueRegular"));
        }

        return defaultFont;
    }
}
