/*
 * Fills the five injected fields of SourceWrapperPresenter from Dagger providers. The constructor,
 * or the equivalent static create, stores one Provider per dependency; injectMembers pulls a value
 * from each and passes it to a static setter that writes the field directly. Direct writes work
 * because those fields are protected or package-private and this class shares the presenter's
 * package.
 */
package com.solvino.sunray.creations;

import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupCache;
import com.solvino.sunray.model.MapManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Called through the presenter's constructor, so the fields are set by the time the constructor
 * returns.
 */
public final class SourceWrapperPresenter_MembersInjector implements MembersInjector<SourceWrapperPresenter> {
  private final Provider<EventManager> eventManagerProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<CreationCache> creationCacheProvider;

  private final Provider<GroupCache> groupCacheProvider;

  private final Provider<MapManager> mapManagerProvider;

  public SourceWrapperPresenter_MembersInjector(
      Provider<EventManager> eventManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<CreationCache> creationCacheProvider,
      Provider<GroupCache> groupCacheProvider,
      Provider<MapManager> mapManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.creationCacheProvider = creationCacheProvider;
    this.groupCacheProvider = groupCacheProvider;
    this.mapManagerProvider = mapManagerProvider;
  }

  /**
   * Same as calling the constructor; the argument order must match the constructor's.
   */
  public static MembersInjector<SourceWrapperPresenter> create(
      Provider<EventManager> eventManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<CreationCache> creationCacheProvider,
      Provider<GroupCache> groupCacheProvider,
      Provider<MapManager> mapManagerProvider) {
    return new SourceWrapperPresenter_MembersInjector(eventManagerProvider, dashboardManagerProvider, creationCacheProvider, groupCacheProvider, mapManagerProvider);
  }

  /**
   * Fields are filled in a fixed order: eventManager, dashboardManager, creationCache, groupCache,
   * mapManager. Each provider's get is called once per injection; whether it returns a shared or a
   * fresh instance depends on how that binding is scoped.
   */
  @Override
  public void injectMembers(SourceWrapperPresenter instance) {
    injectEventManager(instance, eventManagerProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectCreationCache(instance, creationCacheProvider.get());
    injectGroupCache(instance, groupCacheProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
  }

  /**
   * The static setters write a single field and can be called with any presenter instance, without
   * an injector object.
   */
  public static void injectEventManager(SourceWrapperPresenter instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectDashboardManager(SourceWrapperPresenter instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectCreationCache(SourceWrapperPresenter instance,
      CreationCache creationCache) {
    instance.creationCache = creationCache;
  }

  public static void injectGroupCache(SourceWrapperPresenter instance, GroupCache groupCache) {
    instance.groupCache = groupCache;
  }

  public static void injectMapManager(SourceWrapperPresenter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }
}
