/*
 * Sets MapStoragePresenter's mapManager field. Each injectMembers call takes one fresh value from
 * the provider. It writes that value straight into the package-visible field through the static
 * injectMapManager.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.sunray.model.MapManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapStoragePresenter_MembersInjector implements MembersInjector<MapStoragePresenter> {
  private final Provider<MapManager> mapManagerProvider;

  public MapStoragePresenter_MembersInjector(Provider<MapManager> mapManagerProvider) {
    this.mapManagerProvider = mapManagerProvider;
  }

  public static MembersInjector<MapStoragePresenter> create(
      Provider<MapManager> mapManagerProvider) {
    return new MapStoragePresenter_MembersInjector(mapManagerProvider);
  }

  @Override
  public void injectMembers(MapStoragePresenter instance) {
    // A provider that is not scoped may return a new MapManager on every injection.
    injectMapManager(instance, mapManagerProvider.get());
  }

  public static void injectMapManager(MapStoragePresenter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }
}
