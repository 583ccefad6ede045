/*
 * Fills the SDK and MapManager fields of NavigationVoicePresenter. The SDK arrives as a
 * DoubleCheck.lazy wrapper around its provider, so it is obtained on the first get() and then
 * reused by that presenter, while MapManager is taken from its provider during injection. The
 * static inject methods assign the package-private fields directly, so this class must stay in the
 * presenter's package.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.model.MapManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class NavigationVoicePresenter_MembersInjector implements MembersInjector<NavigationVoicePresenter> {
  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  private final Provider<MapManager> mapManagerProvider;

  public NavigationVoicePresenter_MembersInjector(Provider<SolvinoMapSdk> solvinoMapSdkProvider,
      Provider<MapManager> mapManagerProvider) {
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
    this.mapManagerProvider = mapManagerProvider;
  }

  public static MembersInjector<NavigationVoicePresenter> create(
      Provider<SolvinoMapSdk> solvinoMapSdkProvider, Provider<MapManager> mapManagerProvider) {
    return new NavigationVoicePresenter_MembersInjector(solvinoMapSdkProvider, mapManagerProvider);
  }

  @Override
  public void injectMembers(NavigationVoicePresenter instance) {
    // The SDK is wrapped before assignment, so onVoiceClick first fetches it when a voice is
    // applied.
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
    injectMapManager(instance, mapManagerProvider.get());
  }

  public static void injectSolvinoMapSdk(NavigationVoicePresenter instance,
      Lazy<SolvinoMapSdk> solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }

  public static void injectMapManager(NavigationVoicePresenter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }
}
