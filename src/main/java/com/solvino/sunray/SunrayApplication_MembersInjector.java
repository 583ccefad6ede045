/*
 * Fills the injectable fields of a SunrayApplication from thirteen providers. injectMembers
 * resolves them one by one in field order and passes each value to a public static setter that
 * writes the field directly, without checks. The map manager is the exception: its provider is
 * wrapped in a Lazy, so injection itself builds no MapManager. The static setters also let code
 * that already holds a value set one field without a whole injector.
 */
package com.solvino.sunray;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.sunray.data.cache.LogInfoCache;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.PairingStatusController;
import com.solvino.sunray.service.SunrayForegroundServiceController;
import com.solvino.sunray.service.manager.BreathingLightManager;
import com.solvino.sunray.tracker.RideTracker;
import com.solvino.sunray.utils.AppForegroundProducer;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Dagger injector for SunrayApplication. onCreate calls it once, in the main process only, before
 * any of the injected managers is used; the map manager is handed over as a Lazy so that it is
 * built on first use.
 */
public final class SunrayApplication_MembersInjector implements MembersInjector<SunrayApplication> {
  /**
   * Like the other provider fields, fixed at construction and read each time injectMembers runs,
   * so injecting twice asks every provider again.
   */
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<BreathingLightManager> breathingLightManagerProvider;

  private final Provider<S3Provider> s3Provider;

  private final Provider<PairingStatusController> pairingStatusControllerProvider;

  private final Provider<LocalCreationManager> localCreationManagerProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<EventManager> eventManagerProvider;

  /**
   * Never called directly: DoubleCheck.lazy wraps it, so the first get() on the resulting Lazy
   * calls it once and later get() calls return that same MapManager.
   */
  private final Provider<MapManager> mapManagerProvider;

  private final Provider<ShareAccountService> shareAccountServiceProvider;

  private final Provider<RideTracker> rideTrackerProvider;

  private final Provider<AppForegroundProducer> appForegroundProducerProvider;

  private final Provider<SunrayForegroundServiceController> sunrayForegroundServiceControllerProvider;

  private final Provider<LogInfoCache> logInfoCacheProvider;

