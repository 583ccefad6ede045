/*
 * Presenter for a navigation settings screen. It lists licensed map products, split into a scooter
 * group and a personal group. It also shows voice, day/night, speed camera, repeat and route plan
 * options, and turns user taps into map downloads, purchase flows or map SDK setting changes.
 * attachView posts this presenter's registration as map and dashboard listener to the main looper,
 * and detachView drops that post and unregisters, so callbacks drive refresh() or updatePanel()
 * only between those calls. View work in refresh and onDashboardModelChanged always runs on the
 * main thread, inline when already there. Purchase actions pass a fixed chain of checks (network,
 * serial number, map manager state) before asking the server, through an id token, whether the
 * purchase notice was seen.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.MapPurchaseBroker;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.map.ComparatorUtil;
import com.solvino.sunray.model.map.DownloadTaskUtil;
import com.solvino.sunray.model.map.Map;
import com.solvino.sunray.model.map.Product;
import com.solvino.sunray.model.map.Voice;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.navigation.ui.NavigationInfoProductMapAdapter.ProductMap;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.services.SolvinoService;
import com.solvino.sunray.utils.dialog.DialogFactory;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Acts both as the screen's presenter and as a listener on the map and dashboard managers, so
 * model changes made elsewhere reach the view through refresh() and updatePanel().
 */
