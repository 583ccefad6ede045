// Stand-in for rxbinding-design 2.2.0's RxTabLayout (served, but typed on the old
// android.support.design TabLayout), written from its caller on Material's TabLayout:
// selectionEvents(tabLayout) emits the selected tab first, then every tab selected or reselected.
package com.jakewharton.rxbinding2.support.design.widget;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;

public final class RxTabLayout {
    private RxTabLayout() {
    }

    public static Observable<TabLayoutSelectionEvent> selectionEvents(final TabLayout view) {
        return Observable.create(emitter -> {
            TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    emitter.onNext(new TabLayoutSelectionEvent(tab));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    emitter.onNext(new TabLayoutSelectionEvent(tab));
                }
            };
            TabLayout.Tab selected = view.getTabAt(view.getSelectedTabPosition());
            if (selected != null) {
                emitter.onNext(new TabLayoutSelectionEvent(selected));
            }
            view.addOnTabSelectedListener(listener);
            emitter.setCancellable(() -> view.removeOnTabSelectedListener(listener));
        });
    }
}
