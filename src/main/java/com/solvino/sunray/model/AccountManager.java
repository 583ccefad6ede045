/*
 * Handles two account tasks through RxJava observables: checking and signing the privacy policy,
 * and tearing down the signed-in account on logout. The constructor fills the injected fields
 * through the application component, so no other method works before construction finishes.
 * hasNewestPolicyToSign gets an ID token from UserManager, asks SolvinoService for the policy
 * status, and stores it for getPolicyVersionStatus. clearAccount wipes device pairing, preferences
 * and four local folders. It then posts a logout AuthEvent, blanks every stored token and tells
 * the creation, dashboard and map managers that the user has logged out. Policy request failures
 * reach callers as PolicyAPIException.
 */
package com.solvino.sunray.model;

import android.content.Context;
import android.text.TextUtils;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.SunrayConnectionLibrary;
import com.solvino.sunray.ffileprovider.AWSSharedPreferencesWrapper;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.PairingStatusController;
import com.solvino.sunray.service.pojo.account.PrivacyPolicyStatus;
import com.solvino.sunray.service.services.SolvinoService;
import com.solvino.sunray.utils.PushNotificationUtil;
import com.solvino.sunray.utils.ShareAccountUtil;
import com.solvino.sunray.utils.extension.StringKt;
import com.squareup.otto.Bus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class AccountManager
{
    /**
     * Folder names under the app's files directory; clearAccount empties each of these four on
     * logout.
     */
    private static final String COLLECTED = "collected";
    private static final String REMIX = "remix";
    private static final String EDIT = "edit";
    private static final String INSTALL = "installed";

    /**
     * Holds the user id that clearAccount reads before resetPreference wipes it, so the later
     * logout step can still post and unsubscribe that id.
     */
    private String currentUserId;

    @Inject
    Bus eventBus;

    @Inject
    UserManager userManager;

    @Inject
    AppSettings appSettings;

    @Inject
    CreationCache creationCache;

    @Inject
    DashboardManager dashboardManager;

    @Inject
    MapManager mapManager;

    @Inject
    ShareAccountService shareAccountService;

    @Inject
    SolvinoService solvinoService;

    /**
     * Last status emitted through hasNewestPolicyToSign; stays null until that observable has been
     * subscribed and has emitted.
     */
    private PrivacyPolicyStatus policyVersionStatus;

    public AccountManager()
    {
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    /**
     * Emits false with no network call when no Firebase token is stored. Otherwise it compares the
     * versions as floats, for example newest "2.1" against signed "2.0" gives 2.1 > 2.0, so it
     * emits true. A status request failure or an unparsable version becomes a PolicyAPIException,
     * but a failure from getIdToken itself passes through unwrapped.
     */
    public Observable<Boolean> hasNewestPolicyToSign()
    {
        if (TextUtils.isEmpty(appSettings.getFirebaseToken()))
        {
            return Observable.just(false);
        }

        return userManager.getIdToken(appSettings.getFirebaseToken())
                .subscribeOn(Schedulers.io())
                .flatMap(idToken ->
                {
                    if (idToken == null)
                    {
                        return Observable.just(false);
                    }
                    return solvinoService.getPrivacyPolicyStatus(idToken, appSettings.getUserId(),
                            Locale.getDefault().getLanguage(), Locale.getDefault().getCountry().toLowerCase())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(policyVersionStatus ->
                            {
                                // Side effect runs on the main thread; it is the only place that
                                // sets the cached status read by getPolicyVersionStatus.
                                this.policyVersionStatus = policyVersionStatus;
                                return (Float.parseFloat(policyVersionStatus.getNewestVersion()) > Float.parseFloat(policyVersionStatus.getUserSignedVersion()));
                            })
                            .onErrorResumeNext(e ->
                            {
                                Timber.e(e, "Failed to get privacy policy status");
                                return Observable.error(new PolicyAPIException("Failed to get privacy policy status"));
                            });
                });
    }

    public PrivacyPolicyStatus getPolicyVersionStatus()
    {
        return this.policyVersionStatus;
    }

    /**
     * Deferred so each subscription makes a fresh request; it sends empty token and user id
     * arguments and does not update the cached policyVersionStatus.
     */
    public Observable<PrivacyPolicyStatus> getPolicyVersionStatusWithoutCredential()
    {
        return Observable.defer(() -> solvinoService.getPrivacyPolicyStatus("", "",
                Locale.getDefault().getLanguage(), Locale.getDefault().getCountry().toLowerCase())
                .onErrorResumeNext((Throwable e) -> Observable.error(new PolicyAPIException("Failed to get privacy policy status"))));
    }

    /**
     * Emits false without contacting the service if the version, Firebase token or user id is
     * empty. A failed token lookup is turned into "" by onErrorReturn, so it also ends as false
     * rather than an error. Only service failures surface as PolicyAPIException.
     */
    public Observable<Boolean> signPrivacyPolicy(String version)
    {
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(appSettings.getFirebaseToken()) || TextUtils.isEmpty(appSettings.getUserId()))
        {
            return Observable.just(false);
        }
        return userManager.getIdToken(appSettings.getFirebaseToken())
                .onErrorReturn(e -> "")
                .concatMap(idToken ->
                {
                    if (TextUtils.isEmpty(idToken))
                    {
                        return Observable.just(false);
                    }
                    return solvinoService.updatePrivacyPolicyStatus(idToken, appSettings.getUserId(), version);
                })
                .onErrorResumeNext((Throwable e) -> Observable.error(new PolicyAPIException("Failed to sign privacy policy")))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The first stage must run in this order: the MAC address and user id are read before
     * resetPreference clears them, and the device is unlinked before its pairing info is cleared.
     */
    public Observable<Boolean> clearAccount()
    {
        Timber.d("AccountManager, clearAccount");

        return Observable.just(true)
                .flatMap(success ->
                {
                    if (appSettings.getMacAddress() != null)
                    {
                        SunrayConnectionLibrary.unlinkToDevice(SunrayApplication.getAppContext(), appSettings.getMacAddress());
                        PairingStatusController.clearInfo(appSettings);
                    }
                    currentUserId = appSettings.getUserId();

                    // Wipes preferences only after currentUserId has captured the id; the four
                    // folder deletions follow.
                    appSettings.resetPreference();
                    deleteMyCreationFiles();
                    deleteRemixedFiles();
                    deleteEditedFiles();
                    deleteInstalledFiles();
                    return Observable.just(currentUserId);
                })
                .subscribeOn(Schedulers.io())
                .flatMap((uid) ->
                {
                    AWSSharedPreferencesWrapper.clearAuth(SunrayApplication.getAppContext().getSharedPreferences("com.solvino.sunray", Context.MODE_PRIVATE));
                    eventBus.post(new AuthEvent(false, uid));

                    // Uses the pre-reset uid, since appSettings.getUserId() no longer returns it
                    // at this point.
                    PushNotificationUtil.clearSubscription(SunrayApplication.getAppContext(), uid);

                    userManager.logout();
                    // Clears these fields one by one after resetPreference, so each token ends
                    // empty and the expiry ends at 0 whatever the reset left behind.
                    appSettings.setUserId(null);
                    appSettings.setUserInitTasksDone(false);
                    appSettings.setServiceAccessToken(StringKt.emptyString());
                    appSettings.setServiceRefreshToken(StringKt.emptyString());
                    appSettings.setMasterToken(StringKt.emptyString());
                    appSettings.setFirebaseToken(StringKt.emptyString());
                    appSettings.setServiceAccessTokenExpiredTime(0L);

                    creationCache.userLoggedOut();
                    dashboardManager.userLoggedOut();
                    mapManager.userLoggedOut();

                    ShareAccountUtil.signOut(shareAccountService, appSettings);

                    return Observable.just(true);
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds a path under the app's private files directory; for example "collected" becomes
     * <filesDir>/collected.
     */
    private String getFilePath(String target)
    {
        return SunrayApplication.getAppContext().getFilesDir() + File.separator + target;
    }

    /**
     * Removes only direct children; a subfolder that still has contents is left in place, because
     * File.delete fails quietly on a non-empty directory. It does nothing if the folder does not
     * exist.
     */
    private void deleteMyCreationFiles()
    {
        final String creationLocation = COLLECTED;
        File dir = new File(getFilePath(creationLocation));
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            for (String child : children)
            {
                new File(dir, child).delete();
            }
        }
    }

    private void deleteRemixedFiles()
    {
        final String remixLocation = REMIX;
        File dir = new File(getFilePath(remixLocation));
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            for (String child : children)
            {
                new File(dir, child).delete();
            }
        }
    }

    private void deleteEditedFiles()
    {
        final String remixLocation = EDIT;
        File dir = new File(getFilePath(remixLocation));
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            for (String child : children)
            {
                new File(dir, child).delete();
            }
        }
    }

    private void deleteInstalledFiles()
    {
        // Install List
        final String remixLocation = INSTALL;
        File dir = new File(getFilePath(remixLocation));
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            for (String child : children)
            {
                new File(dir, child).delete();
            }
        }
    }

    /**
     * Inner non-static class extending Throwable, so each instance holds a reference to its
     * AccountManager, and catch blocks for Exception do not catch it.
     */
    public class PolicyAPIException extends Throwable
    {
        public PolicyAPIException(String message)
        {
            super(message);
        }
    }
}
