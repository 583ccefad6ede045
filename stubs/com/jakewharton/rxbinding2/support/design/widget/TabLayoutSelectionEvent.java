// Stand-in for rxbinding-design 2.2.0's TabLayoutSelectionEvent (see RxTabLayout): the tab that
// was selected.
package com.jakewharton.rxbinding2.support.design.widget;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutSelectionEvent {
    private final TabLayout.Tab tab;

    TabLayoutSelectionEvent(TabLayout.Tab tab) {
        this.tab = tab;
    }

    public TabLayout.Tab tab() {
        return tab;
    }
}
