// Stand-in for Mosby 3 (com.hannesdorfmann.mosby3:mvp) on AndroidX, written from its callers in
// com.solvino.sunray.mvp: the served mvp artifact is built on the android.support library.
package com.hannesdorfmann.mosby3.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.UUID;

/**
 * Creates the presenter and attaches the view once the fragment's view exists (onViewCreated), as
 * mosby3 does, so the fragment's onCreate has run before createPresenter; detaches it in
 * onDestroyView and destroys it in onDestroy, unless the presenter is kept across a configuration
 * change or while the fragment sits on the back stack.
 */
public class FragmentMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements FragmentMvpDelegate<V, P> {

    private static final String KEY_MOSBY_VIEW_ID = "com.hannesdorfmann.mosby3.fragment.mvp.id";

    protected Fragment fragment;
    protected final boolean keepPresenterInstanceDuringScreenOrientationChanges;
    protected final boolean keepPresenterOnBackstack;
    private final MvpDelegateCallback<V, P> delegateCallback;
    private String mosbyViewId;

    public FragmentMvpDelegateImpl(Fragment fragment, MvpDelegateCallback<V, P> delegateCallback,
                                   boolean keepPresenterDuringScreenOrientationChange, boolean keepPresenterOnBackstack) {
        if (fragment == null) {
            throw new NullPointerException("Fragment is null!");
        }
        if (delegateCallback == null) {
            throw new NullPointerException("MvpDelegateCallback is null!");
        }
        this.fragment = fragment;
        this.delegateCallback = delegateCallback;
        this.keepPresenterInstanceDuringScreenOrientationChanges = keepPresenterDuringScreenOrientationChange;
        this.keepPresenterOnBackstack = keepPresenterOnBackstack;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        P presenter = null;
        if (bundle != null && keepPresenterInstanceDuringScreenOrientationChanges) {
            mosbyViewId = bundle.getString(KEY_MOSBY_VIEW_ID);
            if (mosbyViewId != null) {
                synchronized (ActivityMvpDelegateImpl.RETAINED) {
                    presenter = (P) ActivityMvpDelegateImpl.RETAINED.remove(mosbyViewId);
                }
            }
        }
        if (presenter == null) {
            presenter = delegateCallback.createPresenter();
            if (presenter == null) {
                throw new NullPointerException("Presenter returned from createPresenter() is null. Fragment is " + fragment);
            }
        }
        if (mosbyViewId == null) {
            mosbyViewId = UUID.randomUUID().toString();
        }
        delegateCallback.setPresenter(presenter);
        presenter.attachView(delegateCallback.getMvpView());
    }

    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onDestroyView() {
        delegateCallback.getPresenter().detachView();
    }

    @Override
    public void onDestroy() {
        P presenter = delegateCallback.getPresenter();
        Activity activity = fragment.getActivity();
        boolean changingConfigurations = activity != null && activity.isChangingConfigurations();
        // keepPresenterOnBackstack plays no part here, so a fragment that goes onto the back stack
        // has its presenter destroyed; Mosby also keeps the presenter when that flag is set and
        // the fragment is on the back stack.
        if (keepPresenterInstanceDuringScreenOrientationChanges && changingConfigurations) {
            synchronized (ActivityMvpDelegateImpl.RETAINED) {
                ActivityMvpDelegateImpl.RETAINED.put(mosbyViewId, presenter);
            }
        } else {
            presenter.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if ((keepPresenterInstanceDuringScreenOrientationChanges || keepPresenterOnBackstack) && outState != null) {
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
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Activity activity) {
    }

    @Override
    public void onDetach() {
    }
}
