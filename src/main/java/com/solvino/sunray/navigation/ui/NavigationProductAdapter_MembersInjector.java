/*
 * Sets the adapter's mapManager field from a Dagger Provider: injectMembers asks the provider on
 * each call and assigns the result through the static injectMapManager, which can also be called
 * directly with a ready instance.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.sunray.model.MapManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationProductAdapter_MembersInjector implements MembersInjector<NavigationProductAdapter> {
  private final Provider<MapManager> mapManagerProvider;

  public NavigationProductAdapter_MembersInjector(Provider<MapManager> mapManagerProvider) {
    this.mapManagerProvider = mapManagerProvider;
  }

  public static MembersInjector<NavigationProductAdapter> create(
      Provider<MapManager> mapManagerProvider) {
    return new NavigationProductAdapter_MembersInjector(mapManagerProvider);}

  @Override
  public void injectMembers(NavigationProductAdapter instance) {
    injectMapManager(instance, mapManagerProvider.get());
  }

  public static void injectMapManager(NavigationProductAdapter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }
}
