/*
 * Fills the seven injected fields of an ActivityCache from Dagger Providers. The constructor or
 * create captures one Provider per dependency; injectMembers later calls get on each and hands the
 * value to the matching static inject method, which writes the field directly. The static methods
 * can also be called on their own to set a single field.
 */
package com.solvino.sunray.model;

import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityCache_MembersInjector implements MembersInjector<ActivityCache> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CreationManager> creationManagerProvider;

  private final Provider<GroupManager> groupManagerProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  /**
   * Only stores the providers; no dependency is requested until injectMembers runs.
   */
  public ActivityCache_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CreationManager> creationManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<Bus> eventBusProvider,
      Provider<ApiDataRepository> apiDataRepositoryProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.userManagerProvider = userManagerProvider;
    this.creationManagerProvider = creationManagerProvider;
    this.groupManagerProvider = groupManagerProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.apiDataRepositoryProvider = apiDataRepositoryProvider;
  }

  /**
   * Static factory that returns a new injector over the given providers, the same as calling the
   * constructor.
   */
  public static MembersInjector<ActivityCache> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CreationManager> creationManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<Bus> eventBusProvider,
      Provider<ApiDataRepository> apiDataRepositoryProvider) {
    return new ActivityCache_MembersInjector(
        appSettingsProvider,
        userManagerProvider,
        creationManagerProvider,
        groupManagerProvider,
        activityManagerProvider,
        eventBusProvider,
        apiDataRepositoryProvider);
  }

  @Override
  public void injectMembers(ActivityCache instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectCreationManager(instance, creationManagerProvider.get());
    injectGroupManager(instance, groupManagerProvider.get());
    injectActivityManager(instance, activityManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectApiDataRepository(instance, apiDataRepositoryProvider.get());
  }

  /**
   * Direct field write, which compiles only because the field in ActivityCache is package-private
   * and both classes share a package.
   */
  public static void injectAppSettings(ActivityCache instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectUserManager(ActivityCache instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectCreationManager(ActivityCache instance, CreationManager creationManager) {
    instance.creationManager = creationManager;
  }

  public static void injectGroupManager(ActivityCache instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }

  public static void injectActivityManager(ActivityCache instance, ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }

  public static void injectEventBus(ActivityCache instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectApiDataRepository(ActivityCache instance, ApiDataRepository apiDataRepository) {
    instance.apiDataRepository = apiDataRepository;
  }
}
