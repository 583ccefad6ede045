/*
 * Fills the dependency fields of a DashboardManager that already exists. The constructor or the
 * static create method captures nine providers, but nothing is fetched from them until
 * injectMembers runs. That method calls get() on each provider and passes the result to the
 * matching static inject method. Those static setters only assign a field, so a caller can also
 * inject a single dependency by hand, for example in a test.
 */
package com.solvino.sunray.model;

import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.navigation.NavigationInfoLoader;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Silences unchecked and raw-type warnings for the whole class; it has no effect on behavior.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DashboardManager_MembersInjector implements MembersInjector<DashboardManager> {
  // Providers are held instead of values, so each dependency is resolved only at injection time. A
  // provider may return a shared or a fresh object depending on how its binding is scoped.
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<S3Provider> s3Provider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CreationManager> creationManagerProvider;

  private final Provider<LocalCreationManager> localCreationManagerProvider;

  private final Provider<GroupManager> groupManagerProvider;

  private final Provider<NavigationInfoLoader> navigationInfoLoaderProvider;

  private final Provider<MapManager> mapManagerProvider;

  private final Provider<Bus> eventBusProvider;

  public DashboardManager_MembersInjector(
      Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider,
      Provider<UserManager> userManagerProvider,
      Provider<CreationManager> creationManagerProvider,
      Provider<LocalCreationManager> localCreationManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<NavigationInfoLoader> navigationInfoLoaderProvider,
      Provider<MapManager> mapManagerProvider,
      Provider<Bus> eventBusProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.s3Provider = s3Provider;
    this.userManagerProvider = userManagerProvider;
    this.creationManagerProvider = creationManagerProvider;
    this.localCreationManagerProvider = localCreationManagerProvider;
    this.groupManagerProvider = groupManagerProvider;
    this.navigationInfoLoaderProvider = navigationInfoLoaderProvider;
    this.mapManagerProvider = mapManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  // Static entry point that wraps the constructor; the arguments pass through in the same order.
  public static MembersInjector<DashboardManager> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider,
      Provider<UserManager> userManagerProvider,
      Provider<CreationManager> creationManagerProvider,
      Provider<LocalCreationManager> localCreationManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<NavigationInfoLoader> navigationInfoLoaderProvider,
      Provider<MapManager> mapManagerProvider,
      Provider<Bus> eventBusProvider) {
    return new DashboardManager_MembersInjector(appSettingsProvider, s3Provider, userManagerProvider, creationManagerProvider, localCreationManagerProvider, groupManagerProvider, navigationInfoLoaderProvider, mapManagerProvider, eventBusProvider);
  }

  // Calls get() on every provider on each call and overwrites the fields, so injecting the same
  // instance twice replaces its earlier references. For singleton-scoped bindings the same objects
  // come back.
  @Override
  public void injectMembers(DashboardManager instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectS3Provider(instance, s3Provider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectCreationManager(instance, creationManagerProvider.get());
    injectLocalCreationManager(instance, localCreationManagerProvider.get());
    injectGroupManager(instance, groupManagerProvider.get());
    injectNavigationInfoLoader(instance, navigationInfoLoaderProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  // Plain field assignment with no null check, so a null argument leaves the field null. The field
  // must be visible within this package for the assignment to compile.
  public static void injectAppSettings(DashboardManager instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectS3Provider(DashboardManager instance, S3Provider s3Provider) {
    instance.s3Provider = s3Provider;
  }

  public static void injectUserManager(DashboardManager instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  // CreationManager is abstract, so the stored value is whatever subclass the provider yields,
  // such as the CreationManagerImpl that FirebaseModule creates.
  public static void injectCreationManager(DashboardManager instance,
      CreationManager creationManager) {
    instance.creationManager = creationManager;
  }

  public static void injectLocalCreationManager(DashboardManager instance,
      LocalCreationManager localCreationManager) {
    instance.localCreationManager = localCreationManager;
  }

  public static void injectGroupManager(DashboardManager instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }

  public static void injectNavigationInfoLoader(DashboardManager instance,
      NavigationInfoLoader navigationInfoLoader) {
    instance.navigationInfoLoader = navigationInfoLoader;
  }

  public static void injectMapManager(DashboardManager instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }

  public static void injectEventBus(DashboardManager instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
