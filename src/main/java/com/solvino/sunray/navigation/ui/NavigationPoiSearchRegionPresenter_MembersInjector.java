/*
 * Fills the region presenter's two injected fields when the presenter's constructor calls the app
 * component: the SDK as a DoubleCheck.lazy wrapper, resolved on its first get() and cached, and
 * the MapManager fetched at once.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.model.MapManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class NavigationPoiSearchRegionPresenter_MembersInjector implements MembersInjector<NavigationPoiSearchRegionPresenter> {
  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  private final Provider<MapManager> mapManagerProvider;

  public NavigationPoiSearchRegionPresenter_MembersInjector(
      Provider<SolvinoMapSdk> solvinoMapSdkProvider, Provider<MapManager> mapManagerProvider) {
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
    this.mapManagerProvider = mapManagerProvider;
  }

  public static MembersInjector<NavigationPoiSearchRegionPresenter> create(
      Provider<SolvinoMapSdk> solvinoMapSdkProvider, Provider<MapManager> mapManagerProvider) {
    return new NavigationPoiSearchRegionPresenter_MembersInjector(solvinoMapSdkProvider, mapManagerProvider);
  }

  @Override
  public void injectMembers(NavigationPoiSearchRegionPresenter instance) {
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
    // MapManager is fetched here, at injection time, unlike the SDK; attachView and detachView use
    // it directly.
    injectMapManager(instance, mapManagerProvider.get());
  }

  public static void injectSolvinoMapSdk(NavigationPoiSearchRegionPresenter instance,
      Lazy<SolvinoMapSdk> solvinoMapSdk) {
    // Writes package-private fields directly, so the presenter's field names and visibility must
    // stay as they are.
    instance.solvinoMapSdk = solvinoMapSdk;
  }

  public static void injectMapManager(NavigationPoiSearchRegionPresenter instance,
      MapManager mapManager) {
    instance.mapManager = mapManager;
  }
}
