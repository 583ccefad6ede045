/*
 * Holds the creation and widget that a control edits, plus optional arguments and an expert-state
 * listener, and relays the creation's property changes to that listener. bindTarget must come
 * before observation, because the callback and getWidget depend on the widget it looks up. The
 * owning fragment registers the callback on start and removes it on stop. Each change, and each
 * firePropertyChanged call, ends in onPropertyChanged, which subclasses can extend and which
 * reports isActivated to the listener.
 */
package com.solvino.sunray.editor.controls;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.Observable;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.property.HasWidgetProperty;
import com.solvino.sunray.mvp.BasePresenter;

public class ControlPresenter<V extends ControlView> extends BasePresenter<V> {
    private SunrayCreation creation;
    private SunrayWidget widget;
    private Bundle arguments;

    private OnExpertStateChangedListener listener;

    public ControlPresenter(Context context) {
        super(context);
    }

    /**
     * A null or empty id throws IllegalArgumentException. Otherwise the widget is whatever the
     * creation returns for that id.
     */
    public void bindTarget(SunrayCreation creation, String widgetId) {
        this.creation = creation;
        if (TextUtils.isEmpty(widgetId)) {
            throw new IllegalArgumentException("Null widget id.");
        } else {
            this.widget = creation.findWidgetById(widgetId);
        }
    }

    public void setOnExpertModeStateChangedListener(OnExpertStateChangedListener listener) {
        this.listener = listener;
    }

    public void setArguments(Bundle bundle) {
        this.arguments = bundle;
    }

    public Bundle getArguments() {
        return this.arguments;
    }

    protected SunrayCreation getCreation() {
        return creation;
    }

    protected SunrayWidget getWidget() {
        return widget;
    }

    /**
     * Kept in a field so that the same instance can be removed again in
     * onUnbindPropertyChangedCallback.
     */
    private Observable.OnPropertyChangedCallback onPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // -9999: re-resolve the target widget from its parent before notifying
            if (-9999 == propertyId) {
                // Only a parent that implements HasWidgetProperty supplies a replacement;
                // otherwise the current widget is kept. Either way the change is forwarded with id
                // 0.
                SunrayWidget parent = widget.getParent();
                if (parent != null && parent instanceof HasWidgetProperty) {
                    widget = ((HasWidgetProperty) parent).getWidget();
                }
                ControlPresenter.this.onPropertyChanged(sender, 0);
            } else {
                ControlPresenter.this.onPropertyChanged(sender, propertyId);
            }
        }
    };

    protected void onBindPropertyChangedCallback() {
        if (creation != null) {
            creation.addOnPropertyChangedCallback(onPropertyChangedCallback);
        }

        // Runs even when creation is null, so the listener receives an initial state right away.
        onPropertyChanged(creation, 0);
    }

    protected void onUnbindPropertyChangedCallback() {
        if (creation != null) {
            creation.removeOnPropertyChangedCallback(onPropertyChangedCallback);
        }
    }

    public void onPropertyChanged(Observable sender, int propertyId) {
        if (listener != null) {
            listener.onExpertStateChanged(isActivated());
        }
    }

    public void firePropertyChanged() {
        onPropertyChanged(creation, 0);
    }

    /**
     * Returns false here; a subclass that overrides it decides the value the listener receives.
     */
    public boolean isActivated() {
        return false;
    }
}
