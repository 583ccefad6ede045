/*
 * Fills the dashboard manager, creation cache and event manager fields of a
 * CreationEntryPresenter. The constructor or create captures the three providers once. Each
 * injectMembers call then pulls one value from each provider and stores it through the matching
 * static setter, which callers can also use on its own with a value they already hold.
 */
package com.solvino.sunray.creations;

import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreationEntryPresenter_MembersInjector implements MembersInjector<CreationEntryPresenter> {
  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<CreationCache> creationCacheProvider;

  private final Provider<EventManager> eventManagerProvider;

  public CreationEntryPresenter_MembersInjector(Provider<DashboardManager> dashboardManagerProvider,
      Provider<CreationCache> creationCacheProvider, Provider<EventManager> eventManagerProvider) {
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.creationCacheProvider = creationCacheProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<CreationEntryPresenter> create(
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<CreationCache> creationCacheProvider, Provider<EventManager> eventManagerProvider) {
    return new CreationEntryPresenter_MembersInjector(dashboardManagerProvider, creationCacheProvider, eventManagerProvider);
  }

  @Override
  public void injectMembers(CreationEntryPresenter instance) {
    // get() runs again on every injectMembers call, so the provider decides whether presenters
    // share one instance, not this class.
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectCreationCache(instance, creationCacheProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
  }

  public static void injectDashboardManager(CreationEntryPresenter instance,
      DashboardManager dashboardManager) {
    // Plain field write with no null check; the target field must be reachable from this package.
    instance.dashboardManager = dashboardManager;
  }

  public static void injectCreationCache(CreationEntryPresenter instance,
      CreationCache creationCache) {
    instance.creationCache = creationCache;
  }

  public static void injectEventManager(CreationEntryPresenter instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
