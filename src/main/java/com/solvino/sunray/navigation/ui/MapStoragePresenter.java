/*
 * Loads the device's map resources through MapManager and hands them to the view, and handles
 * requests to delete one map or all of them. Each MapManager call is subscribed on the io
 * scheduler and observed on the Android main thread, so view callbacks run on the UI thread. Every
 * subscription's Disposable goes into the compositeDisposable from BasePresenter. A delete request
 * first shows a Cancel/Delete confirmation dialog; only Delete starts the removal. Once removal
 * ends, with either a result or an error, refresh() runs again so the list matches storage.
 * mapManager is injected in the constructor, so it is set before any other method can run.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.utils.dialog.DialogFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class MapStoragePresenter extends BasePresenter<MapStorageView> {
    /**
     * Filled by the application component's inject call in the constructor; it stays null until
     * that call returns.
     */
    @Inject MapManager mapManager;

    public MapStoragePresenter(Context context) {
        super(context);

        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void refresh() {
        // getMapResources is called with null. The work runs on the io scheduler and the result is
        // delivered on the main thread, because getView().refresh updates widgets.
        mapManager.getMapResources(null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MapManager.MapResource>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the Disposable with the presenter's other subscriptions lets it
                        // be disposed together with them.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<MapManager.MapResource> t) {
                        // Each emitted list is passed whole to the view, which replaces what it
                        // was showing.
                        getView().refresh(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load shows the localized error message in a dialog. The list is
                        // left as it was, and no retry follows.
                        getView().showMessageDialog(getContext().getString(R.string.title_error), e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The instanceof check comes first so the adapter's all-resources entry triggers deletion of
     * everything and is never treated as a single file. Any other resource needs a non-null file.
     * A null resource, or one without a file, shows no dialog and deletes nothing.
     */
    public void onMapResourceDeleteClick(MapManager.MapResource mapResource) {
        if (mapResource instanceof MapResourceAdapter.AllMapResources) {
            DialogFactory.createMessageDialog(
                    getContext(),
                    getContext().getString(R.string.text_delete_all_resources),
                    getContext().getString(R.string.text_confirm_delete_all_resources),
                    null,
                    null,
                    new DialogFactory.DialogAction[] {
                            new DialogFactory.DialogAction(0, getContext().getString(R.string.button_cancel)) {
                                @Override
                                public boolean onActionClick(AlertDialog dialog, Object extra) {
                                    // Cancel does no work; it returns true like the Delete action
                                    // does.
                                    return true;
                                }
                            },
                            new DialogFactory.DialogAction(1, getContext().getString(R.string.button_delete)) {
                                @Override
                                public boolean onActionClick(AlertDialog dialog, Object extra) {
                                    // Removal of all resources runs on the io scheduler. Its
                                    // outcome is handled in the observer below, after this click
                                    // handler has already returned.
                                    mapManager.deleteAllMapResources()
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<Boolean>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                    compositeDisposable.add(d);
                                                }

                                                @Override
                                                public void onNext(Boolean b) {
                                                    // The list is reloaded whatever Boolean the deletion
                                                    // emits, true or false.
                                                    refresh();
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    getView().showMessageDialog(getContext().getString(R.string.title_error), e.getLocalizedMessage());
                                                    // Reloading after an error too keeps the list in
                                                    // line with whatever is actually left on storage.
                                                    refresh();
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });

                                    // Returns right after starting the deletion, without waiting
                                    // for it; the outcome is handled only in the observer.
                                    return true;
                                }
                            }
                    }).show();
        }
        else if (mapResource != null && mapResource.getFile() != null) {
            DialogFactory.createMessageDialog(
                    getContext(),
                    getContext().getString(R.string.text_delete_map_resource),
                    getContext().getString(R.string.text_confirm_delete_map),
                    null,
                    null,
                    new DialogFactory.DialogAction[] {
                            new DialogFactory.DialogAction(0, getContext().getString(R.string.button_cancel)) {
                                @Override
                                public boolean onActionClick(AlertDialog dialog, Object extra) {
                                    return true;
                                }
                            },
                            new DialogFactory.DialogAction(1, getContext().getString(R.string.button_delete)) {
                                @Override
                                public boolean onActionClick(AlertDialog dialog, Object extra) {
                                    // The resource is identified to MapManager only by its file's
                                    // name, not by its full path.
                                    mapManager.deleteMapResource(mapResource.getFile().getName())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<Boolean>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                    compositeDisposable.add(d);
                                                }

                                                @Override
                                                public void onNext(Boolean b) {
                                                    refresh();
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    getView().showMessageDialog(getContext().getString(R.string.title_error), e.getLocalizedMessage());
                                                    // As with delete-all, the list is reloaded after the
                                                    // error dialog so it reflects storage as it now is.
                                                    refresh();
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });

                                    return true;
                                }
                            }
                    }).show();
        }
    }

    /**
     * Tapping a resource row has no effect here.
     */
    public void onMapResourceClick(MapManager.MapResource mapResource) {
    }

    public void onMapResourceRestartClick(MapManager.MapResource mapResource) {
        // Shows the view's restart dialog with the text saying the app must restart to apply
        // changes.
        getView().showRestartDialog(getContext().getString(R.string.text_your_app_needs_to_restart_in_order_to_apply_changes));
    }
}
