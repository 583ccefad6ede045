/*
 * Boots the app process and reacts to activity and process lifecycle events for as long as it
 * lives. onCreate runs a little setup in every process, but only the main process (see shouldInit)
 * builds the dependency graph, plants log trees, starts background clean-up tasks and registers
 * listeners. Each resumed activity then trims old ride data and starts a chain of checks: a
 * required app version, read from local settings or the server, comes first, and only when no app
 * update is forced does a firmware update check run. A static count of started activities decides
 * whether the app is in the foreground. That count, the firmware-dialog flag and the Bluetooth
 * service subcomponent are shared state across these callbacks.
 */
package com.solvino.sunray;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.evernote.android.job.JobManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gartatro.share_account_service.ShareAccountService;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.connection.BTServiceModule;
import com.solvino.sunray.cmu.service.connection.ISunrayBTApplication;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.data.api.module.SunrayManagerModule;
import com.solvino.sunray.data.cache.LogInfoCache;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.job.BatteryStatusUploadJob;
import com.solvino.sunray.main.AppUpdateRequiredDialog;
import com.solvino.sunray.main.FWUpdateRequestDialog;
import com.solvino.sunray.main.PreAuthRoutingActivity;
import com.solvino.sunray.main.RestartActivity;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.DatabaseWrapper;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.FirebaseModule;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.map.DownloadTaskUtil;
import com.solvino.sunray.ota.OTAManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.restapi.ServerConfiguration;
import com.solvino.sunray.restapi.SunrayServiceClient;
import com.solvino.sunray.service.PairingStatusController;
import com.solvino.sunray.service.SunrayForegroundServiceController;
import com.solvino.sunray.service.manager.BreathingLightManager;
import com.solvino.sunray.settings.device.Brightness;
import com.solvino.sunray.settings.device.Distance;
import com.solvino.sunray.settings.device.Temperature;
import com.solvino.sunray.settings.device.TimeFormat;
import com.solvino.sunray.tracker.RideTracker;
import com.solvino.sunray.utils.AnalyticsUtil;
import com.solvino.sunray.utils.AppForegroundProducer;
import com.solvino.sunray.utils.AssetsUtils;
import com.solvino.sunray.utils.BundleUtils;
import com.solvino.sunray.utils.ConsoleUtils;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.PairingUtils;
import com.solvino.sunray.utils.PermissionUtil;
import com.solvino.sunray.utils.PushNotificationUtil;
import com.solvino.sunray.utils.ReleaseLogTree;
import com.solvino.sunray.utils.extension.ContextExtensionsKt;
import com.solvino.sunray.utils.log.CrashReportingTree;
import com.solvino.sunray.utils.log.FileLogTree;
import com.solvino.sunray.utils.worker.MapSdkMigrationWorker;

import dagger.Lazy;

import io.branch.referral.Branch;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTime;

import timber.log.Timber;

