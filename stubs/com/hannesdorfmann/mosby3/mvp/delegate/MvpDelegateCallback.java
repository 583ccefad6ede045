// Stand-in for Mosby 3 (com.hannesdorfmann.mosby3:mvp) on AndroidX, written from its callers in
// com.solvino.sunray.mvp: the served mvp artifact is built on the android.support library.
package com.hannesdorfmann.mosby3.mvp.delegate;

import androidx.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/** What a delegate needs from the activity or fragment it serves. */
public interface MvpDelegateCallback<V extends MvpView, P extends MvpPresenter<V>> {

    @NonNull
    P createPresenter();

    P getPresenter();

    void setPresenter(P presenter);

    V getMvpView();
}
