/*
 * Pairs a view with a widget so that getWidget can return it, while the draw override leaves the
 * canvas untouched.
 */
package com.solvino.sunray.render.renderers.proxy;

import android.graphics.Canvas;
import android.view.View;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.render.renderers.WidgetRenderer;

public class ProxyRenderer extends WidgetRenderer {
    /**
     * Set once by the constructor and returned as is.
     */
    private SunrayWidget widget;

    public ProxyRenderer(View view,SunrayWidget widget) {
        super(view);
        this.widget=widget;
    }

    @Override
    public SunrayWidget getWidget() {
        return widget;
    }

    @Override
    public void draw(Canvas canvas) {

    }
}
