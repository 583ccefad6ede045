/*
 * Loads the SDK's supported search regions into its view and reloads them whenever the map manager
 * reports a model change. attachView posts the listener registration to the main thread and keeps
 * that task, so detachView can cancel it if it is still queued before unregistering. A region
 * click from the view goes back to the view's finishActivity.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.map.SolvinoMapSearchRegion;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.map.DownloadTaskUtil;
import com.solvino.sunray.mvp.BasePresenter;

import dagger.Lazy;

import javax.inject.Inject;

public class NavigationPoiSearchRegionPresenter extends BasePresenter<NavigationPoiSearchRegionView> implements MapManager.MapListener {

    @Inject
    Lazy<SolvinoMapSdk> solvinoMapSdk;
    @Inject
    MapManager mapManager;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last registration posted by attachView, kept so detachView can remove it from the queue.
     */
    private Runnable registerTask;

    public NavigationPoiSearchRegionPresenter(Context context) {
        super(context);
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    public void refresh() {
        // getView() is read when the task runs, which is later if it had to be posted.
        Runnable task = () ->
                getView().setRegions(solvinoMapSdk.get().getSupportedSearchRegions());

        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    @Override
    public void attachView(NavigationPoiSearchRegionView view) {
        super.attachView(view);

        Runnable task = () ->
                mapManager.registerMapListener(this);

        registerTask = task;
        mainHandler.post(task);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels a registration still queued, so an attach quickly followed by a detach doesn't
        // leave the presenter registered; the unregister call covers the case where it already
        // ran.
        mainHandler.removeCallbacks(registerTask);
        mapManager.unregisterMapListener(this);
    }

    @Override
    public void onMapModelChanged() {
        // refresh runs the reload on the main thread whichever thread this arrives on.
        refresh();
    }

    @Override
    public void onDownloadTaskCompleted(DownloadTaskUtil.DownloadTask task, Exception e) {

    }

    public void onPoiSearchRegionClick(SolvinoMapSearchRegion region) {
        getView().finishActivity(region);
    }

}
