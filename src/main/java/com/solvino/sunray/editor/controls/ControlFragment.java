/*
 * Base fragment for editor controls that lets an owner configure the presenter from outside, and
 * ties the presenter's property observation to the fragment's start and stop. An owner sets a
 * ControlPresenterBinder and an expert-state binder before the presenter exists. A subclass's
 * createPresenter then calls bindPresenter, which applies both. showControls nests a divider
 * compound of two child controls that edit this control's widget.
 */
package com.solvino.sunray.editor.controls;

import android.os.Bundle;

import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BaseMvpFragment;

public abstract class ControlFragment<V extends ControlView, P extends ControlPresenter<V>> extends BaseMvpFragment<V, P> {

    public static final String ARG_CONFIG = "arg_config";
    public static final String ARG_CONTROL_NAME = "arg_control_name";

    private ControlPresenterBinder binder;

    private OnExpertStateChangedListenerBinder onExpertStateChangedListenerBinder;

    public void setBinder(ControlPresenterBinder binder) {
        this.binder = binder;
    }

    public void setOnExpertStateChangedListenerBinder(OnExpertStateChangedListenerBinder onExpertStateChangedListenerBinder) {
        this.onExpertStateChangedListenerBinder = onExpertStateChangedListenerBinder;
    }

    /**
     * Both binders are optional. A binder set after this has run is not applied by it.
     */
    protected void bindPresenter(ControlPresenter presenter) {
        if (binder != null) {
            binder.bind(presenter, null);
        }
        bindExpertStateChangedListener();
    }

    /**
     * An expert panel's controls: the first and, under a divider, the second (null for none) in
     * the panel's fragment_container, each editing this fragment's widget through its presenter
     * (a ControlPresenterBinder).
     */
    protected void showControls(Class first, Class second) {
        CompoundControlFragment controls = DividerCompoundControlFragment.newInstance(first, second);
        // The presenter must implement ControlPresenterBinder, or this cast fails when a child
        // binds.
        controls.setBinder((presenter, control) -> ((ControlPresenterBinder) getPresenter()).bind(presenter, null));
        controls.setArguments(getArguments() != null ? getArguments() : new Bundle());
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, controls).commit();
    }

    public void bindExpertStateChangedListener() {
        if (onExpertStateChangedListenerBinder != null) {
            onExpertStateChangedListenerBinder.bind(presenter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Observation runs only while the fragment is started. Registering also pushes one change
        // at once, so the view reflects the current state.
        getPresenter().onBindPropertyChangedCallback();
    }

    @Override
    public void onStop() {
        super.onStop();

        getPresenter().onUnbindPropertyChangedCallback();
    }
}
