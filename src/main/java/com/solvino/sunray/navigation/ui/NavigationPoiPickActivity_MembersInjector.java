/*
 * Supplies the activity's map SDK dependency as a Lazy. injectMembers wraps the provider with
 * DoubleCheck.lazy, so the provider is not called until the first get(), and every later get() on
 * that wrapper returns the same object. Each injectMembers call creates a fresh wrapper.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapSdk;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Sets the package-private solvinoMapSdk field of the activity. That is why that field cannot be
 * private.
 */
public final class NavigationPoiPickActivity_MembersInjector implements MembersInjector<NavigationPoiPickActivity> {
  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  public NavigationPoiPickActivity_MembersInjector(Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
  }

  public static MembersInjector<NavigationPoiPickActivity> create(
      Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
    return new NavigationPoiPickActivity_MembersInjector(solvinoMapSdkProvider);
  }

  @Override
  public void injectMembers(NavigationPoiPickActivity instance) {
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
  }

  public static void injectSolvinoMapSdk(NavigationPoiPickActivity instance,
      Lazy<SolvinoMapSdk> solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }
}
