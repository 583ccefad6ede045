// Stand-in for Mosby 3 (com.hannesdorfmann.mosby3:mvp) on AndroidX, written from its callers in
// com.solvino.sunray.mvp: the served mvp artifact is built on the android.support library.
package com.hannesdorfmann.mosby3.mvp.delegate;

import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/** The activity lifecycle calls an MvpActivity forwards to its delegate. */
public interface ActivityMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    void onCreate(Bundle bundle);

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onRestart();

    void onContentChanged();

    void onSaveInstanceState(Bundle outState);

    void onPostCreate(Bundle savedInstanceState);
}
