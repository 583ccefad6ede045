/*
 * Builds the POI list for an edit screen and applies edit actions to PoiManager entries. A bit
 * mask in type picks which of four PoiManager collections are merged into one list, in the fixed
 * order services, locations, bookmarks, histories, and the list is pushed to the view on the main
 * thread. attachView registers the presenter as a PoiManager listener through a posted task and
 * then rebuilds once. detachView withdraws that task if it is still pending and unregisters.
 * onPoiActionClick toggles, clears or removes the tapped entry according to its runtime class.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class NavigationPoiEditPresenter extends BasePresenter<NavigationPoiEditView>
        implements PoiManager.PoiListener {

    /**
     * Each flag is a single bit so flags can be OR-ed together; for example type 0x05
     * (TYPE_POI_SERVICE | TYPE_POI_BOOKMARK) lists services followed by bookmarks.
     */
    public static final int TYPE_POI_SERVICE = 0x01;
    public static final int TYPE_POI_LOCATION = 0x02;
    public static final int TYPE_POI_BOOKMARK = 0x04;
    public static final int TYPE_POI_HISTORY = 0x08;

    @Inject
    PoiManager poiManager;

    /**
     * With the default 0 no flag is set, so a rebuild pushes an empty list until setType is
     * called.
     */
    private int type = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Runnable registerRunnable;

    /**
     * poiManager is filled in by the application component inside the constructor, so it is set
     * before attachView can run.
     */
    public NavigationPoiEditPresenter(Context context) {
        super(context);
        ((SunrayApplication) SunrayApplication.getAppContext())
                .getAppComponent()
                .inject(this);
    }

    @Override
    public void attachView(NavigationPoiEditView view) {
        super.attachView(view);
        // Registration and the first rebuild are posted rather than run inline, and the task is
        // kept so detachView can withdraw it.
        Runnable runnable = () -> {
            poiManager.registerPoiListener(this);
            onPoiModelChanged();
        };

        registerRunnable = runnable;
        mainHandler.post(runnable);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Removing a still-pending task keeps a detached presenter from being registered and from
        // pushing a list to its view.
        if (registerRunnable != null) {
            mainHandler.removeCallbacks(registerRunnable);
            registerRunnable = null;
        }
        poiManager.unregisterPoiListener(this);
    }

    @Override
    public void onPoiModelChanged() {
        Runnable runnable = () -> {
            List<PoiManager.PoiInfo> items = new ArrayList<>();

            // Services only need to be non-null, but the other three kinds also need a non-null
            // getPoi(), so a location cleared in onPoiActionClick drops out on the next rebuild.
            if ((type & TYPE_POI_SERVICE) != 0) {
                for (PoiManager.PoiService poi : poiManager.getServices()) {
                    if (poi != null) {
                        items.add(poi);
                    }
                }
            }

            if ((type & TYPE_POI_LOCATION) != 0) {
                for (PoiManager.PoiLocation poi : poiManager.getLocations()) {
                    if (poi != null && poi.getPoi() != null) {
                        items.add(poi);
                    }
                }
            }

            if ((type & TYPE_POI_BOOKMARK) != 0) {
                for (PoiManager.PoiBookmark poi : poiManager.getBookmarks()) {
                    if (poi != null && poi.getPoi() != null) {
                        items.add(poi);
                    }
                }
            }

            if ((type & TYPE_POI_HISTORY) != 0) {
                for (PoiManager.PoiHistory poi : poiManager.getHistories()) {
                    if (poi != null && poi.getPoi() != null) {
                        items.add(poi);
                    }
                }
            }

            getView().setPois(items);
        };

        // A call from another thread has its rebuild posted to the main looper, so setPois is only
        // reached on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Setting the same mask again does not trigger a rebuild.
        if (this.type != type) {
            this.type = type;
            onPoiModelChanged();
        }
    }

    public void onPoiClick(PoiManager.PoiInfo poiInfo) {
    }

    /**
     * Services flip their enabled flag and are written back, locations lose their POI and are
     * written back, and bookmarks and history entries are removed. PoiManager failures are logged,
     * not rethrown, and null or any other type does nothing.
     */
    public void onPoiActionClick(PoiManager.PoiInfo poiInfo) {
        if (poiInfo instanceof PoiManager.PoiService) {
            PoiManager.PoiService poi = (PoiManager.PoiService) poiInfo;
            poi.setEnabled(!poi.isEnabled());
            try {
                poiManager.updateService((PoiManager.PoiService) poiInfo);
            } catch (Exception e) {
                Timber.e(e, e.getMessage());
            }
        } else if (poiInfo instanceof PoiManager.PoiLocation) {
            ((PoiManager.PoiLocation) poiInfo).setPoi(null);
            try {
                poiManager.updateLocation((PoiManager.PoiLocation) poiInfo);
            } catch (Exception e) {
                Timber.e(e, e.getMessage());
            }
        } else if (poiInfo instanceof PoiManager.PoiBookmark) {
            try {
                poiManager.removeBookmark((PoiManager.PoiBookmark) poiInfo);
            } catch (Exception e) {
                Timber.e(e, e.getMessage());
            }
        } else if (poiInfo instanceof PoiManager.PoiHistory) {
            try {
                poiManager.removeHistory((PoiManager.PoiHistory) poiInfo);
            } catch (Exception e) {
                Timber.e(e, e.getMessage());
            }
        }
    }
}