public class NavigationInfoPresenter extends BasePresenter<NavigationInfoView> implements MapManager.MapListener,
        DashboardManager.DashboardListener
{
    /**
     * Formats a product's expiry time in milliseconds as year/month/day for the expired-map
     * dialog; no locale is given, so the device default locale applies.
     */
    private static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy/MM/dd");

    @Inject
    AppSettings appSettings;

    @Inject
    DashboardManager dashboardManager;

    @Inject
    EventManager eventManager;

    @Inject
    MapManager mapManager;

    @Inject
    MapPurchaseBroker mapPurchaseBroker;

    /**
     * Dagger Lazy: the SDK is created on the first get(), and that same Lazy returns the same
     * instance on every later get() in this class.
     */
    @Inject
    Lazy<SolvinoMapSdk> solvinoMapSdk;

    @Inject
    SolvinoService solvinoService;

    @Inject
    UserManager userManager;

    /**
     * Per-instance guard so repeated refresh() calls show the license-expired dialog at most once
     * for this presenter; the persisted opt-out in appSettings covers later presenters.
     */
    private boolean seenMapLicenseExpiredDialog = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last registration Runnable posted by attachView so detachView can cancel it if it
     * has not run yet.
     */
    private Runnable registerTask;

    public NavigationInfoPresenter(Context context)
    {
        // Injection runs after super(context), so the @Inject fields are still null while the base
        // constructor runs and are filled only by the following line.
        super(context);
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    @Override
    public void attachView(NavigationInfoView view)
    {
        super.attachView(view);

        // Registration is posted instead of done inline, so it happens on the main thread after
        // attachView returns; detaching before the post runs leaves the listeners unregistered
        // because detachView removes it.
        Runnable r = () -> {
            mapManager.registerMapListener(this);
            dashboardManager.registerDashboardListener(this);
        };

        registerTask = r;
        mainHandler.post(r);
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);

        // Cancelling the pending post first stops a registration from happening after detach; the
        // two unregister calls then cover the case where it already ran.
        mainHandler.removeCallbacks(registerTask);
        mapManager.unregisterMapListener(this);
        dashboardManager.unregisterDashboardListener(this);
    }

    /**
     * Shows the dialog only when some licensed product has expired, the user has not opted out and
     * this presenter has not shown it yet. The flag is set as soon as the dialog is requested, not
     * when it closes.
     */
    protected void showMapLicenseExpiredDialogWhenNeeded()
    {
        if (mapManager.hasExpiredProduct() && !appSettings.getDoNotShowMapLicenseExpiredDialog()
                && !seenMapLicenseExpiredDialog)
        {
            getView().showMapLicenseExpiredDialog((dialog, obj) -> {
                // Only an extra that is Boolean true saves the opt-out; null or any other value
                // leaves the setting unchanged, and the callback returns true in every case.
                if (obj instanceof Boolean && (boolean) obj)
                    appSettings.setDoNotShowMapLicenseExpiredDialog(true);
                return true;
            });
            seenMapLicenseExpiredDialog = true;
        }
    }

    /**
     * Rebuilds the whole screen state from the managers and the SDK: the two map lists, voice mute
     * and language, day/night, speed camera, repeat play, route plan and panel, then the license
     * check.
     */
    public void refresh()
    {
        Runnable r = () -> {
            if (eventManager.isScooterConnected())
                appSettings.getScooterName(eventManager.getScooterDeviceInfo() != null ?
                        eventManager.getScooterDeviceInfo().getBikeSeriesNumber() :
                        null);
            else
                appSettings.getScooterName(appSettings.getSerialNo());

            // Rows of products typed "default" or "default_change" go to the scooter list and
            // every other type goes to the personal list.
            List<ProductMap> mProductMapsForScooter = new ArrayList<>();
            List<ProductMap> mProductMapsForPersonal = new ArrayList<>();
            // A null product list leaves both lists empty, and the empty lists are still pushed to
            // the view, which clears the displayed rows.
            List<Product> licensedProducts = mapManager.getLicensedProducts(null);
            if (licensedProducts != null)
            {
                // Products are ordered by a localized-display-name comparator that is given a
                // display-name comparator as its inner comparator; maps below use the same nesting
                // with a third, name-based comparator.
                Collections.sort(licensedProducts,
                        new ComparatorUtil.ProductLocalizedDisplayNameComparator(true,
                                new ComparatorUtil.ProductDisplayNameComparator(true)));

                for (Product product : licensedProducts)
                {
                    if (product != null && product.getMaps() != null)
                    {
                        // Null entries are dropped from the product's map collection; a product
                        // whose maps are all null produces no row at all.
                        List<Map> maps = new ArrayList<>();

                        for (Map map : product.getMaps().values())
                        {
                            if (map != null)
                                maps.add(map);
                        }

                        if (!maps.isEmpty())
                        {
                            Collections.sort(maps,
                                    new ComparatorUtil.MapLocalizedDisplayNameComparator(true,
                                            new ComparatorUtil.MapDisplayNameComparator(true,
                                                    new ComparatorUtil.MapNameComparator(true))));

                            List<ProductMap> l = null;

                            if ("default".equals(product.getType()) || "default_change".equals(product.getType()))
                                l = mProductMapsForScooter;
                            else
                                l = mProductMapsForPersonal;

                            // A product with one map gives a single row holding that map with flag
                            // false. A product with several maps gives a header row with a null
                            // map, then a flagged row for each map that is downloading, unzipping,
                            // or licensed and downloaded. Example: maps A, B and C with only B
                            // downloaded give a header row plus one row for B.
                            if (maps.size() == 1)
                                l.add(new ProductMap(product, maps.get(0), false));
                            else
                            {
                                l.add(new ProductMap(product, null, false));

                                for (Map map : maps)
                                {
                                    if (mapManager.isMapDownloading(map.getName()) || mapManager.isMapUnzipping(map.getName())
                                            || mapManager.isMapLicensedAndDownloaded(map.getName()))
                                        l.add(new ProductMap(product, map, true));
                                }
                            }
                        }
                    }
                }
            }

            Timber.d("scooter map: %s", mProductMapsForScooter);
            Timber.d("personal map: %s", mProductMapsForPersonal);

            getView().setScooterMaps(mProductMapsForScooter);
            getView().setPersonalMaps(mProductMapsForPersonal);

            // The SDK reports the current voice language and a persistent one; they differ while a
            // language change is pending, which the branches below use to show a status.
            getView().setVoiceMute(solvinoMapSdk.get().isVoiceMute());

            String voiceLanguage = solvinoMapSdk.get().getVoiceLanguage();
            String voiceLanguageNameLocalized = null;

            String persistentVoiceLanguage = solvinoMapSdk.get().getPersistentVoiceLanguage();
            String persistentVoiceLanguageNameLocalized = null;

            // A single pass resolves display names for both languages, preferring the localized
            // name over the raw name, and stops once both are found; a language missing from the
            // list keeps a null display name.
            List<Voice> voices = mapManager.getVoices();
            if (voices != null && !voices.isEmpty())
            {
                for (Voice voice : voices)
                {
                    if (voice != null)
                    {
                        if (voiceLanguageNameLocalized == null && TextUtils.equals(voiceLanguage, voice.getName()))
                        {
                            if (voice.getLocalizedName() != null)
                                voiceLanguageNameLocalized = voice.getLocalizedName();
                            else
                                voiceLanguageNameLocalized = voice.getName();
                        }

                        if (persistentVoiceLanguageNameLocalized == null && TextUtils
                                .equals(persistentVoiceLanguage, voice.getName()))
                        {
                            if (voice.getLocalizedName() != null)
                                persistentVoiceLanguageNameLocalized = voice.getLocalizedName();
                            else
                                persistentVoiceLanguageNameLocalized = voice.getName();
                        }

                        if (voiceLanguageNameLocalized != null && persistentVoiceLanguageNameLocalized != null)
                            break;
                    }
                }
            }


            // When both languages match (both null counts as a match), the current one is shown,
            // and a null language shows the "no voice set yet" text.
            if (TextUtils.equals(voiceLanguage, persistentVoiceLanguage))
            {
                getView().setVoiceLanguage(
                        voiceLanguage == null ?
                                getContext().getString(R.string.text_no_voice_set_yet) :
                                voiceLanguageNameLocalized,
                        null);
            }
            else
            {
                // A pending persistent language is shown with a status: "downloading" or
                // "installing" while its package is in progress, otherwise none. Example: current
                // "en" and persistent "fr" still downloading show the name for "fr" with the
                // downloading label.
                if (persistentVoiceLanguage != null)
                {
                    if (mapManager.isVoiceDownloading(persistentVoiceLanguage))
                    {
                        getView().setVoiceLanguage(
                                persistentVoiceLanguageNameLocalized,
                                getContext().getString(R.string.text_downloading));
                    }
                    else if (mapManager.isVoiceUnzipping(persistentVoiceLanguage))
                    {
                        getView().setVoiceLanguage(
                                persistentVoiceLanguageNameLocalized,
                                getContext().getString(R.string.text_installing));
                    }
                    else
                    {
                        getView().setVoiceLanguage(
                                persistentVoiceLanguageNameLocalized,
                                null);
                    }
                }
                else
                {
                    // With no persistent language but a current one that differs, the current
                    // language's display name is shown.
                    getView().setVoiceLanguage(
                            voiceLanguage == null ?
                                    getContext().getString(R.string.text_no_voice_set_yet) :
                                    voiceLanguageNameLocalized,
                            null);
                }
            }
            getView().setDayNightMode(solvinoMapSdk.get().getDayNightMode());
            getView().setSpeedCamera(appSettings.getSpeedCameraEnabled());
            getView().setRepeatPlay(appSettings.getShouldRepeat());
            getView().updateRoutePlan(solvinoMapSdk.get());

            getView().updatePanel();

            // Runs last, after the view is populated, on every refresh; the guard flag keeps
            // repeat refreshes from showing the dialog again.
            showMapLicenseExpiredDialogWhenNeeded();
        };

        // Listener callbacks can arrive off the main thread, so the work is posted to a
        // main-looper Handler there; on the main thread it runs synchronously, so the view is
        // updated before refresh() returns.
        if (Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else
            new Handler(Looper.getMainLooper()).post(r);
    }

    public void onProductMapClick(ProductMap productMap)
    {
    }

    /**
     * Does nothing for a null map name. It compares required and available space: if the map fits,
     * a confirm dialog starts the download; otherwise a not-enough-space dialog appears. Example:
     * 500 MB required and 400 MB available lead to the not-enough-space dialog.
     */
    private void downloadMap(String mapName, String displayName)
    {
        if (mapName != null)
        {
            // check disk space
            long requiredSpace = mapManager.getRequiredSpaceForMapDownload(mapName);
            long availableSpace = mapManager.getAvailableSpaceForDownload();

            if (requiredSpace <= availableSpace)
            {
                getView().showLargeMapDownloadDialog(displayName != null ? displayName : mapName, requiredSpace,
                        availableSpace, null, (dialog, obj) -> {
                            // Only a Boolean true extra from the dialog sets the wifi flag passed
                            // to downloadMap; null or any other value means false.
                            boolean wifi = obj instanceof Boolean && (boolean) obj;

                            // Both map steps observe on the main thread, so the waiting dialog and
                            // mapManager.downloadMap run there even though just(0) is subscribed
                            // on io.
                            Observable.just(0)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map(o -> {
                                        getView().showWaitingDialog(getContext());
                                        return o;
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map(o -> mapManager.downloadMap(mapName, wifi))
                                    .subscribe(new Observer<Boolean>()
                                    {
                                        @Override
                                        public void onSubscribe(Disposable d)
                                        {
                                            // The subscription is added to compositeDisposable, so
                                            // the chain is tied to the presenter's shared
                                            // disposable set.
                                            compositeDisposable.add(d);
                                        }

                                        @Override
                                        public void onNext(Boolean b)
                                        {
                                            // A false result shows an error but does not hide the
                                            // waiting dialog here; that happens in onComplete,
                                            // which always follows onNext for this single-item
                                            // source unless a step throws.
                                            if (!b)
                                            {
                                                getView().showMessageDialog(getContext().getString(R.string.title_error),
                                                        getContext().getString(R.string.text_failed_to_download_map),
                                                        getContext().getString(R.string.text_ok));
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e)
                                        {
                                            // A throw in either map step lands here, so the
                                            // waiting dialog is hidden before the error is shown.
                                            Timber.e(e);
                                            getView().hideWaitingDialog();
                                            getView().showMessageDialog(getContext().getString(R.string.title_error),
                                                    getContext().getString(R.string.text_failed_to_download_map),
                                                    getContext().getString(R.string.text_ok));
                                        }

                                        @Override
                                        public void onComplete()
                                        {
                                            getView().hideWaitingDialog();
                                        }
                                    });
                            return true;
                        });
            }
            else
            {
                getView().showNotEnoughSpaceDialog(displayName != null ? displayName : mapName, requiredSpace,
                        availableSpace);
            }
        }
    }

    /**
     * Checks run in this order: network, non-empty serial number, initialized map manager, then
     * not invalid. An uninitialized manager shows the unhandled-exception dialog when the stored
     * VIN passes isValidFrameNo, and otherwise a no-VIN message. When all checks pass, the server
     * is asked about notice type "default".
     */
    public void onGet1FreeMapForScooterClicked()
    {
        if (eventManager.isNetworkConnected())
        {
            if (!TextUtils.isEmpty(appSettings.getSerialNo()))
            {
                if (mapManager.isInitialized())
                {
                    if (mapManager.isInvalid())
                    {
                        getView().showRestartDialog(
                                getContext().getString(R.string.text_your_app_needs_to_restart_in_order_to_use_this_function));
                    }
                    else
                    {
                        seenMapPurchaseNotice(appSettings.getFirebaseToken(), appSettings.getVinNumber(), "default")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Boolean>()
                                {
                                    @Override
                                    public void onSubscribe(Disposable d)
                                    {
                                        compositeDisposable.add(d);
                                    }

                                    @Override
                                    public void onNext(Boolean seen)
                                    {
                                        // A seen notice opens the product screen directly with
                                        // option 0; otherwise the notice dialog runs
                                        // getTaskAfterConfirmed(0), which records the confirmation
                                        // and then opens the same screen.
                                        if (seen)
                                        {
                                            getView().showNavigationProductActivity(0,
                                                    getContext().getString(R.string.title_get_1_free_map));
                                        }
                                        else
                                        {
                                            getView().showMapPurchaseNoticeDialog(getTaskAfterConfirmed(0));
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e)
                                    {
                                        Timber.e(e);
                                        // No waiting dialog is shown in this flow, so hiding one
                                        // here and in onComplete only matters if another flow left
                                        // one open.
                                        getView().hideWaitingDialog();
                                        getView().showMessageDialog(getContext().getString(R.string.title_server_error),
                                                getContext().getString(R.string.text_unable_to_access_server));
                                    }

                                    @Override
                                    public void onComplete()
                                    {
                                        getView().hideWaitingDialog();
                                    }
                                });
                    }
                }
                else
                {
                    if (EventManager.isValidFrameNo(appSettings.getVinNumber()))
                    {
                        getView().showUnhandledExceptionDialog(appSettings, solvinoMapSdk.get());
                    }
                    else
                    {
                        getView().showMessageDialog(getContext().getString(R.string.title_no_vin_number_found),
                                getContext().getString(R.string.text_we_can_not_verify_your_vin_number_please_contact_kymco));
                    }
                }
            }
            else
            {
                getView().showConnectScooterToGetFreeMapDialog();
            }
        }
        else
        {
            getView().showNoInternetConnectionDialog();
        }
    }

    /**
     * Uses the same checks as the free-map flow but makes no server call; it confirms with a
     * dialog whose text has the number 14 filled into its day-count placeholder.
     */
    public void onChangeComplimentaryMapClicked()
    {
        if (eventManager.isNetworkConnected())
        {
            if (!TextUtils.isEmpty(appSettings.getSerialNo()))
            {
                if (mapManager.isInitialized())
                {
                    if (mapManager.isInvalid())
                    {
                        getView().showRestartDialog(
                                getContext().getString(R.string.text_your_app_needs_to_restart_in_order_to_use_this_function));
                    }
                    else
                    {
                        getView().showMessageDialog(getContext().getString(R.string.title_change_scooter_map),
                                String.format(getContext()
                                        .getString(R.string.text_you_have_the_chance_to_change_your_map_within_the_first_n_days_of_use), 14L),
                                new DialogFactory.DialogAction(0,
                                        getContext().getString(R.string.button_cancel))
                                {
                                    @Override
                                    public boolean onActionClick(AlertDialog dialog, Object extra)
                                    {
                                        return true;
                                    }
                                },
                                new DialogFactory.DialogAction(1,
                                        getContext().getString(R.string.button_yes))
                                {
                                    @Override
                                    public boolean onActionClick(AlertDialog dialog, Object extra)
                                    {
                                        // Network is checked again on Yes because the dialog may
                                        // stay open for a while; without a connection it shows the
                                        // no-internet dialog and returns false instead of opening
                                        // product screen option 1.
                                        if (eventManager.isNetworkConnected())
                                        {
                                            getView().showNavigationProductActivity(1,
                                                    getContext().getString(R.string.title_get_1_free_map));

                                            return true;
                                        }
                                        else
                                        {
                                            getView().showNoInternetConnectionDialog();
                                            return false;
                                        }
                                    }
                                });
                    }
                }
                else
                {
                    if (EventManager.isValidFrameNo(appSettings.getVinNumber()))
                    {
                        getView().showUnhandledExceptionDialog(appSettings, solvinoMapSdk.get());
                    }
                    else
                    {
                        getView().showMessageDialog(getContext().getString(R.string.title_no_vin_number_found),
                                getContext().getString(R.string.text_we_can_not_verify_your_vin_number_please_contact_kymco));
                    }
                }
            }
            else
            {
                getView().showConnectScooterToGetFreeMapDialog();
            }
        }
        else
        {
            getView().showNoInternetConnectionDialog();
        }
    }

    /**
     * Mirrors onGet1FreeMapForScooterClicked with notice type "scooter_purchased" and product
     * screen option 2; the confirm task records the notice under the same type.
     */
    public void onMapStoreClicked()
    {
        if (eventManager.isNetworkConnected())
        {
            if (!TextUtils.isEmpty(appSettings.getSerialNo()))
            {
                if (mapManager.isInitialized())
                {
                    if (mapManager.isInvalid())
                    {
                        getView().showRestartDialog(
                                getContext().getString(R.string.text_your_app_needs_to_restart_in_order_to_use_this_function));
                    }
                    else
                    {
                        seenMapPurchaseNotice(appSettings.getFirebaseToken(), appSettings.getVinNumber(),
                                "scooter_purchased")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Boolean>()
                                {
                                    @Override
                                    public void onSubscribe(Disposable d)
                                    {
                                        compositeDisposable.add(d);
                                    }

                                    @Override
                                    public void onNext(Boolean seen)
                                    {
                                        if (seen)
                                        {
                                            getView().showNavigationProductActivity(2,
                                                    getContext().getString(R.string.title_buy_maps));
                                        }
                                        else
                                        {
                                            getView().showMapPurchaseNoticeDialog(getTaskAfterConfirmed(2));
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e)
                                    {
                                        Timber.e(e, e.getMessage());
                                        getView().hideWaitingDialog();
                                        getView().showMessageDialog(getContext().getString(R.string.title_server_error),
                                                getContext().getString(R.string.text_unable_to_access_server));
                                    }

                                    @Override
                                    public void onComplete()
                                    {
                                        getView().hideWaitingDialog();
                                    }
                                });
                    }
                }
                else
                {
                    if (EventManager.isValidFrameNo(appSettings.getVinNumber()))
                    {
                        getView().showUnhandledExceptionDialog(appSettings, solvinoMapSdk.get());
                    }
                    else
                    {
                        getView().showMessageDialog(getContext().getString(R.string.title_no_vin_number_found),
                                getContext().getString(R.string.text_we_can_not_verify_your_vin_number_please_contact_kymco));
                    }
                }
            }
            else
            {
                getView().showConnectScooterToGetFreeMapDialog();
            }
        }
        else
        {
            getView().showNoInternetConnectionDialog();
        }
    }

    /**
     * A row holding a named map downloads that map at once. A header row whose product has maps
     * opens a chooser dialog instead. A null row, or a row that matches neither case, does
     * nothing.
     */
    public void onProductMapDownloadClick(ProductMap productMap)
    {
        if (eventManager.isNetworkConnected())
        {
            if (productMap != null)
            {
                if (productMap.getMap() != null && productMap.getMap().getName() != null)
                {
                    // download specific map
                    String mapName = productMap.getMap().getName();
                    // The localized display name is preferred for dialogs; when both names are
                    // null, downloadMap falls back to the map name.
                    String displayName = productMap.getMap().getLocalizedDisplayName() != null ? productMap.getMap()
                            .getLocalizedDisplayName() : productMap.getMap().getDisplayName();

                    downloadMap(mapName, displayName);
                }
                else if (productMap.getProduct() != null && productMap.getProduct().getMaps() != null &&
                        !productMap.getProduct().getMaps().isEmpty())
                {
                    // The first callback only returns true; the second gets the chosen Map as its
                    // extra, checks the network again and starts downloadMap, while extras that
                    // are not a Map or have no name are ignored.
                    getView().showMapDownloadDialog(mapManager, productMap.getProduct(), (dialog, obj) -> true,
                            (dialog, obj) -> {
                                if (eventManager.isNetworkConnected())
                                {
                                    if (obj instanceof Map)
                                    {
                                        Map map = (Map) obj;
                                        if (map.getName() != null)
                                        {
                                            String mapName = map.getName();
                                            String displayName = map.getLocalizedDisplayName() != null ? map.getLocalizedDisplayName() :
                                                    map
                                                            .getDisplayName();

                                            downloadMap(mapName, displayName);
                                        }
                                    }

                                    return true;
                                }
                                else
                                {
                                    getView().showNoInternetConnectionDialog();
                                    return false;
                                }
                            });
                }
            }
        }
        else
        {
            getView().showNoInternetConnectionDialog();
        }
    }

    /**
     * An update takes the same downloadMap path as a new download, so the space check and confirm
     * dialog appear again; rows without a named map are ignored.
     */
    public void onProductMapUpdateClick(ProductMap productMap)
    {
        if (eventManager.isNetworkConnected())
        {
            if (productMap != null && productMap.getMap() != null && productMap.getMap().getName() != null)
            {
                String mapName = productMap.getMap().getName();
                String displayName = productMap.getMap().getLocalizedDisplayName() != null ? productMap.getMap()
                        .getLocalizedDisplayName() : productMap.getMap().getDisplayName();
                downloadMap(mapName, displayName);
            }
        }
        else
        {
            getView().showNoInternetConnectionDialog();
        }
    }

    /**
     * Builds the expired-map message from the product name (localized, then display name, then an
     * empty string) and its expiry date.
     */
    public void onProductMapExpiredClick(ProductMap productMap)
    {
        if (eventManager.isNetworkConnected())
        {
            if (productMap != null && productMap.getProduct() != null)
            {
                String productNameLocalized = null;
                if (productMap.getProduct().getLocalizedDisplayName() != null)
                    productNameLocalized = productMap.getProduct().getLocalizedDisplayName();
                else
                    productNameLocalized = productMap.getProduct().getDisplayName();

                LinkedHashMap<String, Map> maps = productMap.getProduct().getMaps();
                // Products with more than one map are wrapped in the product-with-maps text; one
                // map or a null map collection keeps the plain name.
                if (maps != null && productMap.getProduct().getMaps().size() > 1)
                {
                    productNameLocalized = String.format(getContext().getString(R.string.text_product_with_maps),
                            productNameLocalized != null ? productNameLocalized : "");
                }
                else
                {
                    productNameLocalized = productNameLocalized != null ? productNameLocalized : "";
                }

                String message = getContext().getString(R.string.text_we_were_unable_to_update_your_map_please_purchase_it_in_the_map_store) +
                        "\n\n" + String.format(getContext().getString(R.string.text_map), productNameLocalized) + "\n"
                        + String.format(getContext().getString(R.string.text_expiry_date),
                        FORMAT_DATE.format(new Date(productMap.getProduct().getExpiredDate())));
                // This dialog is built from the presenter's own context through DialogFactory and
                // not through the view, so it appears whenever this runs, attached view or not.
                DialogFactory
                        .createMessageDialog(getContext(), getContext().getString(R.string.title_map_expired), message,
                                null, null,
                                new DialogFactory.DialogAction[]{new DialogFactory.DialogAction(1,
                                        getContext().getString(R.string.ok))
                                {
                                    @Override
                                    public boolean onActionClick(AlertDialog dialog, Object extra)
                                    {
                                        return true;
                                    }
                                }})
                        .show();
            }
        }
        else
        {
            getView().showNoInternetConnectionDialog();
        }
    }

    public void onProductMapRestartClick(ProductMap productMap)
    {
        getView().showRestartForMapChangeDialog();
    }

    /**
     * Only rows holding a named map can be cancelled; header rows, whose map is null, are ignored.
     */
    public void onProductMapCancelClick(ProductMap productMap)
    {
        if (productMap != null && productMap.getMap() != null && productMap.getMap().getName() != null)
        {
            mapManager.cancelMapDownload(productMap.getMap().getName());
        }
    }

    public void onVoiceMuteClick(boolean checked)
    {
        solvinoMapSdk.get().setVoiceMute(checked);
    }

    public void onVoiceLanguageClick()
    {
        getView().showNavigationVoiceActivity();
    }

    public void onDayNightModeClick(int dayNightMode)
    {
        solvinoMapSdk.get().setDayNightMode(dayNightMode);
    }

    /**
     * Unlike the other toggles, this one calls refresh(), which rebuilds and pushes the whole
     * screen state again after saving the setting.
     */
    public void onSpeedCameraClick(boolean checked)
    {
        appSettings.setSpeedCameraEnabled(checked);
        refresh();
    }

    /**
     * Each route plan setter writes to the SDK and then lets the view re-read the full route plan
     * state from the SDK instead of changing its own checkbox state; the six methods below follow
     * the same pattern.
     */
    public void enableRoutePlanDistanceFirst(boolean enable)
    {
        solvinoMapSdk.get().enableRoutePlanDistanceFirst(enable);
        getView().updateRoutePlan(solvinoMapSdk.get());
    }

    public void enableRoutePlanTimeFirst(boolean enable)
    {
        solvinoMapSdk.get().enableRoutePlanTimeFirst(enable);
        getView().updateRoutePlan(solvinoMapSdk.get());
    }

    public void enableRoutePlanAvoidHighway(boolean enable)
    {
        solvinoMapSdk.get().enableRoutePlanAvoidHighway(enable);
        getView().updateRoutePlan(solvinoMapSdk.get());
    }

    public void enableRoutePlanAvoidTollway(boolean enable)
    {
        solvinoMapSdk.get().enableRoutePlanAvoidTollway(enable);
        getView().updateRoutePlan(solvinoMapSdk.get());
    }

    public void enableRoutePlanAvoidTrail(boolean enable)
    {
        solvinoMapSdk.get().enableRoutePlanAvoidTrail(enable);
        getView().updateRoutePlan(solvinoMapSdk.get());
    }

    public void enableRoutePlanAvoidFerry(boolean enable)
    {
        solvinoMapSdk.get().enableRoutePlanAvoidFerry(enable);
        getView().updateRoutePlan(solvinoMapSdk.get());
    }

    public void enableRoutePlanAvoidCongestion(boolean enable)
    {
        solvinoMapSdk.get().enableRoutePlanAvoidCongestion(enable);
        getView().updateRoutePlan(solvinoMapSdk.get());
    }

    /**
     * Unchecking does nothing, so the three avoid options stay as they are in the SDK.
     */
    public void onRoutePlanOthersClicked(boolean checked)
    {
        // If "Others" is checked, check the following: "Avoid Highway", "Avoid TollWay", "Avoid Congestion", and
        // don't check "Distance First" nor "Time First".
        if (checked)
        {
            solvinoMapSdk.get().enableRoutePlanAvoidHighway(true);
            solvinoMapSdk.get().enableRoutePlanAvoidTollway(true);
            solvinoMapSdk.get().enableRoutePlanAvoidCongestion(true);
            getView().updateRoutePlan(solvinoMapSdk.get());
        }
    }

    /**
     * Only persists the setting; nothing is pushed to the view until the next refresh.
     */
    public void onRepeatPlayClick(boolean checked)
    {
        appSettings.setShouldRepeat(checked);
    }

    /**
     * Any map model change rebuilds the whole screen through refresh(), which hands off to the
     * main thread when needed.
     */
    @Override
    public void onMapModelChanged()
    {
        refresh();
    }

    /**
     * The exception argument is not read; a failed download shows up only through the row and
     * voice states that refresh() reads from the map manager.
     */
    @Override
    public void onDownloadTaskCompleted(DownloadTaskUtil.DownloadTask task, Exception e)
    {
        refresh();
    }

    /**
     * The creation, group and gallery callbacks are required by MapListener but have no effect on
     * this screen.
     */
    @Override
    public void onCreationInstalled(String creationId, int creationType)
    {
    }

    @Override
    public void onCreationUninstalled(String creationId, int creationType)
    {

    }

    @Override
    public void onGroupInstalled(String groupId, long downloadedTime)
    {
    }

    @Override
    public void onGroupUninstalled(String groupId)
    {

    }

    @Override
    public void onGalleryInstalled(int licenseBoardFuncVer, Uri licenseBoard)
    {
    }

    @Override
    public void onGalleryUninstalled(int licenseBoardFuncVer)
    {
    }

    /**
     * Dashboard changes update only the panel, using the same main-thread hand-off as refresh().
     */
    @Override
    public void onDashboardModelChanged()
    {
        Runnable r = () -> getView().updatePanel();

        if (Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else
            new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Gets an id token from the stored token, then asks the service whether this VIN has seen the
     * current notice version for the given map type. The version is the string resource parsed as
     * an Integer; a non-numeric value throws inside concatMap and reaches the caller's onError. An
     * empty token yields false, so callers then show the notice dialog.
     */
    private Observable<Boolean> seenMapPurchaseNotice(String firebaseToken, String vin, String mapType)
    {
        return userManager.getIdToken(firebaseToken)
                .concatMap(token -> {
                    if (!TextUtils.isEmpty(token))
                    {
                        return solvinoService.seenMapPurchaseNotice(token,
                                new Integer(getContext().getString(R.string.text_map_purchase_notice_version)),
                                vin,
                                mapType);
                    }
                    else
                        return Observable.just(false);
                });
    }

    /**
     * Returns a Runnable that, once run after the user confirms, records the notice as seen at the
     * current time. Option 0 records type "default" and any other option "scooter_purchased". On a
     * true result, option 0 or 2 opens the matching product screen and any other option opens
     * nothing; a false result or an error shows a generic error dialog.
     */
    private Runnable getTaskAfterConfirmed(int option)
    {
        return () -> userManager.getIdToken(appSettings.getFirebaseToken())
                .concatMap(token -> {
                    if (!TextUtils.isEmpty(token))
                    {
                        return solvinoService.updateMapPurchaseNotice(token,
                                new Integer(getContext().getString(R.string.text_map_purchase_notice_version)),
                                appSettings.getVinNumber(),
                                option == 0 ? "default" : "scooter_purchased",
                                System.currentTimeMillis());
                    }
                    else
                        return Observable.just(false);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                            if (b)
                            {
                                if (option == 0)
                                {
                                    getView().showNavigationProductActivity(0,
                                            getContext().getString(R.string.title_get_1_free_map));
                                }
                                else if (option == 2)
                                {
                                    getView().showNavigationProductActivity(2,
                                            getContext().getString(R.string.title_buy_maps));
                                }
                            }
                            else
                            {
                                getView().showMessageDialog(getContext().getString(R.string.title_error),
                                        getContext().getString(R.string.something_went_wrong));
                            }
                        },
                        e -> getView().showMessageDialog(getContext().getString(R.string.title_error),
                                getContext().getString(R.string.something_went_wrong)));
    }
}
