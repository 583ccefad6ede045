// Stand-in for rxbinding-support-v4 2.2.0's RxSwipeRefreshLayout (served, but typed on the old
// android.support.v4 SwipeRefreshLayout), written from its callers on AndroidX's
// SwipeRefreshLayout: refreshes(view) emits on each pull to refresh until disposed.
package com.jakewharton.rxbinding2.support.v4.widget;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.Observable;

public final class RxSwipeRefreshLayout {
    private RxSwipeRefreshLayout() {
    }

    public static Observable<Object> refreshes(final SwipeRefreshLayout view) {
        return Observable.create(emitter -> {
            view.setOnRefreshListener(() -> emitter.onNext(Boolean.TRUE));
            emitter.setCancellable(() -> view.setOnRefreshListener(null));
        });
    }
}
