/*
 * Fills the dependency fields of an already constructed ScooterPresenter from ten providers. The
 * constructor, or create, stores the providers. Each injectMembers call then takes one value from
 * every provider and hands it to a static setter that assigns the matching presenter field
 * directly, so those fields must be reachable from this package. The map SDK is the one exception:
 * it is handed over as a DoubleCheck.lazy wrapper around its provider, so no SDK instance is
 * requested during injection.
 */
package com.solvino.sunray.home.scooter;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupCache;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds only providers, never resolved values, so one injector can serve many presenters and every
 * injection asks the providers again.
 */
public final class ScooterPresenter_MembersInjector implements MembersInjector<ScooterPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<LocalCreationManager> localCreationManagerProvider;

  private final Provider<CreationCache> creationCacheProvider;

  private final Provider<GroupCache> groupCacheProvider;

  private final Provider<MapManager> mapManagerProvider;

  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<S3Provider> s3ProvideProvider;

  /**
   * The parameter order must match the order create passes them in. All ten providers are stored
   * without null checks.
   */
  public ScooterPresenter_MembersInjector(
      Provider<AppSettings> appSettingsProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<LocalCreationManager> localCreationManagerProvider,
      Provider<CreationCache> creationCacheProvider,
      Provider<GroupCache> groupCacheProvider,
      Provider<MapManager> mapManagerProvider,
      Provider<SolvinoMapSdk> solvinoMapSdkProvider,
      Provider<Bus> eventBusProvider,
      Provider<S3Provider> s3ProvideProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.localCreationManagerProvider = localCreationManagerProvider;
    this.creationCacheProvider = creationCacheProvider;
    this.groupCacheProvider = groupCacheProvider;
    this.mapManagerProvider = mapManagerProvider;
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
    this.eventBusProvider = eventBusProvider;
    this.s3ProvideProvider = s3ProvideProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface and does nothing beyond calling
   * the constructor with the same ten providers in the same order.
   */
  public static MembersInjector<ScooterPresenter> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<LocalCreationManager> localCreationManagerProvider,
      Provider<CreationCache> creationCacheProvider,
      Provider<GroupCache> groupCacheProvider,
      Provider<MapManager> mapManagerProvider,
      Provider<SolvinoMapSdk> solvinoMapSdkProvider,
      Provider<Bus> eventBusProvider,
      Provider<S3Provider> s3ProvideProvider) {
    return new ScooterPresenter_MembersInjector(
        appSettingsProvider,
        eventManagerProvider,
        dashboardManagerProvider,
        localCreationManagerProvider,
        creationCacheProvider,
        groupCacheProvider,
        mapManagerProvider,
        solvinoMapSdkProvider,
        eventBusProvider,
        s3ProvideProvider);
  }

  /**
   * Runs the setters in a fixed order, one provider.get() per dependency. If a provider throws,
   * the fields set before it stay assigned and the remaining fields are left untouched.
   */
  @Override
  public void injectMembers(ScooterPresenter instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectLocalCreationManager(instance, localCreationManagerProvider.get());
    injectCreationCache(instance, creationCacheProvider.get());
    injectGroupCache(instance, groupCacheProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
    // DoubleCheck.lazy defers the SDK: its provider is called on the first Lazy.get(), and that
    // instance is cached for later calls on the same wrapper.
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
    injectEventBus(instance, eventBusProvider.get());
    injectS3Provider(instance, s3ProvideProvider.get());
  }

  /**
   * Each static setter writes one field exactly as given, so a null returned by a provider is
   * stored as null.
   */
  public static void injectAppSettings(ScooterPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectEventManager(ScooterPresenter instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectDashboardManager(ScooterPresenter instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectLocalCreationManager(ScooterPresenter instance,
      LocalCreationManager localCreationManager) {
    instance.localCreationManager = localCreationManager;
  }

  public static void injectCreationCache(ScooterPresenter instance,
      CreationCache creationCache) {
    instance.creationCache = creationCache;
  }

  public static void injectGroupCache(ScooterPresenter instance,
      GroupCache groupCache) {
    instance.groupCache = groupCache;
  }

  public static void injectMapManager(ScooterPresenter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }

  /**
   * Takes the Lazy wrapper rather than the SDK, so the presenter's field must keep the type
   * Lazy<SolvinoMapSdk>.
   */
  public static void injectSolvinoMapSdk(ScooterPresenter instance,
      Lazy<SolvinoMapSdk> solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }

  public static void injectEventBus(ScooterPresenter instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectS3Provider(ScooterPresenter instance, S3Provider s3Provider) {
    instance.s3Provider = s3Provider;
  }
}
