/*
 * Extends the Mosby activity delegate so that, for activities derived from BaseMvpActivity,
 * onCreate sets the layout from getLayout() as the content view and applies the app's navigation
 * bar colour. Other activities get the parent behaviour unchanged.
 */
package com.solvino.sunray.mvp;

import android.app.Activity;
import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegateImpl;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback;
import com.solvino.sunray.utils.ActivityUtilsKt;

public class BaseActivityMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> extends ActivityMvpDelegateImpl<V, P> {

    public BaseActivityMvpDelegateImpl(Activity activity, MvpDelegateCallback<V, P> delegateCallback,
                                       boolean keepPresenterInstance) {
        super(activity, delegateCallback, keepPresenterInstance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (activity instanceof BaseMvpActivity) {
            activity.setContentView(((BaseMvpActivity)activity).getLayout());

            ActivityUtilsKt.applySunrayNavigationBarColor(activity);
        }

        // Runs after setContentView, so the parent's presenter setup happens with the layout
        // already in place.
        super.onCreate(savedInstanceState);
    }
}
