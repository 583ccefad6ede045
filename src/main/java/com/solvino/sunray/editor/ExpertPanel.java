package com.solvino.sunray.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The editor's expert panel under the preview: EditorActivity puts the current control's expert
 * fragment in it and animates its height open and closed. The preview and expert button
 * behaviors lay themselves out against it.
 */
public class ExpertPanel extends FrameLayout {
    public ExpertPanel(Context context) {
        super(context);
    }

    public ExpertPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpertPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
