/*
 * Fills the two injected fields of NavigationVoiceAdapter from providers. injectMembers wraps the
 * SDK provider in DoubleCheck.lazy, so the SDK is fetched on the first get() and that instance is
 * reused afterwards, while MapManager is taken from its provider at once. The static inject
 * methods write the package-private fields directly, which is why this class shares the adapter's
 * package.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.model.MapManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class NavigationVoiceAdapter_MembersInjector implements MembersInjector<NavigationVoiceAdapter> {
  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  private final Provider<MapManager> mapManagerProvider;

  public NavigationVoiceAdapter_MembersInjector(Provider<SolvinoMapSdk> solvinoMapSdkProvider,
      Provider<MapManager> mapManagerProvider) {
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
    this.mapManagerProvider = mapManagerProvider;
  }

  public static MembersInjector<NavigationVoiceAdapter> create(
      Provider<SolvinoMapSdk> solvinoMapSdkProvider, Provider<MapManager> mapManagerProvider) {
    return new NavigationVoiceAdapter_MembersInjector(solvinoMapSdkProvider, mapManagerProvider);
  }

  @Override
  public void injectMembers(NavigationVoiceAdapter instance) {
    // A new Lazy is made on each injection, so each adapter keeps its own cached SDK reference.
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
    injectMapManager(instance, mapManagerProvider.get());
  }

  public static void injectSolvinoMapSdk(NavigationVoiceAdapter instance,
      Lazy<SolvinoMapSdk> solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }

  public static void injectMapManager(NavigationVoiceAdapter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }
}
