package com.solvino.sunray.mvp;

import androidx.fragment.app.Fragment;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.FragmentMvpDelegateImpl;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback;

/**
 * Fragment counterpart of BaseActivityMvpDelegateImpl. BaseMvpFragment inflates its own layout in
 * onCreateView, so the default Mosby behaviour is kept here.
 */
public class BaseFragmentMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> extends FragmentMvpDelegateImpl<V, P> {

    public BaseFragmentMvpDelegateImpl(Fragment fragment, MvpDelegateCallback<V, P> delegateCallback,
                                       boolean keepPresenterDuringScreenOrientationChange, boolean keepPresenterOnBackstack) {
        super(fragment, delegateCallback, keepPresenterDuringScreenOrientationChange, keepPresenterOnBackstack);
    }
}
