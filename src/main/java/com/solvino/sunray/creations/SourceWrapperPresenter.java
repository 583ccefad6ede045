/*
 * Presents a list of source wrappers, each holding either a Creation or a Group, and turns taps on
 * them into detail screens, install flows or dialogs on the attached SourceWrapperView. Subclasses
 * supply the list through getSourceWrappers; refresh loads it off the main thread and posts it
 * back to the view, and attachView triggers the first refresh. Installing a creation checks map or
 * network preconditions, looks up the dashboard entry of the same type, then starts
 * dashboardManager.installCreation; a cancel callback can restore that earlier creation or remove
 * the new one. Group installs go through a duration dialog that ends in
 * onGroupDurationConfirmClick, and every Rx subscription here is added to compositeDisposable.
 */
package com.solvino.sunray.creations;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.communication.TransmissionService;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupCache;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.utils.FileTransferringEventDispatcher;
import com.solvino.sunray.utils.dialog.DialogFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Abstract because only subclasses know which wrappers to list; everything else (click routing,
 * install checks, cancel handling) is shared here.
 */
public abstract class SourceWrapperPresenter extends BasePresenter<SourceWrapperView> {

    @Inject
    protected CreationCache creationCache;

    @Inject
    DashboardManager dashboardManager;

    @Inject
    EventManager eventManager;

    @Inject
    protected GroupCache groupCache;

    /**
     * Created on attach and cleared on detach, so showFileTransferringDialog, which dereferences
     * it, must only be reached while a view is attached.
     */
    private FileTransferringEventDispatcher eventDispatcher;

    @Inject
    protected MapManager mapManager;

    /**
     * Injection happens in the constructor, so the managers are already set before attachView or
     * any click handler runs; the application context must be a SunrayApplication or the cast
     * fails.
     */
    public SourceWrapperPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void attachView(SourceWrapperView view) {
        super.attachView(view);
        // Posting defers the refresh until the current main-thread message finishes; refresh then
        // sees the main looper and moves the load to a new thread.
        Runnable refreshSource = () -> refresh();
        new Handler(Looper.getMainLooper()).post(refreshSource);

        // Kept across reattachment only if detach did not clear it; otherwise a new dispatcher is
        // built for the current context.
        if (eventDispatcher == null) {
            eventDispatcher = new FileTransferringEventDispatcher(getContext());
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (eventDispatcher != null) {
            eventDispatcher = null;
        }
        super.detachView(retainInstance);
    }

    public abstract List<SourceWrapper> getSourceWrappers();

    /**
     * On the main thread the load runs on a new Thread; from any other thread it runs
     * synchronously on the caller. Either way setSourceWrappers is posted to the main looper, and
     * getView is read at delivery time, not at load time.
     */
    public void refresh() {
        Runnable r =
                () -> {
                    List<SourceWrapper> creations = getSourceWrappers();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        getView().setSourceWrappers(creations);
                    });
                };

