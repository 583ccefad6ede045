/*
 * Drives the notification settings screen: it chooses between the permission prompt and the
 * settings list, builds that list from stored flags, and writes each toggle back to AppSettings.
 * Three reserved pseudo-package names stand for the SMS, incoming-call and missed-call switches,
 * and every other package name is an app kept in the NotificationAppSettings collection. The app
 * picker is filled by a background scan of launcher activities. That scan's subscription stays in
 * compositeDisposable until detachView clears it. After the picker returns, updateSelectedApps
 * merges the choices and reloads, so the view receives a fresh two-group list.
 */
package com.solvino.sunray.notification.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.notification.NotificationAppSettings;
import com.solvino.sunray.notification.NotificationUtils;
import com.solvino.sunray.preference.AppSettings;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class SettingsPresenter extends BasePresenter<SettingsView> {
    /**
     * Holds the app-scan subscription from launchAppPicker so detachView can cancel it before a
     * result reaches a view that is gone.
     */
    private final CompositeDisposable compositeDisposable;

    /**
     * These three names are not real packages: they tag the built-in phone switches so
     * updateNotificationItem can tell them apart from app package names.
     */
    private static final String PACKAGE_NAME_INCOMING_CALL = "com.solvino.sunray.notification.incoming_call";
    private static final String PACKAGE_NAME_MISSED_CALL = "com.solvino.sunray.notification.missed_call";
    private static final String PACKAGE_NAME_SMS = "com.solvino.sunray.notification.sms";


    /**
     * Filled by the injection call in the constructor; every settings read and write goes through
     * it.
     */
    @Inject
    AppSettings appSettings;

    public SettingsPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear disposes a pending scan but keeps the container usable, so a later launchAppPicker
        // can add a new subscription.
        if (compositeDisposable != null)
            compositeDisposable.clear();
    }

    /**
     * Only the ENABLED status shows the settings list; any other status shows the permission
     * prompt instead.
     */
    public void checkNotificationAccessPermission() {
        if (NotificationUtils.isNotificationAccessEnabled(getContext()) == NotificationUtils.NotificationAccessStatus.ENABLED) {
            // Permission has been granted, display the settings view.
            getView().showSettingsView();
        } else {
            getView().showPermissionView();

            // Check if Notification Access Screen is available
            final boolean available = NotificationUtils.isIntentAvailable(getContext(), "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            // When no activity resolves the listener-settings action, the prompt also reports that
            // the permission screen cannot be opened.
            if (!available) {
                getView().showPermissionUnavailable();
            }
        }
    }

    /**
     * Builds two groups in fixed order, phone switches first and the stored apps second, and hands
     * both to the view in one call.
     */
    public void loadSettings() {
        final List<SettingsView.Group> settingsGroupList = new ArrayList<>();

        List<SettingsView.Item> settingsItems = new ArrayList<>();
        // The three phone items keep this order and are not sorted.
        settingsItems.add(new SettingsItem(getContext().getString(R.string.sms), PACKAGE_NAME_SMS, appSettings.getSmsNotificationEnabled()));
        settingsItems.add(new SettingsItem(getContext().getString(R.string.incoming_call), PACKAGE_NAME_INCOMING_CALL, appSettings.getIncomingCallNotificationEnabled()));
        settingsItems.add(new SettingsItem(getContext().getString(R.string.missed_call), PACKAGE_NAME_MISSED_CALL, appSettings.getMissedCallNotificationEnabled()));
        settingsGroupList.add(new SettingsGroup(getContext().getString(R.string.phone_notifications), settingsItems));

        settingsItems = new ArrayList<>();
        // Each stored entry maps a package name to its enabled flag; the label is looked up per
        // package, so a package the system no longer knows shows as "(unknown)".
        for (Map.Entry<String, Boolean> entry : appSettings.getNotificationAppSettings()) {
            settingsItems.add(new SettingsItem(getAppName(entry.getKey()), entry.getKey(), entry.getValue()));
        }
        // String.compareTo is case-sensitive, so "Zebra" sorts before "apple"; equal names keep
        // their relative order because Collections.sort is stable.
        Collections.sort(settingsItems, (item1, item2) -> item1.getName().compareTo(item2.getName()));
        settingsGroupList.add(new SettingsGroup(getContext().getString(R.string.app_notifications), settingsItems));

        getView().showSettings(settingsGroupList);
    }

    public void launchAppPicker() {
        // The package scan runs on a new thread and its result arrives on the main thread; the
        // waiting dialog is shown on subscribe and hidden in doFinally after success, error or
        // disposal.
        final Disposable disposable = Single.<ArrayList<SettingsView.AppInfo>>create(s -> {
            s.onSuccess(getInstalledApps());
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable1 -> getView().showWaitingDialog(true))
                .doFinally(() -> getView().showWaitingDialog(false))
                .subscribe(appInfo -> getView().showAppPickerWithList(appInfo), e -> {
                    // On failure the error is logged and the picker still opens, with an empty
                    // list.
                    Timber.e(e);
                    getView().showAppPickerWithList(Collections.emptyList());
                });
        // Registered so detachView can cancel the scan.
        compositeDisposable.add(disposable);
    }

    public void launchNotificationListenerSettings() {
        final Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // Opens the system screen where the user grants notification access.
        getContext().startActivity(intent);
    }

    /**
     * The item's package name picks the target: a reserved name sets its own flag, and anything
     * else updates that package's entry in the app collection.
     */
    public void updateNotificationItem(SettingsView.Item item) {
        final String packageName = item.getPackageName();
        if (PACKAGE_NAME_SMS.equals(packageName)) {
            appSettings.setSmsNotificationEnabled(item.isChecked());
        } else if (PACKAGE_NAME_INCOMING_CALL.equals(packageName)) {
            appSettings.setIncomingCallNotificationEnabled(item.isChecked());
        } else if (PACKAGE_NAME_MISSED_CALL.equals(packageName)) {
            appSettings.setMissedCallNotificationEnabled(item.isChecked());
        } else {
            // Reads the whole collection, changes one package's flag, then hands the collection
            // back to appSettings so the new flag is stored.
            final NotificationAppSettings notificationAppSettings = appSettings.getNotificationAppSettings();
            notificationAppSettings.setNotificationEnabled(item.getPackageName(), item.isChecked());
            appSettings.setNotificationAppSettings(notificationAppSettings);
        }
    }

    /**
     * Merges the picked package names into the stored collection, then reloads so the app group
     * reflects the choice.
     */
    public void updateSelectedApps(List<String> packageNames) {
        final NotificationAppSettings notificationAppSettings = appSettings.getNotificationAppSettings();
        notificationAppSettings.merge(packageNames);
        appSettings.setNotificationAppSettings(notificationAppSettings);

        loadSettings();
    }

    private ArrayList<SettingsView.AppInfo> getInstalledApps() {
        final PackageManager pm = getContext().getPackageManager();
        // MAIN plus LAUNCHER matches the activities the home-screen launcher lists.
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> ril;
        // MATCH_ALL exists from API 23; earlier versions pass 0, the default flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ril = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        } else {
            ril = pm.queryIntentActivities(intent, 0);
        }
        // sort
        Collections.sort(ril, new ResolveInfo.DisplayNameComparator(pm));

        final ArrayList<SettingsView.AppInfo> res = new ArrayList<>();
        final NotificationAppSettings notificationAppSettings = appSettings.getNotificationAppSettings();
        // One entry per launcher activity, so an app with two launcher activities appears twice;
        // version name stays null, version code 0, and checked marks packages already in the
        // stored collection.
        for (ResolveInfo ri : ril) {
            ApplicationInfo applicationInfo = ri.activityInfo.applicationInfo;
            res.add(new SettingsAppInfo(applicationInfo.loadLabel(pm).toString(),
                    applicationInfo.packageName, null, 0, applicationInfo.loadIcon(pm),
                    notificationAppSettings.contains(applicationInfo.packageName)));
        }
        return res;
    }

    /**
     * Returns the installed app's label; a NameNotFoundException leaves ai null, which yields
     * "(unknown)".
     */
    private String getAppName(String packageName) {
        final PackageManager packageManager = getContext().getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = packageManager.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return (String) (ai != null ? packageManager.getApplicationLabel(ai) : "(unknown)");
    }

    /**
     * Row of the settings list; checked is mutable so the view can flip it before passing the item
     * to updateNotificationItem.
     */
    public static class SettingsItem implements SettingsView.Item {
        private boolean checked;
        private String name;
        private String packageName;

        public SettingsItem(String name, String packageName, boolean checked) {
            this.name = name;
            this.checked = checked;
            this.packageName = packageName;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public String getPackageName() {
            return this.packageName;
        }

        @Override
        public boolean isChecked() {
            return this.checked;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }

    /**
     * Named section of the settings list; it keeps and returns the same list object it is given.
     */
    public static class SettingsGroup implements SettingsView.Group {
        private List<SettingsView.Item> items;
        private String name;

        public SettingsGroup(String name, List<SettingsView.Item> items) {
            this.name = name;
            this.items = items;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public List<SettingsView.Item> getItems() {
            return this.items;
        }
    }

    /**
     * Row of the app picker, built by getInstalledApps.
     */
    public static class SettingsAppInfo implements SettingsView.AppInfo {
        private String appName;
        private String packageName;
        private String versionName;
        private int versionCode;
        private Drawable icon;
        private boolean checked;

        public SettingsAppInfo(String appName, String packageName, String versionName, int versionCode,
                               Drawable icon, boolean checked) {
            this.appName = appName;
            this.packageName = packageName;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.icon = icon;
            this.checked = checked;
        }

        @Override
        public String getAppName() {
            return this.appName;
        }

        @Override
        public String getPackageName() {
            return this.packageName;
        }

        @Override
        public String getVersionName() {
            return this.versionName;
        }

        @Override
        public int getVersionCode() {
            return this.versionCode;
        }

        @Override
        public Drawable getIcon() {
            return this.icon;
        }

        @Override
        public boolean isChecked() {
            return this.checked;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public String toString() {
            // Tab-separated, e.g. "App\tpkg.name\tnull\t0" for an entry from getInstalledApps,
            // whose version fields are unset.
            return appName + "\t" + packageName + "\t" + versionName + "\t" + versionCode;
        }

        /**
         * Orders by app name with case-sensitive String comparison; the argument must be an
         * AppInfo, or the cast throws ClassCastException.
         */
        @Override
        public int compareTo(Object another) {
            return appName.compareTo(((SettingsView.AppInfo) another).getAppName());
        }
    }
}