  /**
   * Only stores the providers and calls none of them, so making the injector builds no dependency.
   * All thirteen parameter types differ, so a misordered argument fails to compile rather than
   * wiring the wrong binding.
   */
  public SunrayApplication_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<BreathingLightManager> breathingLightManagerProvider,
      Provider<S3Provider> s3Provider,
      Provider<PairingStatusController> pairingStatusControllerProvider,
      Provider<LocalCreationManager> localCreationManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<EventManager> eventManagerProvider, Provider<MapManager> mapManagerProvider,
      Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<RideTracker> rideTrackerProvider,
      Provider<AppForegroundProducer> appForegroundProducerProvider,
      Provider<SunrayForegroundServiceController> sunrayForegroundServiceControllerProvider,
      Provider<LogInfoCache> logInfoCacheProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.breathingLightManagerProvider = breathingLightManagerProvider;
    this.s3Provider = s3Provider;
    this.pairingStatusControllerProvider = pairingStatusControllerProvider;
    this.localCreationManagerProvider = localCreationManagerProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.mapManagerProvider = mapManagerProvider;
    this.shareAccountServiceProvider = shareAccountServiceProvider;
    this.rideTrackerProvider = rideTrackerProvider;
    this.appForegroundProducerProvider = appForegroundProducerProvider;
    this.sunrayForegroundServiceControllerProvider = sunrayForegroundServiceControllerProvider;
    this.logInfoCacheProvider = logInfoCacheProvider;
  }

  /**
   * Forwards to the constructor in the same argument order and returns the injector typed only as
   * the MembersInjector interface.
   */
  public static MembersInjector<SunrayApplication> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<BreathingLightManager> breathingLightManagerProvider,
      Provider<S3Provider> s3Provider,
      Provider<PairingStatusController> pairingStatusControllerProvider,
      Provider<LocalCreationManager> localCreationManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<EventManager> eventManagerProvider, Provider<MapManager> mapManagerProvider,
      Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<RideTracker> rideTrackerProvider,
      Provider<AppForegroundProducer> appForegroundProducerProvider,
      Provider<SunrayForegroundServiceController> sunrayForegroundServiceControllerProvider,
      Provider<LogInfoCache> logInfoCacheProvider) {
    return new SunrayApplication_MembersInjector(appSettingsProvider, breathingLightManagerProvider, s3Provider, pairingStatusControllerProvider, localCreationManagerProvider, dashboardManagerProvider, eventManagerProvider, mapManagerProvider, shareAccountServiceProvider, rideTrackerProvider, appForegroundProducerProvider, sunrayForegroundServiceControllerProvider, logInfoCacheProvider);
  }

  /**
   * Sets the fields one after another; if a provider throws, the fields set before it keep their
   * new values and the later ones stay untouched, so a failed injection can leave the application
   * half filled. Each provider except the map manager's is read exactly once per call.
   */
  @Override
  public void injectMembers(SunrayApplication instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectBreathingLightManager(instance, breathingLightManagerProvider.get());
    injectS3Provider(instance, s3Provider.get());
    injectPairingStatusController(instance, pairingStatusControllerProvider.get());
    injectLocalCreationManager(instance, localCreationManagerProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    // A Lazy is stored instead of a MapManager: nothing is built here, the first mapManager.get()
    // calls the provider, and the locking in DoubleCheck makes concurrent first calls share one
    // instance. A later injection wraps the provider in a new Lazy, which calls the provider
    // afresh.
    injectMapManager(instance, DoubleCheck.lazy(mapManagerProvider));
    injectShareAccountService(instance, shareAccountServiceProvider.get());
    injectRideTracker(instance, rideTrackerProvider.get());
    injectAppForegroundProducer(instance, appForegroundProducerProvider.get());
    injectSunrayForegroundServiceController(instance, sunrayForegroundServiceControllerProvider.get());
    injectLogInfoCache(instance, logInfoCacheProvider.get());
  }

  /**
   * Assigns without a null check, so a null argument simply leaves the field null; the same holds
   * for every setter below.
   */
  public static void injectAppSettings(SunrayApplication instance, AppSettings appSettings) {
    // Writing the field from this class requires it to be visible to the com.solvino.sunray
    // package, so making any injected field private stops this class compiling.
    instance.appSettings = appSettings;
  }

  public static void injectBreathingLightManager(SunrayApplication instance,
      BreathingLightManager breathingLightManager) {
    instance.breathingLightManager = breathingLightManager;
  }

  public static void injectS3Provider(SunrayApplication instance, S3Provider s3Provider) {
    instance.s3Provider = s3Provider;
  }

  public static void injectPairingStatusController(SunrayApplication instance,
      PairingStatusController pairingStatusController) {
    instance.pairingStatusController = pairingStatusController;
  }

  public static void injectLocalCreationManager(SunrayApplication instance,
      LocalCreationManager localCreationManager) {
    instance.localCreationManager = localCreationManager;
  }

  public static void injectDashboardManager(SunrayApplication instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectEventManager(SunrayApplication instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  /**
   * Stores the Lazy wrapper itself, so code on the application reaches the manager through get(),
   * which may build it at that moment.
   */
  public static void injectMapManager(SunrayApplication instance, Lazy<MapManager> mapManager) {
    instance.mapManager = mapManager;
  }

  public static void injectShareAccountService(SunrayApplication instance,
      ShareAccountService shareAccountService) {
    instance.shareAccountService = shareAccountService;
  }

  public static void injectRideTracker(SunrayApplication instance, RideTracker rideTracker) {
    instance.rideTracker = rideTracker;
  }

  public static void injectAppForegroundProducer(SunrayApplication instance,
      AppForegroundProducer appForegroundProducer) {
    instance.appForegroundProducer = appForegroundProducer;
  }

  public static void injectSunrayForegroundServiceController(SunrayApplication instance,
      SunrayForegroundServiceController sunrayForegroundServiceController) {
    instance.sunrayForegroundServiceController = sunrayForegroundServiceController;
  }

  public static void injectLogInfoCache(SunrayApplication instance, LogInfoCache logInfoCache) {
    instance.logInfoCache = logInfoCache;
  }
}
