/*
 * Assigns the PoiManager dependency into the package-private poiManager field of
 * NavigationPoiEditPresenter. injectMembers asks the provider for an instance on every call and
 * hands it to injectPoiManager, which does the plain field write; create and the constructor only
 * store the provider.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.sunray.model.PoiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationPoiEditPresenter_MembersInjector implements MembersInjector<NavigationPoiEditPresenter> {
  private final Provider<PoiManager> poiManagerProvider;

  public NavigationPoiEditPresenter_MembersInjector(Provider<PoiManager> poiManagerProvider) {
    this.poiManagerProvider = poiManagerProvider;
  }

  public static MembersInjector<NavigationPoiEditPresenter> create(
      Provider<PoiManager> poiManagerProvider) {
    return new NavigationPoiEditPresenter_MembersInjector(poiManagerProvider);
  }

  @Override
  public void injectMembers(NavigationPoiEditPresenter instance) {
    injectPoiManager(instance, poiManagerProvider.get());
  }

  public static void injectPoiManager(NavigationPoiEditPresenter instance, PoiManager poiManager) {
    instance.poiManager = poiManager;
  }
}
