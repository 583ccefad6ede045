// Stand-in for Mosby 3 (com.hannesdorfmann.mosby3:mvp) on AndroidX, written from its callers in
// com.solvino.sunray.mvp: the served mvp artifact is built on the android.support library.
package com.hannesdorfmann.mosby3.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Creates the presenter in onCreate, attaches the view, and detaches/destroys it in onDestroy.
 * With keepPresenterInstance the presenter survives a configuration change: it is parked under
 * an id saved in the instance state and picked up again by the re-created activity.
 */
public class ActivityMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements ActivityMvpDelegate<V, P> {

    static final String KEY_MOSBY_VIEW_ID = "com.hannesdorfmann.mosby3.activity.mvp.id";

    /**
     * Retained presenters wait in this static map, shared with FragmentMvpDelegateImpl, until a
     * re-created view removes them by id; Mosby itself keeps them in a cache scoped to the
     * activity through its PresenterManager.
     */
    static final Map<String, MvpPresenter<?>> RETAINED = new HashMap<>();

    protected Activity activity;
    protected boolean keepPresenterInstance;
    private final MvpDelegateCallback<V, P> delegateCallback;
    private String mosbyViewId;

    public ActivityMvpDelegateImpl(Activity activity, MvpDelegateCallback<V, P> delegateCallback,
                                   boolean keepPresenterInstance) {
        if (activity == null) {
            throw new NullPointerException("Activity is null!");
        }
        if (delegateCallback == null) {
            throw new NullPointerException("MvpDelegateCallback is null!");
        }
        this.activity = activity;
        this.delegateCallback = delegateCallback;
        this.keepPresenterInstance = keepPresenterInstance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle bundle) {
        P presenter = null;
        if (bundle != null && keepPresenterInstance) {
            mosbyViewId = bundle.getString(KEY_MOSBY_VIEW_ID);
            if (mosbyViewId != null) {
                synchronized (RETAINED) {
                    presenter = (P) RETAINED.remove(mosbyViewId);
                }
            }
        }
        if (presenter == null) {
            presenter = delegateCallback.createPresenter();
            if (presenter == null) {
                throw new NullPointerException("Presenter returned from createPresenter() is null. Activity is " + activity);
            }
        }
        if (mosbyViewId == null) {
            mosbyViewId = UUID.randomUUID().toString();
        }
        delegateCallback.setPresenter(presenter);
        presenter.attachView(delegateCallback.getMvpView());
    }

    @Override
    public void onDestroy() {
        P presenter = delegateCallback.getPresenter();
        boolean retain = keepPresenterInstance && activity.isChangingConfigurations();
        presenter.detachView();
        if (retain) {
            synchronized (RETAINED) {
                RETAINED.put(mosbyViewId, presenter);
            }
        } else {
            presenter.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (keepPresenterInstance && outState != null) {
            outState.putString(KEY_MOSBY_VIEW_ID, mosbyViewId);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
    }
}
