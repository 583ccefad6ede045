/*
 * Gives a NavigationInfoProductMapAdapter its MapManager. injectMembers asks the stored provider
 * once per call and writes the result into the adapter's mapManager field through
 * injectMapManager, which can also be called on its own with any MapManager, null included.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.sunray.model.MapManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NavigationInfoProductMapAdapter_MembersInjector implements MembersInjector<NavigationInfoProductMapAdapter> {
  private final Provider<MapManager> mapManagerProvider;

  public NavigationInfoProductMapAdapter_MembersInjector(Provider<MapManager> mapManagerProvider) {
    this.mapManagerProvider = mapManagerProvider;
  }

  public static MembersInjector<NavigationInfoProductMapAdapter> create(
      Provider<MapManager> mapManagerProvider) {
    return new NavigationInfoProductMapAdapter_MembersInjector(mapManagerProvider);
  }

  @Override
  public void injectMembers(NavigationInfoProductMapAdapter instance) {
    // Calling this again replaces the field with whatever the provider returns at that time.
    injectMapManager(instance, mapManagerProvider.get());
  }

  public static void injectMapManager(NavigationInfoProductMapAdapter instance,
      MapManager mapManager) {
    instance.mapManager = mapManager;
  }
}