        // Load off the main thread, deliver the result on it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(r).start();
        } else {
            r.run();
        }

    }

    /**
     * A null wrapper, a null source id or a source class other than Creation or Group is ignored.
     * A creation whose dashboard type is 1 opens its detail even offline; other creations and all
     * groups need a network connection or get the no-internet dialog.
     */
    public void onSourceWrapperClick(SourceWrapper wrapper) {
        if (wrapper != null && wrapper.getSourceId() != null) {
            if (wrapper.getSourceClass() == Creation.class) {
                if (DashboardManager.dashboardTypeFromCreation((Creation) wrapper.getSource()) == 1) {
                    getView().showCreationDetail(wrapper.getSourceId());
                } else if (eventManager.isNetworkConnected()) {
                    getView().showCreationDetail(wrapper.getSourceId());
                } else {
                    getView().showNoInternetConnectionDialog();
                }
            } else if (wrapper.getSourceClass() == Group.class) {
                if (eventManager.isNetworkConnected()) {
                    getView().showGroupDetail(wrapper.getSourceId());
                } else {
                    getView().showNoInternetConnectionDialog();
                }
            }
        }
    }

    /**
     * Each early return stops the flow before any dashboard lookup or install starts, so only a
     * creation that passes its precondition reaches installCreation.
     */
    public void onSourceWrapperInstallClick(SourceWrapper wrapper) {
        if (wrapper != null && wrapper.getSourceId() != null) {
            if (wrapper.getSourceClass() == Creation.class) {
                int type = DashboardManager.dashboardTypeFromCreation((Creation) wrapper.getSource());
                if (type == 1) {
                    // Type 1 creations skip the network check but need a usable map: an invalid
                    // map asks for a restart, a missing licensed installed map shows a warning;
                    // any other type only needs a network connection.
                    if (mapManager.isInvalid()) {
                        String message = getContext().getString(R.string.text_your_app_needs_to_restart_in_order_to_use_this_function);
                        getView().showRestartDialog(message);
                        return;
                    } else if (!mapManager.hasLicensedAndInstalledMap()) {
                        String message = getContext().getString(R.string.text_please_get_a_map_first);
                        String title = getContext().getString(R.string.warning);
                        getView().showMessageDialog(title, message);

                        return;
                    }
                } else if (!eventManager.isNetworkConnected()) {
                    getView().showNoInternetConnectionDialog();
                    return;
                }


                // The first dashboard entry with the same type gives oldSourceId, the creation
                // currently installed in that slot; for example entries [type 2 id "a", type 1 id
                // "b"] with type 1 give "b", and no match leaves it null.
                List<DashboardManager.Dashboard> list = dashboardManager.getDashboard();
                String oldSourceId = null; //installed creation id
                for (int i = 0; i < list.size(); i++) {
                    DashboardManager.Dashboard item = list.get(i);
                    if (type == item.getType()) {
                        oldSourceId = item.getSourceId();
                        break;
                    }
                }

                // With a scooter connected the transfer dialog is shown with its cancel handling;
                // otherwise a non-cancelable one-button notice is shown. In both branches the
                // install subscription below still starts.
                if (eventManager.isScooterConnected()) {
                    showFileTransferringDialog(oldSourceId, wrapper);
                } else {
                    AlertDialog dialog = DialogFactory.createSingleButtonNegativeDialog(
                            getContext(),
                            getContext().getString(R.string.scooter_no_connected_dialog_title),
                            getContext().getString(R.string.scooter_no_connected_dialog_message),
                            getContext().getString(R.string.scooter_no_connected_dialog_btn),
                            null);
                    dialog.setCancelable(false);
                    dialog.show();
                }

                // The install runs on the io scheduler with callbacks on the main thread; the
                // emitted Creation is ignored and errors and completion are only logged.
                dashboardManager.installCreation(wrapper.getSourceId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Creation>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(Creation c) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.tag("devuser").e("e" + e);
                            }

                            @Override
                            public void onComplete() {
                                Timber.e("installCreationonComplete");


                            }
                        });

            } else if (wrapper.getSourceClass() == Group.class) {
                // If some group is already installed the user must confirm the replacement before
                // the duration dialog opens; otherwise the duration dialog opens at once, and
                // either way it carries the tapped group's id.
                if (eventManager.isNetworkConnected()) {
                    String installedGroupId = dashboardManager.getInstalledGroup();
                    Runnable groupDurationDialogTask =
                            () -> getView().showGroupDurationDialog(wrapper.getSourceId());

                    if (installedGroupId != null) {
                        getView().showConfirmDialog(
                                getContext().getString(R.string.title_replace_group),
                                getContext().getString(R.string.text_are_you_sure_to_replace_group),
                                getContext().getString(R.string.text_cancel),
                                getContext().getString(R.string.button_replace_group),
                                null,
                                groupDurationDialogTask
                        );
                    } else {
                        groupDurationDialogTask.run();
                    }
                } else {
                    getView().showNoInternetConnectionDialog();
                }
            }
        }
    }

    /**
     * The lambda is handed to the dispatcher, which decides when to invoke it; when invoked it
     * asks TransmissionService to stop the install task and then restores the dashboard. It
     * returns null only to satisfy the callback's return type.
     */
    private void showFileTransferringDialog(String oldSourceId, SourceWrapper wrapper) {
        eventDispatcher.showFileTransferringDialog(getContext(), () -> {
            Runnable cancelTransfer =
                    () -> {
                        //Stop transmission service.
                        Intent i = new Intent(SunrayApplication.getAppContext(), TransmissionService.class);
                        i.setAction("com.solvino.sunray.intent.action.ACTION_STOP_INSTALL_TASK");
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SunrayApplication.getAppContext().startService(i);

                        // With an earlier creation in the same slot it is reinstalled and its id
                        // is emitted; with none, the creation being installed is uninstalled
                        // instead, so the slot goes back to its earlier state.
                        Observable<String> sync = (oldSourceId != null) ?
                                //Reinstall the previously installed creation.
                                dashboardManager.installCreationWithoutSync(oldSourceId).map(creation -> creation.creationId) :

                                //Uninstall the creation we don't want to install.
                                dashboardManager.uninstallCreationWithoutSync(wrapper.getSourceId());

                        // There is no observeOn, so these callbacks run on the io thread; they
                        // only log, so no view access happens off the main thread.
                        sync.subscribeOn(Schedulers.io())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        compositeDisposable.add(d);
                                    }

                                    @Override
                                    public void onNext(String creationId) {
                                        Timber.d("recover to original source %s", creationId);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Timber.e(e);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    };
            cancelTransfer.run();
            return null;
        });
    }

    /**
     * Empty hook; a subclass may override it to handle the preference tap.
     */
    public void onSourceWrapperPreferenceClick(SourceWrapper wrapper) {
    }

    /**
     * Reached from the group duration dialog with the chosen end time; the result is observed on
     * the main thread, the emitted Group is ignored, and a failure is logged with the group id.
     */
    public void onGroupDurationConfirmClick(String groupId, long endTime) {
        dashboardManager.installGroup(groupId, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Group>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Group group) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "installGroup failed for %s", groupId);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
