// Stand-in for rxbinding-design 2.2.0's RxAppBarLayout (served, but typed on the old
// android.support.design AppBarLayout), written from its caller on Material's AppBarLayout:
// offsetChanges(appBarLayout) emits each vertical offset until disposed.
package com.jakewharton.rxbinding2.support.design.widget;

import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.Observable;

public final class RxAppBarLayout {
    private RxAppBarLayout() {
    }

    public static Observable<Integer> offsetChanges(final AppBarLayout view) {
        return Observable.create(emitter -> {
            AppBarLayout.OnOffsetChangedListener listener = (appBar, offset) -> emitter.onNext(offset);
            view.addOnOffsetChangedListener(listener);
            emitter.setCancellable(() -> view.removeOnOffsetChangedListener(listener));
        });
    }
}
