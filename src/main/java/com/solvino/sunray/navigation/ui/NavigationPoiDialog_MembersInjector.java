/*
 * Fills NavigationPoiDialog's package-private poiManager field from a Provider, which is why it
 * sits in the same package. Each injectMembers call asks the provider for a PoiManager and assigns
 * it directly to the field.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.sunray.model.PoiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationPoiDialog_MembersInjector implements MembersInjector<NavigationPoiDialog> {
  private final Provider<PoiManager> poiManagerProvider;

  public NavigationPoiDialog_MembersInjector(Provider<PoiManager> poiManagerProvider) {
    this.poiManagerProvider = poiManagerProvider;
  }

  public static MembersInjector<NavigationPoiDialog> create(
      Provider<PoiManager> poiManagerProvider) {
    return new NavigationPoiDialog_MembersInjector(poiManagerProvider);
  }

  @Override
  public void injectMembers(NavigationPoiDialog instance) {
    injectPoiManager(instance, poiManagerProvider.get());
  }

  public static void injectPoiManager(NavigationPoiDialog instance, PoiManager poiManager) {
    instance.poiManager = poiManager;
  }
}
