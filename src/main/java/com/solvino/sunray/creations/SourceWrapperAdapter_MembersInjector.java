/*
 * Fills four fields of a SourceWrapperAdapter (the dashboard manager, creation cache, group cache
 * and map manager) through the Dagger MembersInjector contract. Providers are captured at
 * construction. injectMembers calls get() on each provider in that order and writes the result
 * straight into the adapter's field, so those fields must be visible to this package.
 */
package com.solvino.sunray.creations;

import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.GroupCache;
import com.solvino.sunray.model.MapManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SourceWrapperAdapter_MembersInjector
    implements MembersInjector<SourceWrapperAdapter> {
  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<CreationCache> creationCacheProvider;

  private final Provider<GroupCache> groupCacheProvider;

  private final Provider<MapManager> mapManagerProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public SourceWrapperAdapter_MembersInjector(Provider<DashboardManager> dashboardManagerProvider,
      Provider<CreationCache> creationCacheProvider, Provider<GroupCache> groupCacheProvider,
      Provider<MapManager> mapManagerProvider) {
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.creationCacheProvider = creationCacheProvider;
    this.groupCacheProvider = groupCacheProvider;
    this.mapManagerProvider = mapManagerProvider;
  }

  public static MembersInjector<SourceWrapperAdapter> create(
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<CreationCache> creationCacheProvider, Provider<GroupCache> groupCacheProvider,
      Provider<MapManager> mapManagerProvider) {
    return new SourceWrapperAdapter_MembersInjector(dashboardManagerProvider,
        creationCacheProvider, groupCacheProvider, mapManagerProvider);
  }

  /**
   * Each injection asks every provider again; a provider that throws leaves the later fields
   * unset.
   */
  @Override
  public void injectMembers(SourceWrapperAdapter instance) {
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectCreationCache(instance, creationCacheProvider.get());
    injectGroupCache(instance, groupCacheProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
  }

  /**
   * These static setters allow one field to be assigned alone; each stores its argument as given,
   * null included.
   */
  public static void injectDashboardManager(SourceWrapperAdapter instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectCreationCache(SourceWrapperAdapter instance,
      CreationCache creationCache) {
    instance.creationCache = creationCache;
  }

  public static void injectGroupCache(SourceWrapperAdapter instance, GroupCache groupCache) {
    instance.groupCache = groupCache;
  }

  public static void injectMapManager(SourceWrapperAdapter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }
}
