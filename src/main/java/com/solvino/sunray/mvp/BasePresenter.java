/*
 * Base presenter holding a Context and a CompositeDisposable, so that every subscription added to
 * it is disposed together by destroy().
 */
package com.solvino.sunray.mvp;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpNullObjectBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V extends MvpView> extends MvpNullObjectBasePresenter<V> {

        public CompositeDisposable compositeDisposable = new CompositeDisposable();

        private Context context;

        public BasePresenter(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        @Override
        public void destroy() {
            // After dispose(), the composite also disposes anything added to it later, right away.
            compositeDisposable.dispose();
        }
    }
