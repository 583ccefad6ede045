/*
 * Backs the creation entry screen. It fixes the list of four creation types and allows type
 * selection only with a network connection. A tap on a recent navigation creation becomes a
 * request to open the navigation screen. Its collaborators come from the app component during
 * construction, where it also registers as a dashboard listener, though every dashboard callback
 * here is empty.
 */
package com.solvino.sunray.creations;

import android.content.Context;
import android.net.Uri;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.mvp.BasePresenter;

import javax.inject.Inject;

public class CreationEntryPresenter extends BasePresenter<CreationEntryView>
        implements DashboardManager.DashboardListener {
    @Inject
    CreationCache creationCache;
    @Inject
    DashboardManager dashboardManager;
    @Inject
    EventManager eventManager;

    /**
     * Set by loadData and indexed by selectCreationType, so loadData must run first; the view may
     * reverse this same array in place for RTL.
     */
    private CreationManager.CreationType[] listCreationType;

    CreationEntryPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
        // Must follow the inject call, since dashboardManager is only set once injection runs.
        dashboardManager.registerDashboardListener(this);
    }

    public void loadData() {
        listCreationType = new CreationManager.CreationType[]{
                CreationManager.CreationType.CLOCK,
                CreationManager.CreationType.WEATHER,
                CreationManager.CreationType.SPEED,
                CreationManager.CreationType.COMPASS
        };
        getView().showCreationTypes(listCreationType);
    }

    public void selectCreationType(int position) {
        if (eventManager.isNetworkConnected()) {
            // position is the pager index; e.g. position 2 in a left-to-right layout selects
            // SPEED.
            getView().showSampleCreationsByType(listCreationType[position]);
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    public void onRecentClick(SourceWrapper recent) {
        // A null item is ignored.
        if (recent == null) {
            return;
        }

        // Only Creation sources are handled; items with any other source class do nothing.
        if (recent.getSourceClass() == Creation.class) {
            Creation creation = (Creation) recent.getSource();

            // show the navigation activity for the navigation creation
            if (DashboardManager.dashboardTypeFromCreation(creation) == 1) {
                // Dashboard type 1 opens navigation in mode 3 with the creation's display name and
                // id; no other type is handled.
                getView().showNavigationActivity(3, creation.getDisplayName(), creation.getCreationId());
            }
        }
    }

    @Override
    public void onDashboardModelChanged() {

    }

    @Override
    public void onGalleryInstalled(int type, Uri uri) {

    }

    @Override
    public void onGalleryUninstalled(int type) {

    }

    @Override
    public void onCreationInstalled(String groupId, int type) {

    }

    @Override
    public void onCreationUninstalled(String groupId, int type) {

    }

    @Override
    public void onGroupInstalled(String groupId, long since) {

    }

    @Override
    public void onGroupUninstalled(String groupId) {

    }

    public void onRecentPreferenceClick(SourceWrapper sourceWrapper) {

    }
}
