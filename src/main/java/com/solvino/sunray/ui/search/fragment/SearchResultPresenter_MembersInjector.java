/*
 * Fills the dependency fields of a SearchResultPresenter under Dagger's MembersInjector contract.
 * The constructor, or create, captures one Provider per dependency. Later, injectMembers pulls one
 * value from each provider and hands it to a matching static setter that writes straight to the
 * presenter's field. The providers are kept for the injector's lifetime and read again on every
 * injectMembers call, so injecting two presenters asks each provider twice.
 */
package com.solvino.sunray.ui.search.fragment;

import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.services.SunrayService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so no dependency is resolved until injectMembers runs.
 */
public final class SearchResultPresenter_MembersInjector implements MembersInjector<SearchResultPresenter> {
  private final Provider<SunrayService> sunrayServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<GroupManager> groupManagerProvider;

  private final Provider<CreationManager> creationManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<EventManager> eventManagerProvider;

  /**
   * Stores the seven providers without checks. A null provider is only noticed as a
   * NullPointerException when injectMembers calls its get().
   */
  public SearchResultPresenter_MembersInjector(Provider<SunrayService> sunrayServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ActivityManager> activityManagerProvider, Provider<GroupManager> groupManagerProvider,
      Provider<CreationManager> creationManagerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<EventManager> eventManagerProvider) {
    this.sunrayServiceProvider = sunrayServiceProvider;
    this.userManagerProvider = userManagerProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.groupManagerProvider = groupManagerProvider;
    this.creationManagerProvider = creationManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  /**
   * Static factory that forwards to the constructor with the arguments in the same order.
   */
  public static MembersInjector<SearchResultPresenter> create(
      Provider<SunrayService> sunrayServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<CreationManager> creationManagerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<EventManager> eventManagerProvider) {
    return new SearchResultPresenter_MembersInjector(sunrayServiceProvider, userManagerProvider, activityManagerProvider, groupManagerProvider, creationManagerProvider, appSettingsProvider, eventManagerProvider);
  }

  /**
   * Precondition: instance is already constructed, because this sets fields after construction and
   * the presenter's constructor cannot see any of them. Fields are set in declaration order,
   * service first and event manager last. If a provider throws, the earlier fields stay set and
   * the later ones are left as they were.
   */
  @Override
  public void injectMembers(SearchResultPresenter instance) {
    injectSunrayService(instance, sunrayServiceProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectActivityManager(instance, activityManagerProvider.get());
    injectGroupManager(instance, groupManagerProvider.get());
    injectCreationManager(instance, creationManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
  }

  /**
   * Static and field-writing, so it needs no injector instance and requires sunrayService to be
   * reachable from this package. The value is assigned as given, null included.
   */
  public static void injectSunrayService(SearchResultPresenter instance,
      SunrayService sunrayService) {
    instance.sunrayService = sunrayService;
  }

  public static void injectUserManager(SearchResultPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectActivityManager(SearchResultPresenter instance,
      ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }

  public static void injectGroupManager(SearchResultPresenter instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }

  public static void injectCreationManager(SearchResultPresenter instance,
      CreationManager creationManager) {
    instance.creationManager = creationManager;
  }

  public static void injectAppSettings(SearchResultPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectEventManager(SearchResultPresenter instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