public class SunrayApplication extends SunrayBaseApplication
    implements Application.ActivityLifecycleCallbacks, ISunrayBTApplication,
        DashboardManager.DashboardListener, MapManager.MapListener {
  /**
   * Ninety days in milliseconds, 90 × 86,400,000 = 7,776,000,000. The trailing L makes the last
   * multiplication use long, because this value is larger than an int can hold.
   */
  private static final long MILLISECOND_RIDE_TRACKER_RETAINED = 90 * 24 * 60 * 60 * 1000L;
  private static final String DEFAULT_FONT = "fonts/Lato-Regular.ttf";
  /**
   * Three seconds, used as the install-referrer check timeout in setupBranch.
   */
  private static final long DELAY = 3000L;

  /**
   * Map SDK directory chosen by checkStateOfMapSdkMigration on a background thread. It is null
   * until that task finishes, and it is never set on devices below Android Q, where the check does
   * not run.
   */
  public static String targetSdkDir = null;
  /**
   * Set in onCreate only in the main process, so getAppContext returns null in other processes or
   * if called before onCreate.
   */
  private static Context appContext;
  /**
   * Incremented in onActivityStarted and decremented in onActivityStopped, so a value above zero
   * means at least one activity is visible. It is static, so every caller of isAppInForeground
   * sees the same count.
   */
  private static int startedActivitiesCount = 0;
  // Avoid showing FW update dialog on each activity
  private static boolean fwUpdateDialogShown = false;
  /**
   * Built in onCreate of the main process only; getAppComponent returns null elsewhere.
   */
  private AppComponent appComponent;
  /**
   * At most one Bluetooth service subcomponent is cached here. It lives until
   * removeBTServiceComponent clears it.
   */
  private BTServiceComponent btServiceComponent;
  /**
   * Passed to localCreationManager.purge to ask whether a creation id is still referenced by the
   * dashboard. It reads dashboardManager only when called, so creating it before injection is
   * harmless as long as purge runs after inject.
   */
  private LocalCreationManager.Purger localCreationManagerPurger =
      new LocalCreationManager.Purger() {
        @Override
        public boolean referenced(String id) {
          return dashboardManager.isCreationReferenced(id);
        }
      };
  /**
   * Created lazily by checkFWUpdate and reused for later firmware checks. It is a different
   * instance from the local one onCreate uses to register the update job.
   */
  private OTAManager otaManager;
  @Inject DashboardManager dashboardManager;
  @Inject LocalCreationManager localCreationManager;
  @Inject SunrayForegroundServiceController sunrayForegroundServiceController;
  @Inject EventManager eventManager;
  @Inject AppSettings appSettings;
  /**
   * Lazy, so the map manager is only built on the first get() call, at the end of onCreate.
   */
  @Inject Lazy<MapManager> mapManager;
  @Inject BreathingLightManager breathingLightManager;
  @Inject RideTracker rideTracker;
  @Inject AppForegroundProducer appForegroundProducer;
  @Inject PairingStatusController pairingStatusController;
  @Inject S3Provider s3Provider;
  @Inject ShareAccountService shareAccountService;
  @Inject LogInfoCache logInfoCache;

  @Override
  public void onCreate() {
    super.onCreate();

    // AndroidThreeTen is initialised before the process check, so it is set up in every process of
    // the app, not only the main one.
    strictModeDetect();
    AndroidThreeTen.init(this);
    // Secondary processes return here, so none of the injected fields below are set in them.
    // onTerminate and the activity callbacks repeat the same check before touching those fields.
    if (!shouldInit()) {
      return;
    }
    logOnConsole();

    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    // Stored before the component is built so that code reached through the graph can already call
    // getAppContext.
    appContext = this;

    // NOTE: PLEASE DO NOT INSERT ANY CODE BEFORE APP COMPONENT INITIATION!
    appComponent =
        DaggerAppComponent.builder()
            .appModule(new AppModule(this))
            .firebaseModule(new FirebaseModule())
            .apiDataRepositoryModule(new ApiDataRepositoryModule())
            .databaseModule(new DatabaseModule())
            .cacheModule(new CacheModule())
            .ccuModule(new CcuModule())
            .sunrayManagerModule(new SunrayManagerModule())
            .useCaseModule(new UseCaseModule())
            .build();
    // Fills every @Inject field. The calls below that use appSettings, logInfoCache, s3Provider
    // and the managers depend on this having run first.
    appComponent.inject(this);
    // The map SDK location check, like both legacy log clean-ups, runs only on Android Q and
    // later.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      checkStateOfMapSdkMigration();
    }

    // SunrayWidget resolves its files under this app-private directory.
    SunrayWidget.rootPath = this.getFilesDir().getAbsolutePath();
    setUpFresco();

    JodaTimeAndroid.init(this);

    // Uses the application context so the database wrapper does not hold on to a shorter-lived
    // context.
    DatabaseWrapper.initialize(getApplicationContext());
    Timber.d("flavor %s", "productionUniversal");

    PushNotificationUtil.initPushNotificationTool(this);
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    // Together with the ReleaseLogTree planted in logOnConsole and the FileLogTree planted in
    // logOnFile, every Timber call goes to console, crash reporting and file.
    Timber.plant(new CrashReportingTree());
    logOnFile();
    Timber.tag(ConsoleUtils.getAppName());

    copyAssets();
    setupFirefile();
    setUpDefaultFont();

    // Register FW update job
    OTAManager otaManager = new OTAManager();
    // Registers the firmware update job with false as its argument. The OTAManager here is local
    // and is not stored in the field.
    otaManager.registerFWUpdateTask(false);

    // From here on this class gets every activity lifecycle callback. That is what drives the
    // foreground count and the update checks.
    registerActivityLifecycleCallbacks(this);

    // Default creations are installed on an io thread only while the user has not customised their
    // creations. The result is ignored.
    if (!appSettings.getIsCreationCustomized()) {
      Timber.e("initiateDefaultCreations");
      Single.unsafeCreate(
              emitter -> {
                BundleUtils.initiateDefaultCreations(this, appSettings);
                emitter.onSuccess(true);
              })
          .subscribeOn(Schedulers.io())
          .subscribe();
    }

    // Branch, Facebook and AppEvents setup follow the DI setup, but none of them depend on
    // injected fields.
    setupBranch();
    FacebookSdk.sdkInitialize(getApplicationContext());
    AppEventsLogger.activateApp(this);

    dashboardManager.registerDashboardListener(this);

    // The event service is started on its own new thread so onCreate does not wait for it.
    Single.unsafeCreate(
            emitter -> {
              eventManager.startService();
              emitter.onSuccess(true);
            })
        .subscribeOn(Schedulers.newThread())
        .subscribe();

    shareAccountService.setAppName(getString(R.string.app_name));
    shareAccountService.setAppContext(getApplicationContext());

    // Lets the job library rebuild BatteryStatusUploadJob instances when it runs them.
    JobManager.create(this).addJobCreator(BatteryStatusUploadJob.getCreator());

    rideTracker.init();

    // On Android Q and later, old location logs under shared external storage are deleted in the
    // background. Success or failure is only logged.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      Single.unsafeCreate(
              emitter -> {
                checkAndRemoveLegacyLocationLogs();
                emitter.onSuccess(true);
              })
          .subscribeOn(Schedulers.io())
          .subscribe(b -> Timber.d("checkAndRemoveLegacyNavLogs is successful."), Timber::e);
    }

    AnalyticsUtil.INSTANCE.install(this);

    // ProcessLifecycleOwner reports start and stop for the whole process, not for single
    // activities. appForegroundProducer therefore gets one event when the first activity starts
    // and one when the last one stops.
    ProcessLifecycleOwner.get()
        .getLifecycle()
        .addObserver(
            new LifecycleObserver() {

              @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
              void onAppBackgrounded() {
                Timber.d("SunrayApplication, onAppBackgrounded");
                appForegroundProducer.onAppStateChanged(false);
              }

              @OnLifecycleEvent(Lifecycle.Event.ON_START)
              void onAppForegrounded() {
                Timber.d("SunrayApplication, onAppForegrounded");
                appForegroundProducer.onAppStateChanged(true);
              }
            });

    // This get() creates the map manager, so registering here is what makes
    // onDownloadTaskCompleted receive events.
    mapManager.get().registerMapListener(this);
  }

  @Override
  public int checkCallingPermission(String permission) {
    // Logs every permission check and then returns whatever the framework decides.
    Timber.e("checkCallingPermissioncheckCallingPermission");
    return super.checkCallingPermission(permission);
  }

  /**
   * Decides whether the map SDK has to be migrated from the old shared path and sets targetSdkDir
   * to match. The work runs on a new thread, and the result is only logged on the main thread.
   */
  void checkStateOfMapSdkMigration() {
    Timber.d("SunrayApplication, checkStateOfMapSdkMigration");
    // The copy flag is read on the calling thread, before the background task starts, and is
    // captured in the lambda.
    boolean isMapSdkCopyingSuccessful = appSettings.isMapSdkCopyingSuccessful();
    Single.unsafeCreate(
            observer -> {
              final File oldSdkDir = new File(ContextExtensionsKt.getOldSdkPath());
              // Migration is needed only when all three hold: the old directory exists, a previous
              // copy has not yet succeeded, and the old path is writable.
              boolean isMigrationNecessary =
                  oldSdkDir.exists()
                      && !isMapSdkCopyingSuccessful
                      && PermissionUtil.hasWritePermission(ContextExtensionsKt.getOldSdkPath());
              // While migrating, the old path stays the active SDK directory and the worker does
              // the copy. Otherwise the new app path is used.
              if (isMigrationNecessary) {
                targetSdkDir = ContextExtensionsKt.getOldSdkPath();
                MapSdkMigrationWorker.startWorker(getApplicationContext());
              } else {
                targetSdkDir = ContextExtensionsKt.getNewSdkPath(appContext);
                // After a successful copy, or when no old data needs copying, the old directory is
                // deleted in the background, but only if the app can still write there.
                if (PermissionUtil.hasWritePermission(ContextExtensionsKt.getOldSdkPath())) {
                  Single.unsafeCreate(
                          emitter -> {
                            FileUtils.deleteFolder(oldSdkDir.getPath());
                            emitter.onSuccess(true);
                          })
                      .subscribeOn(Schedulers.newThread())
                      .subscribe(
                          o -> Timber.d("deleteFolder success"),
                          e -> Timber.w("deleteFolder failed"));
                }
              }
              // Emits whether a migration was started. The subscriber below only logs it.
              observer.onSuccess(isMigrationNecessary);
            })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            isMigrationNecessary ->
                Timber.d(
                    "checkStateOfMapSdkMigration, isMigrationNecessary: %b",
                    isMigrationNecessary),
            e -> Timber.e(e, "checkStateOfMapSdkMigration, failed"));
  }

  private void setupBranch() {
    Timber.d("SunrayApplication, setupBranch");
    Branch.enableLogging();
    Branch.enableDebugMode();
    // The install referrer check waits up to DELAY, which is 3000 ms.
    Branch.setPlayStoreReferrerCheckTimeout(DELAY);
    Branch.getAutoInstance(this);
  }

  /**
   * The directory and its contents are removed recursively. A failure is caught and logged.
   */
  private void checkAndRemoveLegacyLocationLogs() {
    Timber.d("SunrayApplication, checkAndRemoveLegacyLocationLogs");
    // Builds a path of the form external-storage-root/app-name/locationlogs.
    String mRootPath =
        Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + ConsoleUtils.getAppName()
            + File.separator
            + "locationlogs";

    File legacyLogPath = new File(mRootPath);

    // Any exception is caught here, so the Single in onCreate always reports success once this
    // returns.
    try {
      FileUtils.deleteFileOrDirectory(legacyLogPath);
    } catch (Exception e) {
      Timber.e(e, "SunrayApplication, deleteIfExists, %s", e.getMessage());
    }
  }

  private void logOnConsole() {
    Timber.plant(new ReleaseLogTree());
  }

  private void logOnFile() {
    Timber.d("SunrayApplication, logOnFile");
    // logInfoCache is injected, which is why logOnFile runs after appComponent.inject and not next
    // to logOnConsole.
    Timber.plant(new FileLogTree(logInfoCache));
    // Same Q-and-later guard and background pattern as the location log clean-up in onCreate.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      Single.unsafeCreate(
              emitter -> {
                checkAndRemoveLegacyNavLogs();
                emitter.onSuccess(true);
              })
          .subscribeOn(Schedulers.io())
          .subscribe(b -> Timber.d("checkAndRemoveLegacyNavLogs is successful."), Timber::e);
    }
  }

  /**
   * Same deletion rule as the location logs: the directory and its contents are removed, and a
   * failure is logged.
   */
  private void checkAndRemoveLegacyNavLogs() {
    Timber.d("SunrayApplication, checkAndRemoveLegacyNavLogs");
    // Builds a path of the form external-storage-root/app-name/navlogs.
    String mRootPath =
        Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + ConsoleUtils.getAppName()
            + File.separator
            + "navlogs";

    File legacyLogPath = new File(mRootPath);

    try {
      FileUtils.deleteFileOrDirectory(legacyLogPath);
    } catch (Exception e) {
      Timber.e(e, "SunrayApplication, deleteIfExists, %s", e.getMessage());
    }
  }

  private void setupFirefile() {
    s3Provider.initialize();
  }

  /**
   * Downsampling makes Fresco decode large images at a smaller size where it can, which keeps
   * bitmap memory lower.
   */
  private void setUpFresco() {
    Fresco.initialize(
        this, ImagePipelineConfig.newBuilder(this).setDownsampleEnabled(true).build());
  }

  @Override
  public void onTerminate() {
    // Injected fields are null outside the main process, so this guard keeps the calls below from
    // running there.
    if (!shouldInit()) {
      return;
    }
    pairingStatusController.onApplicationTerminate();
    breathingLightManager.onApplicationTerminate();
    dashboardManager.unregisterDashboardListener(this);

    eventManager.stopService();
    mapManager.get().unregisterMapListener(this);

    // Listeners are removed before super.onTerminate so that no callbacks reach this object after
    // teardown.
    super.onTerminate();
  }

  public int getVersionCode() {
    // Returns -1 if the package cannot be found, so callers should treat values of zero or less as
    // unknown.
    int versionCode = -1;
    try {
      PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
      versionCode = pInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  /**
   * Starts the preset copy and the deletion of the old navigation database on one new thread.
   * Nothing downstream reads the zipped result, so only the side effects matter.
   */
  private void copyAssets() {
    Observable.zip(
            Observable.create(
                emitter -> AssetsUtils.copyPresetIfNeed(SunrayApplication.this, appSettings)),
            Observable.create(emitter -> AssetsUtils.deletePolNavDb()),
            (o, o2) -> Observable.empty())
        .subscribeOn(Schedulers.newThread())
        .subscribe();
  }

  public static Context getAppContext() {
    return appContext;
  }

  private void setUpDefaultFont() {
    ViewPump.init(
        ViewPump.builder()
            .addInterceptor(
                new CalligraphyInterceptor(
                    new CalligraphyConfig.Builder()
                        .setDefaultFontPath(DEFAULT_FONT)
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
            .build());
  }

  @Override
  public void attachBaseContext(Context base) {
    // MultiDex has to be installed before the base context is attached and before any class from a
    // secondary dex is loaded.
    MultiDex.install(base);
    super.attachBaseContext(base);
  }

  public AppComponent getAppComponent() {
    return appComponent;
  }

  @Override
  public BTServiceComponent newBTServiceComponent(BTServiceModule btServiceModule) {
    // The first call builds the subcomponent from the given module. Later calls return the cached
    // one and ignore their argument until removeBTServiceComponent clears it.
    if (btServiceComponent == null) {
      btServiceComponent = appComponent.newBTServiceComponent(btServiceModule);
      Timber.i("newBTServiceComponent, isBtServiceComponentExist: false");
    } else {
      Timber.i("newBTServiceComponent, isBtServiceComponentExist: true");
    }
    return btServiceComponent;
  }

  @Override
  public BTServiceComponent getBTServiceComponent() {
    return btServiceComponent;
  }

  @Override
  public void removeBTServiceComponent() {
    // Calling this twice is harmless: the second call finds null and only logs.
    if (btServiceComponent == null) {
      Timber.i("removeBTServiceComponent, isBtServiceComponentExist: false");
    } else {
      Timber.i("removeBTServiceComponent, isBtServiceComponentExist: true");
      btServiceComponent = null;
    }
  }

  @Override
  public CommonStruct.PreferenceSettings getPreferenceSettings() {
    // Built from the stored display units. The dashboard state and language are sent as
    // DO_NOT_CARE, and the last argument is null.
    CommonStruct.PreferenceSettings preferenceSettings =
        new CommonStruct.PreferenceSettings(
            appSettings.getDistanceDisplayUnit().value(),
            appSettings.getTemperatureDisplayUnit().value(),
            appSettings.getTimeFormatUnit().value(),
            appSettings.getBreathingLightUnit().value(),
            appSettings.getBrightnessUnit().value(),
            CommonStruct.PreferenceSettings.DEFAULT_DASHBOARD_STATE.DO_NOT_CARE.getValue(),
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.DO_NOT_CARE.getValue(),
            null);

    // The navigation notification flag and shut-down time are not constructor arguments, so they
    // are set afterwards.
    preferenceSettings.setNotifyOnNav(appSettings.getPushNotifyOnNav());
    preferenceSettings.setShutDownTime(appSettings.getShutDownTime());
    return preferenceSettings;
  }

  @Override
  public void setPreferenceSettings(CommonStruct.PreferenceSettings preferenceSettings) {
    Timber.d("SunrayApplication, setPreferenceSettings");
    // Writes each device-reported value back to local settings, converting the raw values through
    // each unit's valueOf.
    appSettings.setDistanceDisplayUnit(Distance.valueOf(preferenceSettings.getDistanceUnit()));
    appSettings.setTemperatureDisplayUnit(
        Temperature.valueOf(preferenceSettings.getTemperatureUnit()));
    appSettings.setTimeFormatUnit(TimeFormat.valueOf(preferenceSettings.getTimeFormat()));
    appSettings.setBrightnessUnit(Brightness.valueOf(preferenceSettings.getDisplayBrightness()));
    appSettings.setUserPreferredDeviceLanguage(
        CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.valueOf(preferenceSettings.getLanguage()));
    appSettings.setShutDownTime(preferenceSettings.getShutDownTime());
    appSettings.setPushNotifyOnNav(preferenceSettings.getNotifyOnNav());

    // Take the vehicle name from the device when none is stored or it differs.
    if (TextUtils.isEmpty(appSettings.getVehicleName())
        || !TextUtils.equals(appSettings.getVehicleName(), preferenceSettings.getUserName())) {
      // For example, stored "" or "Bike A" with a device name of "Bike B" both become "Bike B". A
      // matching non-empty name is left as it is.
      appSettings.setVehicleName(preferenceSettings.getUserName());
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityResumed(Activity activity) {
    if (!shouldInit()) {
      return;
    }
    // Ride tracker data older than now minus 90 days is purged each time any activity resumes.
    rideTracker.purge(System.currentTimeMillis() - MILLISECOND_RIDE_TRACKER_RETAINED);

    // No need to show App update dialog if it's showing.
    if (activity instanceof AppUpdateRequiredDialog) return;
    // Runs the app update check, which in turn may lead to the firmware check.
    checkAppUpdate(activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivityStarted(Activity activity) {
    if (!shouldInit()) {
      return;
    }
    // Counted only in the main process, matching the guard in onActivityStopped so the count stays
    // balanced.
    ++startedActivitiesCount;
    Timber.d(
        "onActivityStarted %s, startedActivitiesCount: %d",
        activity.getComponentName().getShortClassName(), startedActivitiesCount);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    if (!shouldInit()) {
      return;
    }
    // When the last visible activity stops, the count drops to 0 and isAppInForeground becomes
    // false.
    --startedActivitiesCount;
    Timber.d(
        "onActivityStopped %s, startedActivitiesCount: %d",
        activity.getComponentName().getShortClassName(), startedActivitiesCount);
    // Reset the state once app is in background.
    if (!isAppInForeground()) {
      // Resetting the flag lets the firmware dialog appear once more the next time the app comes
      // to the foreground.
      fwUpdateDialogShown = false;
      Timber.d("Reset fwUpdateDialogShown to false");
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}

  /**
   * Based on the activity count, not on ProcessLifecycleOwner. It returns false when no activity
   * is started and in processes where the count is never changed.
   */
  public static boolean isAppInForeground() {
    Timber.d("isAppInForeground, startedActivitiesCount: %d", startedActivitiesCount);
    return startedActivitiesCount > 0;
  }

  private void checkFWUpdate(Activity activity) {
    // If FW update dialog on foreground, not check it again.
    if (activity instanceof FWUpdateRequestDialog) {
      Timber.d("FW update dialog already foreground!");
      return;
    }

    // Already shown FW update dialog
    if (fwUpdateDialogShown) {
      Timber.d("Already shown FW update dialog, don't show again.");
      return;
    }

    // One OTAManager is created on first use and kept for later checks.
    if (otaManager == null) {
      otaManager = new OTAManager();
    }

    otaManager
        .hasFWUpdate()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            hasUpdate -> {
              if (hasUpdate) {
                // The flag is set before the dialog is started, so resumes that happen while it
                // opens do not start it again.
                fwUpdateDialogShown = true;

                Intent intent = new Intent();
                intent.setAction("com.solvino.sunray.intent.action.FW_UPDATE_REQUEST");
                // The extra tells the dialog whether the stored firmware version and device type
                // count as a deprecated device.
                intent.putExtra(
                    "UPDATE_FROM_DEPRECATED_DEVICE",
                    OTAManager.isDeprecatedDevice(
                        appSettings.getFWVersion(), appSettings.getDeviceType()));
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
              } else {
                Timber.d("No FW updates.");
              }
            },
            e -> Timber.e(e, e.getMessage()));
  }

  private void checkAppUpdate(Activity activity) {
    Timber.d("SunrayApplication, checkAppUpdate");
    // Demo mode skips the app check and the firmware check that follows it.
    if (FlavorConfig.INSTANCE.isDemoMode()) {
      return;
    }

    // The routing activity is left alone, so no update dialog interrupts startup routing.
    if (activity instanceof PreAuthRoutingActivity) {
      return;
    }

    // This fast path uses only stored data. It handles a required version saved by an earlier
    // check, or a linked device that this app does not support.
    if (isNewVersionDetected() || PairingUtils.isLinkedDeviceNotSupport(this, appSettings)) {
      Timber.d(
          "requestAPPUpdate, isNewVersionDetected: %b, isLinkedDeviceNotSupport: %b",
          isNewVersionDetected(), PairingUtils.isLinkedDeviceNotSupport(this, appSettings));
      // Finishing first means the update screen replaces the current activity instead of sitting
      // on top of it.
      activity.finish();
      requestAPPUpdate();
      return;
    }

    Observable.<Boolean>create(
            emitter -> {
              long timestamp = appSettings.getAppUpdateCheckingTimestamp();
              // A timestamp of 0 means the server was never asked, so a check is due. Otherwise
              // one is due once 7 days have passed: a check 8 days ago gives true, one 3 days ago
              // gives false.
              emitter.onNext(
                  timestamp == 0 ? true : new DateTime(timestamp).plusDays(7).isBeforeNow());
              emitter.onComplete();
            })
        .flatMap(
            shouldCheck -> {
              // The timestamp is saved only after the server config arrives, so a failed request
              // is tried again on the next resume.
              if (shouldCheck) {
                return SunrayServiceClient.getClient()
                    .getConfig()
                    .doOnNext(
                        b ->
                            appSettings.setAppUpdateCheckingTimestamp(System.currentTimeMillis()));
              } else {
                Timber.d("No need to check app update from server, only checked from local storage");
                // Wraps the stored required version in a config so both branches feed the same
                // subscriber.
                ServerConfiguration serverConfiguration = new ServerConfiguration();
                serverConfiguration.requiredAndroidVersion = appSettings.getRequiredAppVersion();
                return Observable.just(serverConfiguration);
              }
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            serverConfig -> {
              // A null config stops the chain quietly, with no firmware check.
              if (serverConfig == null) {
                return;
              }
              int versionNumber = getBuildNumber();
              int requiredVersion = serverConfig.requiredAndroidVersion;
              Timber.d(
                  "app required version = " + requiredVersion + ", versionNumber = " + versionNumber);

              // A required version of zero or less means no requirement. The chain then stops here
              // and the firmware check is not reached.
              if (requiredVersion <= 0) {
                return;
              }

              // The stored version is what the fast path at the top of this method and
              // isNewVersionDetected read on later resumes.
              appSettings.setRequiredAppVersion(serverConfig.requiredAndroidVersion);
              Timber.d(
                  "SunrayServiceClient.getClient().getConfig(); isNewVersionDetected: %b, isAppInForeground: %b",
                  isNewVersionDetected(), isAppInForeground());
              // An update screen is only forced while an activity is visible. Otherwise the
              // firmware check runs instead.
              if (isNewVersionDetected() && isAppInForeground()) {
                // finish current activity before requesting APP update
                activity.finish();
                requestAPPUpdate();
              } else {
                checkFWUpdate(activity);
              }
            },
            e -> {
              Timber.e(e);
            });
  }

  public boolean checkIsSupportDeviceOnConnected() {
    // Returns false for an unsupported linked device and shows the update screen only while the
    // app is in the foreground. Callers get false either way.
    if (PairingUtils.isLinkedDeviceNotSupport(this, appSettings)) {
      Timber.d(
          "requestAPPUpdate, isAppInForeground: %b, isLinkedDeviceNotSupport: %b",
          isNewVersionDetected(), isAppInForeground());
      if (isAppInForeground()) {
        requestAPPUpdate();
      }
      return false;
    }
    return true;
  }

  private boolean isNewVersionDetected() {
    int requiredVersion = appSettings.getRequiredAppVersion();
    int versionNumber = getBuildNumber();
    Timber.v(
        "requiredAppVersion: %d, versionNumber %d", requiredVersion, versionNumber);

    // A stored requirement of 0 or less, or a build number of 1 or less (including the -1 that
    // getBuildNumber returns on failure), never counts as outdated.
    if (requiredVersion <= 0 || versionNumber <= 1) { // version 1 for debug version
      Timber.d("isNewVersionDetected false, debug version");
      return false;
    }

    // For example, a required version of 120 with build 118 gives true, and with build 120 gives
    // false.
    boolean isNewVersionDetected = requiredVersion > versionNumber;
    Timber.d("isNewVersionDetected %s", isNewVersionDetected);
    return isNewVersionDetected;
  }

  private int getBuildNumber() {
    Timber.d("SunrayApplication, getBuildNumber");
    PackageInfo info;
    try {
      String packageName = getPackageName();
      info = getPackageManager().getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      Timber.e("get app version code fail%s", e.getMessage());
      // -1 falls under the versionNumber <= 1 rule in isNewVersionDetected, so a failed lookup
      // never forces an update.
      return -1;
    }
    return info.versionCode;
  }

  private void requestAPPUpdate() {
    Timber.d("SunrayApplication, requestAPPUpdate");
    Intent intent = new Intent();
    intent.setAction("com.solvino.sunray.intent.action.APP_UPDATE_REQUIRED");
    // NEW_TASK is needed to start an activity from the application context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  @Override
  public void onDashboardModelChanged() {
    // Any dashboard change triggers a purge, and the purger keeps answering from the current
    // dashboard state.
    localCreationManager.purge(localCreationManagerPurger);
  }

  /**
   * Only dashboard model changes need handling here, so the install and uninstall notifications
   * have empty bodies.
   */
  @Override
  public void onCreationInstalled(String fileWithData, int mode) {}

  @Override
  public void onCreationUninstalled(String fileWithData, int mode) {}

  @Override
  public void onGalleryInstalled(int slotNumber, Uri path) {}

  @Override
  public void onGalleryUninstalled(int slotNumber) {}

  @Override
  public void onGroupInstalled(String group, long startTime) {}

  @Override
  public void onGroupUninstalled(String group) {}

  @Override
  public void onMapModelChanged() {}

  @Override
  public void onDownloadTaskCompleted(DownloadTaskUtil.DownloadTask task, Exception exception) {
    Timber.d("SunrayApplication, onDownloadTaskCompleted");
    // A restart prompt is shown only for a map download that ended without an exception and only
    // when the map manager reports that a restart is both needed and possible.
    if (task instanceof DownloadTaskUtil.MapDownloadTask
        && exception == null
        && mapManager.get().needRestart()
        && mapManager.get().canRestart()) {

      Runnable runnable =
          () -> {
            // Here we have priority. We want to use the localized Display Name, if available.
            // Otherwise we'll fall back to 'Display Name'. If that's not available we will
            // use name. If name is null we'll just use an empty string.
            String mapName = task.getName();
            String displayName = task.getDisplayName();
            String localizedDisplayName = task.getLocalizedDisplayName();
            if (localizedDisplayName != null) {
              mapName = localizedDisplayName;
            } else if (displayName != null) {
              mapName = displayName;
            } else if (mapName == null) {
              mapName = "";
            }

            Intent intent =
                RestartActivity.buildIntent(
                    SunrayApplication.getAppContext(),
                    getString(R.string.title_map_download_completed),
                    String.format(
                        getString(
                            R
                                .string
                                .text_map_download_completed_your_app_needs_to_restart_in_order_to_launch_the_new_map_resources),
                        mapName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
          };
      // Starting the activity always happens on the main thread: it runs inline if already there,
      // otherwise it is posted to the main looper.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        runnable.run();
      } else {
        new Handler(Looper.getMainLooper()).post(runnable);
      }
    }
  }

  @Override
  public boolean isOQCTool() {
    return false;
  }

  private boolean shouldInit() {
    // Checks whether this process is the main one by finding an entry whose pid matches this
    // process and whose name equals the package name.
    ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> processInfo = manager.getRunningAppProcesses();
    if (processInfo != null) {
      String mainProcessName = SunrayApplication.this.getPackageName();
      int myPid = android.os.Process.myPid();
      for (ActivityManager.RunningAppProcessInfo info : processInfo) {
        // Processes started under a name other than the package name fail this test. A null
        // process list also ends in false.
        if (info.pid == myPid && mainProcessName.equals(info.processName)) {
          Timber.d("should init");
          return true;
        }
      }
    }
    Timber.d("should not init");
    return false;
  }

  public void restart() {
    // Starts the routing activity at once and also uses the same intent for the pending intent
    // below.
    Intent intent =
        PreAuthRoutingActivity.getPreAuthRoutingActivityIntent(
            SunrayApplication.this, true, true);
    startActivity(intent);

    // Create a pending intent which is of type intent which will be started by the Alarm manager
    int restartNotificationId = 911911;
    // FLAG_CANCEL_CURRENT replaces any earlier pending intent with this request code.
    // FLAG_IMMUTABLE stops other apps from changing the intent.
    PendingIntent mPendingIntentId =
        PendingIntent.getActivity(
            SunrayApplication.getAppContext(),
            restartNotificationId,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    // Create an alarm manager which will initialize the Android alarm system
    AlarmManager mgr = (AlarmManager) this.getSystemService(SunrayApplication.ALARM_SERVICE);

    // Set the alarm to start in 10 milliseconds
    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10, mPendingIntentId);

    // Ends the process straight away. The alarm set 10 ms ahead is kept by the system and
    // relaunches the app in a fresh process.
    System.exit(0);
  }

  private void strictModeDetect() {
    Timber.d("SunrayApplication, strictModeDetect");
  }

  /**
   * Installs a process-wide handler that logs every uncaught throwable. It ignores RxJava
   * undeliverable errors and exits with status 1 for anything else.
   */
  private void setDefaultUncaughtExceptionHandler() {
    Thread.setDefaultUncaughtExceptionHandler(
        (t, e) -> {
          Timber.e(e);
          // Undeliverable errors come from Rx streams whose subscriber is already gone, so they
          // are logged and the process keeps running.
          if (e instanceof UndeliverableException) {
            // Merely log undeliverable
            return;
          }
          System.exit(1);
        });
  }
}
