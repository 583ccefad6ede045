/*
 * An adapter that takes the same item listener as its parent and, during construction, fills its
 * own dashboard manager field from the application's dependency graph.
 */
package com.solvino.sunray.creations;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.DashboardManager;

import javax.inject.Inject;

public class AllRecentAdapter extends SourceWrapperAdapter {
    @Inject
    DashboardManager dashboardManager;

    public AllRecentAdapter(SourceWrapperViewListener sourceWrapperViewListener) {
        super(sourceWrapperViewListener);
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }
}
