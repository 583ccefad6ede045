/*
 * Dagger member injector that fills NavigationAdapterImpl's bleManager field from a Provider,
 * calling the provider once per injectMembers call.
 */
package com.solvino.sunray.service.adapter.navigation;

import com.solvino.sunray.communication.ble.BleManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationAdapterImpl_MembersInjector implements MembersInjector<NavigationAdapterImpl> {
  private final Provider<BleManager> bleManagerProvider;

  public NavigationAdapterImpl_MembersInjector(Provider<BleManager> bleManagerProvider) {
    this.bleManagerProvider = bleManagerProvider;
  }

  public static MembersInjector<NavigationAdapterImpl> create(
      Provider<BleManager> bleManagerProvider) {
    return new NavigationAdapterImpl_MembersInjector(bleManagerProvider);
  }

  @Override
  public void injectMembers(NavigationAdapterImpl instance) {
    injectBleManager(instance, bleManagerProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why bleManager is not private and this
   * class sits in the same package.
   */
  public static void injectBleManager(NavigationAdapterImpl instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }
}
