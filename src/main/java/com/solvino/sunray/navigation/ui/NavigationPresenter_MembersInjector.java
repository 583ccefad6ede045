/*
 * Fills the eight injected fields of NavigationPresenter from their providers. The constructor and
 * create only store the providers, and nothing is fetched until injectMembers runs, which calls
 * the static setters in a fixed order. Seven dependencies are fetched at once with get(), while
 * the map SDK is wrapped in DoubleCheck.lazy and resolved on first use. Each static setter writes
 * one package-private field directly and can also be called on its own.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class NavigationPresenter_MembersInjector implements MembersInjector<NavigationPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<S3Provider> s3Provider;

  private final Provider<CreationManager> creationManagerProvider;

  private final Provider<LocalCreationManager> localCreationManagerProvider;

  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  private final Provider<Bus> eventBusProvider;

  /**
   * Stores the providers without calling them, so building the injector creates no dependencies.
   */
  public NavigationPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider, Provider<S3Provider> s3Provider,
      Provider<CreationManager> creationManagerProvider,
      Provider<LocalCreationManager> localCreationManagerProvider,
      Provider<SolvinoMapSdk> solvinoMapSdkProvider, Provider<Bus> eventBusProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.s3Provider = s3Provider;
    this.creationManagerProvider = creationManagerProvider;
    this.localCreationManagerProvider = localCreationManagerProvider;
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Static factory equal to calling the constructor with the same providers.
   */
  public static MembersInjector<NavigationPresenter> create(
      Provider<AppSettings> appSettingsProvider, Provider<EventManager> eventManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider, Provider<S3Provider> s3Provider,
      Provider<CreationManager> creationManagerProvider,
      Provider<LocalCreationManager> localCreationManagerProvider,
      Provider<SolvinoMapSdk> solvinoMapSdkProvider, Provider<Bus> eventBusProvider) {
    return new NavigationPresenter_MembersInjector(appSettingsProvider, eventManagerProvider, dashboardManagerProvider, s3Provider, creationManagerProvider, localCreationManagerProvider, solvinoMapSdkProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(NavigationPresenter instance) {
    // Each get() runs while the presenter is being injected, so the presenter receives these
    // dependencies at that moment rather than on first use.
    injectAppSettings(instance, appSettingsProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectS3Provider(instance, s3Provider.get());
    injectCreationManager(instance, creationManagerProvider.get());
    injectLocalCreationManager(instance, localCreationManagerProvider.get());
    // A new lazy wrapper is made for each injectMembers call: the SDK is fetched on the first
    // get() through this field, and that same instance is returned afterwards.
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectAppSettings(NavigationPresenter instance, AppSettings appSettings) {
    // Direct field writes, so NavigationPresenter's fields must keep these names and stay
    // non-private in this package.
    instance.appSettings = appSettings;
  }

  public static void injectEventManager(NavigationPresenter instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectDashboardManager(NavigationPresenter instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  /**
   * The field is named s3Provider and receives the S3Provider instance itself, not a javax
   * Provider.
   */
  public static void injectS3Provider(NavigationPresenter instance, S3Provider s3Provider) {
    instance.s3Provider = s3Provider;
  }

  public static void injectCreationManager(NavigationPresenter instance,
      CreationManager creationManager) {
    instance.creationManager = creationManager;
  }

  public static void injectLocalCreationManager(NavigationPresenter instance,
      LocalCreationManager localCreationManager) {
    instance.localCreationManager = localCreationManager;
  }

  public static void injectSolvinoMapSdk(NavigationPresenter instance,
      Lazy<SolvinoMapSdk> solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }

  public static void injectEventBus(NavigationPresenter instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
