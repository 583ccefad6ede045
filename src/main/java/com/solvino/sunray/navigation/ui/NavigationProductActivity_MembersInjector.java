/*
 * Injects the purchase broker into NavigationProductActivity's field. Unlike a Lazy field, the
 * broker is taken from the provider during injection itself, in onCreate.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.sunray.model.MapPurchaseBroker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationProductActivity_MembersInjector implements MembersInjector<NavigationProductActivity> {
  private final Provider<MapPurchaseBroker> mapPurchaseBrokerProvider;

  public NavigationProductActivity_MembersInjector(
      Provider<MapPurchaseBroker> mapPurchaseBrokerProvider) {
    this.mapPurchaseBrokerProvider = mapPurchaseBrokerProvider;
  }

  public static MembersInjector<NavigationProductActivity> create(
      Provider<MapPurchaseBroker> mapPurchaseBrokerProvider) {
    return new NavigationProductActivity_MembersInjector(mapPurchaseBrokerProvider);
  }

  @Override
  public void injectMembers(NavigationProductActivity instance) {
    // Each injectMembers call calls get() on the provider once; whether that yields a new broker
    // depends on the provider's scope.
    injectMapPurchaseBroker(instance, mapPurchaseBrokerProvider.get());
  }

  public static void injectMapPurchaseBroker(NavigationProductActivity instance,
      MapPurchaseBroker mapPurchaseBroker) {
    instance.mapPurchaseBroker = mapPurchaseBroker;
  }
}
