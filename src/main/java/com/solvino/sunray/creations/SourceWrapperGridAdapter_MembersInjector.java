/*
 * Implements Dagger's MembersInjector for SourceWrapperGridAdapter. It keeps one Provider for each
 * of the four injected managers. injectMembers takes one instance from each provider and writes it
 * straight into the adapter's protected fields; this works because both classes share a package.
 * The adapter's constructor reaches this path through the application component's inject call.
 */
package com.solvino.sunray.creations;

import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.GroupCache;
import com.solvino.sunray.model.MapManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SourceWrapperGridAdapter_MembersInjector implements MembersInjector<SourceWrapperGridAdapter> {
  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<CreationCache> creationCacheProvider;

  private final Provider<GroupCache> groupCacheProvider;

  private final Provider<MapManager> mapManagerProvider;

  public SourceWrapperGridAdapter_MembersInjector(
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<CreationCache> creationCacheProvider, Provider<GroupCache> groupCacheProvider,
      Provider<MapManager> mapManagerProvider) {
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.creationCacheProvider = creationCacheProvider;
    this.groupCacheProvider = groupCacheProvider;
    this.mapManagerProvider = mapManagerProvider;
  }

  /**
   * A static factory equivalent to the constructor, so callers can build an injector from just the
   * four providers.
   */
  public static MembersInjector<SourceWrapperGridAdapter> create(
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<CreationCache> creationCacheProvider, Provider<GroupCache> groupCacheProvider,
      Provider<MapManager> mapManagerProvider) {
    return new SourceWrapperGridAdapter_MembersInjector(dashboardManagerProvider, creationCacheProvider, groupCacheProvider, mapManagerProvider);
  }

  @Override
  public void injectMembers(SourceWrapperGridAdapter instance) {
    // Provider.get is called anew on every injection; whether that yields a shared or a fresh
    // instance depends on each provider's binding.
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectCreationCache(instance, creationCacheProvider.get());
    injectGroupCache(instance, groupCacheProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
  }

  /**
   * Static setters let a single field be assigned without building an injector instance.
   */
  public static void injectDashboardManager(SourceWrapperGridAdapter instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectCreationCache(SourceWrapperGridAdapter instance,
      CreationCache creationCache) {
    instance.creationCache = creationCache;
  }

  public static void injectGroupCache(SourceWrapperGridAdapter instance, GroupCache groupCache) {
    instance.groupCache = groupCache;
  }

  public static void injectMapManager(SourceWrapperGridAdapter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }
}
