/*
 * Drives the scooter home screen. It keeps a ScooterView in step with dashboard, creation, group
 * and map state, and turns taps on dashboard cards, recents and action buttons into screen
 * navigation, dialogs and install or uninstall calls on DashboardManager. attachView registers the
 * presenter with DashboardManager, CreationCache, GroupCache, MapManager and the Otto bus, and
 * detachView unregisters it, so the listener callbacks here are wired only between those two
 * calls. Callbacks that may arrive off the main thread move their view work onto the main looper,
 * most often as a full updateDashboard. Install and uninstall streams run on the RxJava io
 * scheduler, and most of them add their disposables to the inherited compositeDisposable.
 */
package com.solvino.sunray.home.scooter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.google.common.collect.Collections2;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.FlavorConfig;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.communication.TransmissionService;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupCache;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.ScooterEvent;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.model.map.DownloadTaskUtil;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.notification.NotificationUtils;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.socialnetwork.BranchIO;
import com.solvino.sunray.utils.FileTransferringEventDispatcher;
import com.solvino.sunray.utils.PermissionUtil;
import com.solvino.sunray.utils.ShareUtils;
import com.solvino.sunray.utils.dialog.DialogFactory;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.Lazy;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ScooterPresenter extends BasePresenter<ScooterView>
        implements DashboardManager.DashboardListener,
        CreationCache.CreationCacheListener,
        GroupCache.GroupCacheListener,
        MapManager.MapListener {
    /**
     * Action codes dispatched by onDashboardActionClick. ACTION_FIND_MY_SCOOTER and
     * ACTION_MAINTENANCE from ScooterContract share that switch, so their values must differ from
     * every code here, or the duplicate case labels will not compile.
     */
    public static final int ACTION_UNKNOWN = 0;
    public static final int ACTION_DEFAULT_CONNECT_SCOOTER = 1;
    public static final int ACTION_DEFAULT_DISCONNECT_SCOOTER = 2;
    public static final int ACTION_NAVIGATION_CONNECT_SCOOTER_TO_GET_FREE_MAP = 3;
    public static final int ACTION_NAVIGATION_DOWNLOAD_FREE_MAP = 4;
    public static final int ACTION_NAVIGATION_INFO = 5;
    public static final int ACTION_NAVIGATION_MY_TRIPS = 6;
    public static final int ACTION_NAVIGATION_NEW_ROUTE = 7;
    public static final int ACTION_NAVIGATION_UNINSTALL = 8;
    public static final int ACTION_CLOCK_SELECT_DESIGN = 9;
    public static final int ACTION_CLOCK_UNINSTALL = 10;
    public static final int ACTION_WEATHER_SELECT_DESIGN = 11;
    public static final int ACTION_WEATHER_UNINSTALL = 12;
    public static final int ACTION_SPEED_SELECT_DESIGN = 13;
    public static final int ACTION_SPEED_UNINSTALL = 14;
    public static final int ACTION_COMPASS_SELECT_DESIGN = 15;
    public static final int ACTION_COMPASS_SET_POI = 16;
    public static final int ACTION_COMPASS_UNINSTALL = 17;
    public static final int ACTION_GROUP_SELECT_GROUP = 18;
    public static final int ACTION_GROUP_UNINSTALL = 19;
    public static final int ACTION_GALLERY_SELECT_IMAGE = 20;
    public static final int ACTION_GALLERY_UNINSTALL = 21;
    public static final int ACTION_MUSIC_SETTINGS = 22;
    public static final int ACTION_RESTART_FOR_PERMISSION_CHANGE = 144;
    public static final int ACTION_RESTART_FOR_MAP_CHANGE = 145;
    public static final int ACTION_NO_STORAGE_PERMISSIONS = 146;
    public static final int ACTION_NO_INTERNET_ACCESS = 147;
    public static final int ACTION_MISSING_DEVICE_INFO = 148;
    public static final int ACTION_CONTACT_KYMCO = 149;
    public static final int ACTION_UNHANDLED_EXCEPTION = 153;

    /**
     * All injected fields are filled by the inject call in the constructor and stay null until it
     * has run.
     */
    @Inject
    AppSettings appSettings;
    @Inject
    Bus eventBus;
    @Inject
    EventManager eventManager;
    @Inject
    DashboardManager dashboardManager;
    @Inject
    CreationCache creationCache;
    @Inject
    GroupCache groupCache;
    @Inject
    MapManager mapManager;
    @Inject
    S3Provider s3Provider;
    @Inject
    LocalCreationManager localCreationManager;
    /**
     * Dagger's Lazy builds the map SDK on the first get() and reuses it after that. Only the
     * storage-permission and debug-info actions in onDashboardActionClick call get(), so other
     * screens never create the SDK.
     */
    @Inject
    Lazy<SolvinoMapSdk> solvinoMapSdk;

    /**
     * Created in attachView and cleared in detachView. The remove and install flows read it to
     * show the file-transfer progress dialog, so they depend on the view being attached.
     */
    private FileTransferringEventDispatcher eventDispatcher;


    /**
     * Per-instance guard that limits the expired-license dialog to one showing per presenter, even
     * though attachView and every onMapModelChanged ask for it. The lasting "do not show again"
     * choice is stored separately in AppSettings.
     */
    private boolean seenMapLicenseExpiredDialog = false;

    /**
     * Injection runs here because attachView and every callback read injected fields. A presenter
     * built any other way would fail with null managers.
     */
    ScooterPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    /**
     * Registration and the first dashboard refresh are posted to the main looper, so they run
     * after attachView returns even when it is called on the main thread. The event dispatcher is
     * created synchronously, so it exists before any posted work or click handler needs it.
     */
    @Override
    public void attachView(ScooterView view) {
        super.attachView(view);
        new Handler(Looper.getMainLooper()).post(() -> {
            dashboardManager.registerDashboardListener(this);
            creationCache.registerCreationCacheListener(this);
            groupCache.registerGroupCacheListener(this);
            mapManager.registerMapListener(this);
            eventBus.register(ScooterPresenter.this);
            // The view is refreshed only after all listeners are registered, so a model change
            // during registration is not lost. The pending group uninstall and the license check
            // come after this first refresh.
            getView().updateDashboard();
            dashboardManager.executePendingGroupUninstallation();
            showMapLicenseExpiredDialogWhenNeeded();
        });
        // The null check keeps one dispatcher across repeated attachView calls. detachView clears
        // it, so the next attach after a detach builds a fresh one bound to the current context.
        if (eventDispatcher == null) {
            eventDispatcher = new FileTransferringEventDispatcher(getContext());
        }
    }

    /**
     * Unregistration is synchronous, unlike the posted registration in attachView, so no listener
     * or bus callback is delivered after this returns. super.detachView runs last, so the view is
     * still attached while the listeners are removed.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if (eventDispatcher != null) {
            eventDispatcher = null;
        }
        dashboardManager.unregisterDashboardListener(this);
        creationCache.unregisterCreationCacheListener(this);
        groupCache.unregisterGroupCacheListener(this);
        mapManager.unregisterMapListener(this);
        eventBus.unregister(ScooterPresenter.this);
        super.detachView(retainInstance);
    }

    /**
     * The navigation-dependant snackbar says creations will wait for navigation to finish, so it
     * is hidden once no trip is running. The dashboard is redrawn in both cases.
     */
    @Override
    public void onDashboardModelChanged() {
        Runnable r = () -> {
            if (!dashboardManager.isTripStarted()) {
                getView().hideSnackbar(ScooterView.SNACKBAR_TYPE_NAVIGATION_DEPENDANT);
            }
            getView().updateDashboard();
        };
        // Work that already runs on the main thread runs inline, so the redraw is not deferred
        // behind other queued messages. Calls from any other thread are posted to the main looper.
        // The other callbacks in this class use the same pattern.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /**
     * Only creation dashboard types in TYPES_CREATION produce a snackbar. Scooter offline gives a
     * scooter-dependant message, with separate text for navigation and for other creations.
     * Scooter connected, a non-navigation creation and a trip in progress give the
     * navigation-dependant message. Example: a clock creation installed while connected with no
     * trip shows nothing. Unlike the other callbacks, this one touches the view directly without
     * posting to the main looper.
     */
    @Override
    public void onCreationInstalled(String creationId, int dashboardType) {
        if (DashboardManager.TYPES_CREATION.contains(dashboardType)) {
            if (!eventManager.isScooterConnected()) {
                if (dashboardType == DashboardManager.Dashboard.TYPE_NAVIGATION) {
                    getView().showSnackbar(ScooterView.SNACKBAR_TYPE_SCOOTER_DEPENDANT,
                            getContext().getString(R.string.text_navigation_will_start_next_connects));
                } else {
                    getView().showSnackbar(ScooterView.SNACKBAR_TYPE_SCOOTER_DEPENDANT,
                            getContext().getString(R.string.text_new_creation_will_be_installed_automatically));
                }
            } else {
                if (dashboardType != DashboardManager.Dashboard.TYPE_NAVIGATION) {
                    if (dashboardManager.isTripStarted()) {
                        getView().showSnackbar(ScooterView.SNACKBAR_TYPE_NAVIGATION_DEPENDANT,
                                getContext().getString(R.string.text_creations_will_be_installed_after_navigation_completed));
                    }
                }
            }
        }
    }

    /**
     * Hides the current snackbar whatever its type, for any dashboard type that was uninstalled.
     */
    @Override
    public void onCreationUninstalled(String creationId, int dashboardType) {
        getView().hideSnackbar();
    }

    @Override
    public void onCreationChanged(Creation creation) {
        Runnable r = () -> getView().updateDashboard();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /**
     * Gallery installs leave the view unchanged here.
     */
    @Override
    public void onGalleryInstalled(int cellId, Uri imageUri) {
        // do nothing
    }

    @Override
    public void onGalleryUninstalled(int cellId) {
        // do nothing
    }

    /**
     * Group install and uninstall events change nothing directly; the view is redrawn through
     * onGroupChanged.
     */
    @Override
    public void onGroupInstalled(String groupId, long endTime) {
        // do nothing
    }

    @Override
    public void onGroupChanged(Group group) {
        Runnable r = () -> getView().updateDashboard();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    @Override
    public void onGroupUninstalled(String groupId) {
        // do nothing
    }

    /**
     * After a map change the dashboard is redrawn and the expired-license check runs again. The
     * check still shows its dialog at most once per presenter.
     */
    @Override
    public void onMapModelChanged() {
        Runnable r = () -> {
            getView().updateDashboard();
            showMapLicenseExpiredDialogWhenNeeded();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /**
     * The three MapManager data-set callbacks need no view work on this screen.
     */
    @Override
    public void onMyDataSetChanged() {
        // do nothing
    }

    @Override
    public void onPresetsDataSetChanged() {
        // do nothing
    }

    @Override
    public void onCollectedDataSetChanged() {
        // do nothing
    }

    /**
     * Redraws whether the download succeeded or failed. The exception e is neither shown nor
     * logged.
     */
    @Override
    public void onDownloadTaskCompleted(DownloadTaskUtil.DownloadTask downloadTask, Exception e) {
        Runnable r = () -> getView().updateDashboard();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /**
     * All three conditions are needed: a product has expired, the user has not opted out, and this
     * presenter has not shown the dialog yet. The callback stores the opt-out only when extra is
     * Boolean true; any other extra, including null, leaves it unset. The flag is set as soon as
     * the dialog is requested, not when it is dismissed, so a map change while it is open cannot
     * stack a second copy.
     */
    private void showMapLicenseExpiredDialogWhenNeeded() {
        if (mapManager.hasExpiredProduct() &&
                !appSettings.getDoNotShowMapLicenseExpiredDialog() &&
                !seenMapLicenseExpiredDialog) {
            getView().showMapLicenseExpiredDialog((dialog, extra) -> {
                if (extra instanceof Boolean) {
                    boolean doNotShowAgain = (boolean) extra;
                    if (doNotShowAgain) {
                        appSettings.setDoNotShowMapLicenseExpiredDialog(true);
                    }
                }
                return true;
            });
            seenMapLicenseExpiredDialog = true;
        }
    }

    /**
     * Asks DashboardManager to fetch; the screen picks up the result through
     * onDashboardModelChanged.
     */
    public void fetchDashboardsSunRayCreation() {
        dashboardManager.fetchSunRayCreation();
    }

    /**
     * Pushes the manager's current dashboard list to the view synchronously, with no fetch.
     */
    public void refreshDashboards() {
        getView().setDashboards(dashboardManager.getDashboard());
    }

    /**
     * Wraps each recent entry of the given type for the view. A null list from getRecent sends an
     * empty list. Creation types get CREATED_AT and IS_PINNED surrogates. TYPE_GROUP gets
     * CREATED_AT and an IS_PUBLIC of null. Any other type adds nothing, so the view gets an empty
     * list. A null entry still becomes a wrapper with a null id, no CREATED_AT and IS_PINNED
     * false. Example: three group recents, one null, give three wrappers.
     */
    public void refreshRecents(int type) {
        List<SourceWrapper> recents = new ArrayList<>();
        List<DashboardManager.Recent> recentList = dashboardManager.getRecent(type);
        if (recentList != null) {
            // Each creation-type entry yields exactly one wrapper, so list positions match the
            // manager's indices. onDeleteClick, onPinClick and onRenameChanged rely on this when
            // they pass positions back to DashboardManager.
            for (Iterator iterator = recentList.iterator(); iterator.hasNext(); ) {
                DashboardManager.Recent recent = (DashboardManager.Recent) iterator.next();
                String id = recent != null ? recent.getSourceId() : null;

                SourceWrapper wrapper;

                if (DashboardManager.TYPES_CREATION.contains(type)) {
                    wrapper = new SourceWrapper<Creation>(Creation.class,
                            id,
                            creationCache.getCreation(id, false));
                    if (recent != null) {
                        wrapper.setSurrogate("CREATED_AT", recent.getTimestamp());
                    }
                    wrapper.setSurrogate("IS_PINNED", recent != null && recent.isPinned());
                    recents.add(wrapper);
                } else if (type == DashboardManager.Dashboard.TYPE_GROUP) {
                    wrapper = new SourceWrapper<Group>(Group.class,
                            id,
                            groupCache.getGroup(id, false));
                    if (recent != null) {
                        wrapper.setSurrogate("CREATED_AT", recent.getTimestamp());
                    }
                    wrapper.setSurrogate("IS_PUBLIC", null);
                    recents.add(wrapper);
                }
            }
        }
        getView().setRecents(type, recents);
    }

    /**
     * Handles a tap on an installed card. Navigation opens in mode 0 with the card's source id,
     * after the map-validity check. Clock, weather, speed and compass open a detail screen only
     * when the card has a source id. Gallery opens the gallery. Music and any unlisted type do
     * nothing.
     */
    public void onDashboardClick(DashboardManager.Dashboard dashboard) {
        if (dashboard == null) {
            return;
        }
        switch (dashboard.getType()) {
            case DashboardManager.Dashboard.TYPE_NAVIGATION:
                // A map manager marked invalid needs an app restart, so navigation is never
                // started in that state.
                if (mapManager.isInvalid()) {
                    getView().showRestartDialog(getContext()
                            .getString(R.string.text_your_app_needs_to_restart_in_order_to_use_this_function));
                } else {
                    getView().showNavigationActivity(0,
                            getContext().getString(R.string.text_current_location),
                            dashboard.getSourceId());
                }
                break;
            case DashboardManager.Dashboard.TYPE_GROUP:
                // Opens the group that DashboardManager reports as installed, not the card's
                // source id. Nothing happens when no group is installed.
                String groupId = dashboardManager.getInstalledGroup();
                if (groupId != null) {
                    getView().showGroupInfoActivity(groupId);
                }
                break;
            case DashboardManager.Dashboard.TYPE_CLOCK:
            case DashboardManager.Dashboard.TYPE_WEATHER:
            case DashboardManager.Dashboard.TYPE_SPEED:
            case DashboardManager.Dashboard.TYPE_COMPASS:
                if (dashboard.getSourceId() != null) {
                    getView().showDetailActivity(dashboard.getSourceId());
                }
                break;
            case DashboardManager.Dashboard.TYPE_GALLERY:
                getView().showJGalleryActivity();
                break;
        }
    }

    /**
     * Handles the add button on a card. Navigation is gated three ways. An invalid map manager
     * gives the restart dialog. A licensed and installed map gives navigation in mode 1 with no
     * source, but the China flavor first requires network access. Otherwise the user is told to
     * get a map. Clock, weather, speed and compass open the creation picker with codes 2 to 5, the
     * same codes onDashboardActionClick uses for the matching design actions.
     */
    public void onDashboardAddClick(DashboardManager.Dashboard dashboard) {
        if (dashboard == null) {
            return;
        }
        switch (dashboard.getType()) {
            case DashboardManager.Dashboard.TYPE_NAVIGATION:
                if (mapManager.isInvalid()) {
                    getView().showRestartDialog(getContext()
                            .getString(R.string.text_your_app_needs_to_restart_in_order_to_use_this_function));
                } else if (mapManager.hasLicensedAndInstalledMap()) {
                    if (FlavorConfig.INSTANCE.isChina() &&
                            !eventManager.isNetworkConnected()) {
                        getView().showNoInternetConnectionDialog();
                    } else {
                        getView().showNavigationActivity(1,
                                getContext().getString(R.string.text_current_location),
                                null);
                    }
                } else {
                    getView().showMessageDialog(getContext().getString(R.string.warning),
                            getContext().getString(R.string.text_please_get_a_map_first));
                }
                break;
            case DashboardManager.Dashboard.TYPE_CLOCK:
                getView().showScooterCreationActivity(SunrayApplication.getAppContext().getString(R.string.dashboard_type_clock),
                        2);
                break;
            case DashboardManager.Dashboard.TYPE_WEATHER:
                getView().showScooterCreationActivity(SunrayApplication.getAppContext().getString(R.string.dashboard_type_weather),
                        3);
                break;
            case DashboardManager.Dashboard.TYPE_SPEED:
                getView().showScooterCreationActivity(SunrayApplication.getAppContext().getString(R.string.dashboard_type_speed),
                        4);
                break;
            case DashboardManager.Dashboard.TYPE_COMPASS:
                getView().showScooterCreationActivity(SunrayApplication.getAppContext().getString(R.string.dashboard_type_compass),
                        5);
                break;
            case DashboardManager.Dashboard.TYPE_GROUP:
                getView().showSelectGroupActivity();
                break;
            case DashboardManager.Dashboard.TYPE_GALLERY:
                getView().showJGalleryActivity();
                break;
            case DashboardManager.Dashboard.TYPE_MUSIC:
                // Music needs notification access. With access, the confirm dialog is shown.
                // Without it, a warning dialog offers one action that opens the system
                // notification listener settings and dismisses the dialog.
                if (NotificationUtils.isNotificationAccessEnabled(getContext()) == NotificationUtils.NotificationAccessStatus.ENABLED) {
                    getView().showMusicSettingConfirmDialog();
                } else {
                    DialogFactory.createMessageDialog(getContext(),
                            getContext().getResources().getString(R.string.warning),
                            getContext().getResources().getString(R.string.message_notification_permission),
                            null,
                            (dialog, extra) -> true,
                            new DialogFactory.DialogAction[]{new DialogFactory.DialogAction(1,
                                    getContext().getResources().getString(R.string.open_location_settings)) {
                                @Override
                                public boolean onActionClick(AlertDialog dialog, Object extra) {
                                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                                    ScooterPresenter.this.getContext().startActivity(intent);
                                    dialog.dismiss();
                                    return true;
                                }
                            }}).show();
                }
                break;
        }
    }

    /**
     * Only a group card whose source id equals the installed group opens the duration dialog; any
     * other card or type does nothing.
     */
    public void onDashboardInfoClicked(DashboardManager.Dashboard dashboard) {
        if (dashboard == null) {
            return;
        }
        switch (dashboard.getType()) {
            case DashboardManager.Dashboard.TYPE_GROUP:
                String groupId = dashboardManager.getInstalledGroup();
                if (groupId != null && groupId.equals(dashboard.getSourceId())) {
                    getView().showGroupDurationDialog(dashboard.getSourceId());
                }
                break;
        }
    }

    /**
     * Handles removal. Each branch builds its removal as a Runnable first, so the same code runs
     * either at once or from a confirmation dialog. Confirmation is asked only when the item is
     * live: an installed navigation or creation, or the group that is currently installed. Gallery
     * opens the gallery instead of removing anything. Music is uninstalled at once, with no
     * confirmation.
     */
    public void onDashboardRemoveClick(DashboardManager.Dashboard dashboard) {
        if (dashboard == null) {
            return;
        }
        switch (dashboard.getType()) {
            case DashboardManager.Dashboard.TYPE_NAVIGATION:
                Runnable onNavigationDeletePositive = () -> {
                    // The uninstall stream runs on io and delivers on the main thread. Its
                    // disposable goes into compositeDisposable; emissions, errors and completion
                    // are not acted on.
                    dashboardManager.uninstallCreation(dashboard.getSourceId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    compositeDisposable.add(d);
                                }

                                @Override
                                public void onNext(String creationId) {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                };
                if (!dashboardManager.isCreationInstalled(dashboard.getSourceId())) {
                    onNavigationDeletePositive.run();
                } else {
                    getView().showConfirmDialog(getContext().getString(R.string.title_abort_navigation),
                            getContext().getString(R.string.text_are_you_sure_to_abort_this_navigation),
                            getContext().getString(R.string.button_no),
                            getContext().getString(R.string.button_yes),
                            null,
                            onNavigationDeletePositive);
                }
                break;
            case DashboardManager.Dashboard.TYPE_CLOCK:
            case DashboardManager.Dashboard.TYPE_WEATHER:
            case DashboardManager.Dashboard.TYPE_SPEED:
            case DashboardManager.Dashboard.TYPE_COMPASS:
                Runnable onCreationDeletePositive = () -> {
                    // The transfer dialog is shown before the uninstall starts. Its cancel
                    // callback sends the stop-install action to TransmissionService through an
                    // explicit intent on the application context, so it still works if this
                    // screen's context goes away.
                    eventDispatcher.showFileTransferringDialog(getContext(), () -> {
                        Intent i = new Intent(SunrayApplication.getAppContext(), TransmissionService.class); //Explicit intent
                        i.setAction("com.solvino.sunray.intent.action.ACTION_STOP_INSTALL_TASK");
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SunrayApplication.getAppContext().startService(i);
                        return null;
                    });
                    dashboardManager.uninstallCreation(dashboard.getSourceId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    compositeDisposable.add(d);
                                }

                                @Override
                                public void onNext(String s) {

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
                if (!dashboardManager.isCreationInstalled(dashboard.getSourceId())) {
                    onCreationDeletePositive.run();
                } else {
                    getView().showConfirmDialog(getContext().getString(R.string.title_uninstall_creation),
                            getContext().getString(R.string.text_are_you_sure_to_uninstall_this_creation),
                            getContext().getString(R.string.button_no),
                            getContext().getString(R.string.button_yes),
                            null,
                            onCreationDeletePositive);
                }
                break;
            case DashboardManager.Dashboard.TYPE_GROUP:
                // Uninstalls whichever group is installed; the card's source id is used only to
                // decide whether to confirm.
                Runnable onGroupDeletePositive = () -> dashboardManager.uninstallGroup()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(String groupId) {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                String groupId = dashboardManager.getInstalledGroup();
                // A card that is not the installed group, or no installed group at all, skips the
                // confirmation, because no live location sharing would be cut off.
                if (groupId == null || !groupId.equals(dashboard.getSourceId())) {
                    onGroupDeletePositive.run();
                } else {
                    getView().showConfirmDialog(getContext().getString(R.string.title_abort_location_sharing),
                            getContext().getString(R.string.text_are_you_sure_to_abort_location_sharing),
                            getContext().getString(R.string.button_no),
                            getContext().getString(R.string.button_yes),
                            null,
                            onGroupDeletePositive);
                }
                break;
            case DashboardManager.Dashboard.TYPE_GALLERY:
                getView().showJGalleryActivity();
                break;
            case DashboardManager.Dashboard.TYPE_MUSIC:
                dashboardManager.uninstallMusic();
                break;
        }
    }


    /**
     * Codes come from the ACTION_ constants here and in ScooterContract.
     * dashboard is never read here, so a null dashboard is accepted. Unknown codes do nothing.
     */
    public void onDashboardActionClick(DashboardManager.Dashboard dashboard, int action) {
        switch (action) {
            case ACTION_DEFAULT_CONNECT_SCOOTER:
            // ACTION_DEFAULT_CONNECT_SCOOTER and ACTION_NAVIGATION_CONNECT_SCOOTER_TO_GET_FREE_MAP both
            // open pairing in mode 1.
            case ACTION_NAVIGATION_CONNECT_SCOOTER_TO_GET_FREE_MAP:
                // Pairing mode 1 is used for connecting and mode 2 for disconnecting.
                getView().showScooterPairingActivity(1,
                        getContext().getString(R.string.title_pair_a_kymco));
                break;
            case ACTION_DEFAULT_DISCONNECT_SCOOTER:
                getView().showScooterPairingActivity(2,
                        getContext().getString(R.string.title_disconnect_my_scooter));
                break;
            // The free-map product screen opens in mode 0, after the same restart check that
            // guards navigation.
            case ACTION_NAVIGATION_DOWNLOAD_FREE_MAP:
                if (mapManager.isInvalid()) {
                    getView().showRestartDialog(getContext()
                            .getString(R.string.text_your_app_needs_to_restart_in_order_to_use_this_function));
                } else {
                    getView().showNavigationProductActivity(0,
                            getContext().getString(R.string.title_get_1_free_map));
                }
                break;
            case ACTION_NAVIGATION_INFO:
                getView().showNavigationInfoActivity();
                break;
            // My Trips is gated like navigation: restart dialog, then a licensed installed map,
            // otherwise the get-a-map message.
            case ACTION_NAVIGATION_MY_TRIPS:
                if (mapManager.isInvalid()) {
                    getView().showRestartDialog(getContext()
                            .getString(R.string.text_your_app_needs_to_restart_in_order_to_use_this_function));
                } else if (mapManager.hasLicensedAndInstalledMap()) {
                    getView().showMyTripsActivity(getContext().getString(R.string.title_my_trips));
                } else {
                    getView().showMessageDialog(getContext().getString(R.string.warning),
                            getContext().getString(R.string.text_please_get_a_map_first));
                }
                break;
            // Same gating as the navigation branch of onDashboardAddClick, including the
            // China-flavor network check before mode 1 navigation.
            case ACTION_NAVIGATION_NEW_ROUTE:
                if (mapManager.isInvalid()) {
                    getView().showRestartDialog(getContext()
                            .getString(R.string.text_your_app_needs_to_restart_in_order_to_use_this_function));
                } else if (mapManager.hasLicensedAndInstalledMap()) {
                    if (FlavorConfig.INSTANCE.isChina() &&
                            !eventManager.isNetworkConnected()) {
                        getView().showNoInternetConnectionDialog();
                    } else {
                        getView().showNavigationActivity(1,
                                getContext().getString(R.string.text_current_location),
                                null);
                    }
                } else {
                    getView().showMessageDialog(getContext().getString(R.string.warning),
                            getContext().getString(R.string.text_please_get_a_map_first));
                }
                break;
            case ACTION_CLOCK_SELECT_DESIGN:
                getView().showScooterCreationActivity(getContext().getString(R.string.dashboard_type_clock),
                        2);
                break;
            case ACTION_WEATHER_SELECT_DESIGN:
                getView().showScooterCreationActivity(getContext().getString(R.string.dashboard_type_weather),
                        3);
                break;
            case ACTION_SPEED_SELECT_DESIGN:
                getView().showScooterCreationActivity(getContext().getString(R.string.dashboard_type_speed),
                        4);
                break;
            case ACTION_COMPASS_SELECT_DESIGN:
                getView().showScooterCreationActivity(getContext().getString(R.string.dashboard_type_compass),
                        5);
                break;
            // Replacing an installed group asks for confirmation first; with no group installed
            // the picker opens at once.
            case ACTION_GROUP_SELECT_GROUP:
                String groupId = dashboardManager.getInstalledGroup();
                Runnable selectGroup = () -> {
                    getView().showSelectGroupActivity();
                };
                if (groupId != null) {
                    getView().showConfirmDialog(getContext().getString(R.string.title_replace_group),
                            getContext().getString(R.string.text_are_you_sure_to_replace_group),
                            getContext().getString(R.string.text_cancel),
                            getContext().getString(R.string.button_replace_group),
                            null,
                            selectGroup);
                } else {
                    selectGroup.run();
                }
                break;
            case ACTION_GALLERY_SELECT_IMAGE:
                getView().showJGalleryActivity();
                break;
            case ACTION_MUSIC_SETTINGS:
                if (NotificationUtils.isNotificationAccessEnabled(getContext()) == NotificationUtils.NotificationAccessStatus.ENABLED) {
                    getView().showMusicSettingConfirmDialog();
                } else {
                    DialogFactory.createMessageDialog(getContext(),
                            getContext().getResources().getString(R.string.warning),
                            getContext().getResources().getString(R.string.message_notification_permission),
                            null,
                            (dialog, extra) -> true,
                            new DialogFactory.DialogAction[]{new DialogFactory.DialogAction(1,
                                    getContext().getResources().getString(R.string.open_location_settings)) {
                                @Override
                                public boolean onActionClick(AlertDialog dialog, Object extra) {
                                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                                    ScooterPresenter.this.getContext().startActivity(intent);
                                    dialog.dismiss();
                                    return true;
                                }
                            }}).show();
                }
                break;
            case ACTION_RESTART_FOR_PERMISSION_CHANGE:
                getView().showRestartForPermissionChangeDialog();
                break;
            case ACTION_RESTART_FOR_MAP_CHANGE:
                getView().showRestartForMapChangeDialog();
                break;
            // Requests external read/write permission. The map SDK is initialized only when access
            // is granted; a denial leaves it as it is.
            case ACTION_NO_STORAGE_PERMISSIONS:
                PermissionUtil.requestExternalRWPermissions(getContext())
                        .subscribe(granted -> {
                            if (granted) {
                                solvinoMapSdk.get().init();
                            }
                        });
                break;
            // Accepted and ignored; no view change.
            case ACTION_NO_INTERNET_ACCESS:
                break;
            // Builds a debug text for the view from the SDK init state, device model, OS release,
            // user id, firmware, serial, VIN, model number and displacement. The order of these
            // arguments must match the placeholders in text_debug_info.
            case ACTION_MISSING_DEVICE_INFO:
                String initState = String.valueOf(solvinoMapSdk.get().getInitState());
                String model = Build.MODEL;
                String version = Build.VERSION.RELEASE;
                String userId = appSettings.getUserId();
                SunrayVersion firmwareVersion = appSettings.getFWVersion();
                // Firmware is printed as major.minor with a two-digit minor, then the resource
                // version. Example: major 3, minor 5, resource 1.2 gives "3.05 (1.2)". It is null
                // when no firmware version is stored.
                String firmwareInfo = firmwareVersion != null
                        ? String.format("%d.%02d (%d.%d)",
                        firmwareVersion.majorVersion, firmwareVersion.minorVersion,
                        firmwareVersion.resourceMajorVersion, firmwareVersion.resourceMinorVersion)
                        : null;
                String serialNo = appSettings.getSerialNo();
                String vinNumber = appSettings.getVinNumber();
                String modelNo = appSettings.getModelNo();
                // Displacement is reported only when positive for the stored serial; zero or a
                // negative value becomes null.
                String displacement = appSettings.getScooterInfoDisplacement(appSettings.getSerialNo()) > 0
                                ? String.valueOf(appSettings.getScooterInfoDisplacement(appSettings.getSerialNo()))
                                : null;
                getView().showMessageDialog(getContext().getString(R.string.title_missing_device_info),
                        String.format(getContext().getString(R.string.text_debug_info),
                                initState,
                                model,
                                version,
                                "2.1.13 - (578)",
                                userId,
                                firmwareInfo,
                                serialNo,
                                vinNumber,
                                modelNo,
                                displacement));
                break;
            case ACTION_CONTACT_KYMCO:
                getView().showMessageDialog(getContext().getString(R.string.title_no_vin_number_found),
                        getContext().getString(R.string.text_we_can_not_verify_your_vin_number_please_contact_kymco));
                break;
            case ScooterContract.ACTION_FIND_MY_SCOOTER:
                getView().showScooterMapActivity();
                break;
            // Same debug layout as the missing-info case, but several fields pair the app's stored
            // value with the map SDK's persistent value, joined by "/". For cc, a missing or
            // non-positive value on either side prints "null". Example: stored displacement 125
            // and SDK cc 0 give "125/null".
            case ACTION_UNHANDLED_EXCEPTION:
                String sdkInitState = String.valueOf(solvinoMapSdk.get().getInitState());
                String deviceModel = Build.MODEL;
                String osVersion = Build.VERSION.RELEASE;
                String appUserId = appSettings.getUserId() + "/" + solvinoMapSdk.get().getPersistentUserId();
                SunrayVersion fwVersion = appSettings.getFWVersion();
                String fwInfo = fwVersion != null
                        ? String.format("%d.%02d (%d.%d)",
                        fwVersion.majorVersion, fwVersion.minorVersion,
                        fwVersion.resourceMajorVersion, fwVersion.resourceMinorVersion)
                        : null;
                String scooterSerialNo = appSettings.getSerialNo();
                String vinScooterId = appSettings.getVinNumber() + "/" + solvinoMapSdk.get().getPersistentScooterId();
                String scooterModelNo = appSettings.getModelNo();
                String ccInfo = (appSettings.getScooterInfoDisplacement(appSettings.getSerialNo()) > 0
                        ? String.valueOf(appSettings.getScooterInfoDisplacement(appSettings.getSerialNo())) : "null")
                        + "/"
                        + (solvinoMapSdk.get().getPersistentCcValue() > 0
                        ? String.valueOf(solvinoMapSdk.get().getPersistentCcValue()) : "null");

                getView().showMessageDialog(getContext().getString(R.string.title_unhandled_exception),
                        String.format(getContext().getString(R.string.text_debug_info),
                                sdkInitState,
                                deviceModel,
                                osVersion,
                                "2.1.13 - (578)",
                                appUserId,
                                fwInfo,
                                scooterSerialNo,
                                vinScooterId,
                                scooterModelNo,
                                ccInfo));
                break;
            case ScooterContract.ACTION_MAINTENANCE:
                getView().showMaintenanceActivity();
                break;
        }
    }

    /**
     * Opens a tapped recent. A navigation creation needs network only in the China flavor and
     * opens in mode 0 with its id. Any other creation always needs network before its detail
     * screen opens. A group needs network before its info screen opens. Other source classes do
     * nothing.
     */
    public void onRecentClick(SourceWrapper sourceWrapper) {
        if (sourceWrapper == null) {
            return;
        }
        if (sourceWrapper.getSourceClass() == Creation.class) {
            if (DashboardManager.dashboardTypeFromCreation((Creation) sourceWrapper.getSource()) == DashboardManager.Dashboard.TYPE_NAVIGATION) {
                if (FlavorConfig.INSTANCE.isChina() &&
                        !eventManager.isNetworkConnected()) {
                    getView().showNoInternetConnectionDialog();
                } else {
                    getView().showNavigationActivity(0,
                            getContext().getString(R.string.text_current_location),
                            sourceWrapper.getSourceId());
                }
            } else {
                if (!eventManager.isNetworkConnected()) {
                    getView().showNoInternetConnectionDialog();
                    return;
                }
                getView().showDetailActivity(sourceWrapper.getSourceId());
            }
        } else if (sourceWrapper.getSourceClass() == Group.class) {
            if (eventManager.isNetworkConnected()) {
                getView().showGroupInfoActivity(sourceWrapper.getSourceId());
            } else {
                getView().showNoInternetConnectionDialog();
            }
        }
    }

    /**
     * Tapping a recent's preference control has no effect on this screen.
     */
    public void onRecentPreferenceClick(SourceWrapper sourceWrapper) {}

    /**
     * Installs a recent creation right away, with no confirmation. Navigation needs a valid map
     * manager and a licensed installed map. Other creations need network. The source id on the
     * first dashboard card of the same type is kept as the one to restore. The group path gives
     * only a confirm or duration dialog; creation and group are separate classes, so at most one
     * path runs.
     */
    public void onRecentInstallClick(SourceWrapper sourceWrapper) {
        if (sourceWrapper == null) {
            return;
        }
        if (sourceWrapper.getSourceClass() == Creation.class) {
            int targetType = DashboardManager.dashboardTypeFromCreation((Creation) sourceWrapper.getSource());
            if (targetType == DashboardManager.Dashboard.TYPE_NAVIGATION) {
                if (mapManager.isInvalid()) {
                    getView().showRestartDialog(getContext()
                            .getString(R.string.text_your_app_needs_to_restart_in_order_to_use_this_function));
                    return;
                } else if (!mapManager.hasLicensedAndInstalledMap()) {
                    getView().showMessageDialog(getContext().getString(R.string.warning),
                            getContext().getString(R.string.text_please_get_a_map_first));
                    return;
                }
            } else {
                if (!eventManager.isNetworkConnected()) {
                    getView().showNoInternetConnectionDialog();
                    return;
                }
            }
            String originalSourceId = null;
            // The labeled break only stops at the first card of the target type, so the first
            // matching card wins.
            loop:
            for (DashboardManager.Dashboard dashboard : dashboardManager.getDashboard()) {
                if (targetType == dashboard.getType()) {
                    originalSourceId = dashboard.getSourceId();
                    break loop;
                }
            }
            // The lambdas below capture this effectively-final copy, because Java lambdas cannot
            // capture the reassigned originalSourceId.
            String finalOriginalSourceId = originalSourceId;
            Runnable onInstallPositive = () -> {
                // Cancelling the transfer dialog stops the running install task, then restores the
                // card without syncing. If a previous creation was found, it is reinstalled and
                // mapped to its id. If none was found, the new creation is uninstalled. Example:
                // clock card holding A, install B, cancel: A is reinstalled. With no clock card,
                // or a card with a null source id, B is uninstalled.
                eventDispatcher.showFileTransferringDialog(getContext(), () -> {
                    Runnable run = () -> {
                        Intent i = new Intent(SunrayApplication.getAppContext(), TransmissionService.class); //Explicit intent
                        i.setAction("com.solvino.sunray.intent.action.ACTION_STOP_INSTALL_TASK");
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SunrayApplication.getAppContext().startService(i);
                        (finalOriginalSourceId != null
                                ? dashboardManager.installCreationWithoutSync(finalOriginalSourceId)
                                .map(creation -> {
                                    return creation.creationId;
                                  })
                                : dashboardManager.uninstallCreationWithoutSync(sourceWrapper.getSourceId()))
                                .subscribeOn(Schedulers.io())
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
                    run.run();
                    return null;
                });
                // The install itself starts right after the dialog is shown and delivers on the
                // main thread. Only errors are acted on, by logging the source id.
                dashboardManager.installCreation(sourceWrapper.getSourceId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Creation>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(Creation creation) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e("Failed to uninstall creation: %1$s", sourceWrapper.getSourceId());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            };
            onInstallPositive.run();
        }
        // Applies to groups: with network, an installed group asks for confirmation before the
        // duration dialog for the chosen group; with no group installed the duration dialog opens
        // at once.
        if (sourceWrapper.getSourceClass() == Group.class) {
            if (eventManager.isNetworkConnected()) {
                String groupId = dashboardManager.getInstalledGroup();
                Runnable selectGroup = () -> {
                    getView().showGroupDurationDialog(sourceWrapper.getSourceId());
                };
                if (groupId != null) {
                    getView().showConfirmDialog(getContext().getString(R.string.title_replace_group),
                            getContext().getString(R.string.text_are_you_sure_to_replace_group),
                            getContext().getString(R.string.text_cancel),
                            getContext().getString(R.string.button_replace_group),
                            null,
                            selectGroup);
                } else {
                    selectGroup.run();
                }
            } else {
                getView().showNoInternetConnectionDialog();
            }

        }
    }

    /**
     * Only creations can be shared. The share message is built from the route name, waypoints and
     * preview image, and the callback opens a chooser using the subject as both chooser title and
     * message subject.
     */
    public void onShareClick(SourceWrapper sourceWrapper) {
        if (sourceWrapper != null && sourceWrapper.getSourceClass() == Creation.class) {
            Creation source = (Creation) sourceWrapper.getSource();
            Timber.d(source.toString());
            BranchIO share = new BranchIO(getContext());
            share.createShareMessageForRoute(source.displayName,
                    source.waypoints,
                    source.previewImage,
                    (subject, content) -> getContext().startActivity(ShareUtils.Companion.getChooserIntent(
                            getView().getThisActivity(), subject, subject, content)));
        }
    }

    /**
     * The position indexes the recent list for the creation's dashboard type. refreshRecents
     * builds one wrapper per entry, so adapter positions line up with that list.
     */
    public void onDeleteClick(int position, SourceWrapper sourceWrapper) {
        if (sourceWrapper != null && sourceWrapper.getSourceClass() == Creation.class) {
            Creation source = (Creation) sourceWrapper.getSource();
            int dashboardType = DashboardManager.dashboardTypeFromCreation(source);
            dashboardManager.deleteRecent(dashboardType, position);
        }
    }

    /**
     * At most five recents may be pinned. The check counts pins before the change, so a sixth pin
     * is refused with a dialog and nothing changes. Re-pinning an already pinned item while five
     * are pinned is refused too. Unpinning is never limited. On success the manager, the wrapper's
     * IS_PINNED surrogate and the view row are all updated.
     */
    public void onPinClick(int position, SourceWrapper sourceWrapper, boolean pinned) {
        if (sourceWrapper != null && sourceWrapper.getSourceClass() == Creation.class) {
            Creation source = (Creation) sourceWrapper.getSource();
            int dashboardType = DashboardManager.dashboardTypeFromCreation(source);
            List<DashboardManager.Recent> recents = dashboardManager.getRecent(dashboardType);
            if (pinned) {
                Collection<DashboardManager.Recent> pinnedRecents = Collections2.filter(recents, r -> {
                    return r != null && r.isPinned();
                });
                if (pinnedRecents.size() >= 5) {
                    getView().showPinLimitReachedDialog();
                    return;
                }
            }
            DashboardManager.Recent recent = recents.get(position);
            if (recent != null) {
                recent.setPinned(pinned);
                dashboardManager.updateRecent(dashboardType, position, recent);
                sourceWrapper.setSurrogate("IS_PINNED", pinned);
                getView().notifySourceWrapperUpdated(position, sourceWrapper);
            }
        }
    }

    /**
     * A rename updates the recent's name in the manager and the creation's display name. It then
     * stores the creation on io and swaps the stored copy into the wrapper before the row is
     * refreshed. Store errors are only logged.
     */
    public void onRenameChanged(int position, String name, SourceWrapper sourceWrapper) {
        if (sourceWrapper != null && sourceWrapper.getSourceClass() == Creation.class) {
            Creation source = (Creation) sourceWrapper.getSource();
            int dashboardType = DashboardManager.dashboardTypeFromCreation(source);
            List<DashboardManager.Recent> recents = dashboardManager.getRecent(dashboardType);
            DashboardManager.Recent recent = recents.get(position);
            if (recent != null) {
                recent.setName(name);
                dashboardManager.updateRecent(dashboardType, position, recent);
                source.setDisplayName(name);
                localCreationManager.storeCreation(source, null)
                        .subscribeOn(Schedulers.io())
                        .subscribe(creation -> {
                            sourceWrapper.setSource(creation);
                            getView().notifySourceWrapperUpdated(position, sourceWrapper);
                        }, e -> Timber.e(e));
            }
        }
    }

    /**
     * concatMap starts installGroup only for a value emitted by uninstallGroup, after that value
     * arrives. If the uninstall completes without emitting, no group is installed; if it fails,
     * the error is logged and the install never runs.
     */
    public void onGroupDurationConfirmClick(String groupId, long duration) {
        dashboardManager.uninstallGroup()
                .concatMap(receivingIds -> {
                    return dashboardManager.installGroup(groupId, duration);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Group>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Group group) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Otto delivers this only while the presenter is registered on the bus between attachView and
     * detachView. A connected scooter hides the scooter-dependant snackbar, whose messages promise
     * work for the next connection, and every event redraws the dashboard on the main thread.
     */
    @Subscribe
    public void scooterEventReceived(ScooterEvent event) {
        Runnable r = () -> {
            if (eventManager.isScooterConnected()) {
                getView().hideSnackbar(ScooterView.SNACKBAR_TYPE_SCOOTER_DEPENDANT);
            }
            getView().updateDashboard();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

}
