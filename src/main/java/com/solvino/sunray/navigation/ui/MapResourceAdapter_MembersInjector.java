/*
 * Fills MapResourceAdapter's package-private mapManager field: injectMembers takes one MapManager
 * from the provider on each call and assigns it through injectMapManager, which can also be called
 * directly with an instance.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.sunray.model.MapManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapResourceAdapter_MembersInjector implements MembersInjector<MapResourceAdapter> {
  private final Provider<MapManager> mapManagerProvider;

  public MapResourceAdapter_MembersInjector(Provider<MapManager> mapManagerProvider) {
    this.mapManagerProvider = mapManagerProvider;
  }

  public static MembersInjector<MapResourceAdapter> create(
      Provider<MapManager> mapManagerProvider) {
    return new MapResourceAdapter_MembersInjector(mapManagerProvider);
  }

  @Override
  public void injectMembers(MapResourceAdapter instance) {
    injectMapManager(instance, mapManagerProvider.get());
  }

  public static void injectMapManager(MapResourceAdapter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }
}
