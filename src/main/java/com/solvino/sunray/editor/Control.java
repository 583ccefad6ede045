package com.solvino.sunray.editor;

import android.os.Bundle;

import java.util.UUID;

/**
 * A control of the editor, shown by a fragment of class {@code clz} that inherits {@code ControlFragment}.
 * <p/>
 * If an expert class is given, its fragment shows in the expert panel when the expert button is clicked on.
 * <p/>
 * The control's name is put into the fragment's arguments under the key {@code "arg_control_name"}.
 */

public class Control {
    /**
     * A fresh random id for every instance, so two controls with the same name still have
     * different ids.
     */
    final String id = UUID.randomUUID().toString();
    //     bind widget
    String widgetId;
    String name;
    Class clz;
    //    expert mode
    boolean hasExpertMode;
    Class expertClz;
    // extra arguments
    Bundle arguments;

    public Control(String widgetId, String name, Class clz, Class expertClz, Bundle arguments) {
        this.widgetId = widgetId;
        this.name = name;
        this.clz = clz;
        // hasExpertMode is true exactly when expertClz is non-null. The expert panel checks the
        // flag and then creates expertClz.
        if (expertClz != null) {
            hasExpertMode = true;
            this.expertClz = expertClz;
        } else {
            hasExpertMode = false;
            this.expertClz = null;
        }
        // May be null. When it is not null, the editor writes "arg_control_name" into this same
        // Bundle.
        this.arguments = arguments;
    }

    public Control(String widgetId, String name, Class clz) {
        this(widgetId, name, clz, null);
    }

    public Control(String widgetId, String name, Class clz, Class expertClz) {
        this(widgetId, name, clz, expertClz, null);
    }
}
