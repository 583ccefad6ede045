/*
 * Assigns the region adapter's solvinoMapSdk field, wrapping the SDK provider in DoubleCheck.lazy
 * so the SDK is fetched on the first get() and reused after that; the adapter constructor triggers
 * this through the app component.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapSdk;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class NavigationPoiSearchRegionAdapter_MembersInjector implements MembersInjector<NavigationPoiSearchRegionAdapter> {
  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  public NavigationPoiSearchRegionAdapter_MembersInjector(
      Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
  }

  public static MembersInjector<NavigationPoiSearchRegionAdapter> create(
      Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
    return new NavigationPoiSearchRegionAdapter_MembersInjector(solvinoMapSdkProvider);
  }

  @Override
  public void injectMembers(NavigationPoiSearchRegionAdapter instance) {
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
  }

  public static void injectSolvinoMapSdk(NavigationPoiSearchRegionAdapter instance,
      Lazy<SolvinoMapSdk> solvinoMapSdk) {
    // Writes the field directly, so the adapter's field must stay non-private and in this package.
    instance.solvinoMapSdk = solvinoMapSdk;
  }
}
