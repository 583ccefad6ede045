/*
 * Dagger members injector that fills the activity's lazy map SDK field from a provider;
 * injectMembers builds the lazy wrapper and hands it to the static injectSolvinoMapSdk, which only
 * assigns the field.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapSdk;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class NavigationPoiActivity_MembersInjector
    implements MembersInjector<NavigationPoiActivity> {
  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  public NavigationPoiActivity_MembersInjector(Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
  }

  public static MembersInjector<NavigationPoiActivity> create(
      Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
    return new NavigationPoiActivity_MembersInjector(solvinoMapSdkProvider);
  }

  @Override
  public void injectMembers(NavigationPoiActivity instance) {
    // Each call wraps the provider in a new DoubleCheck.lazy. The provider is not called until the
    // first get(), and later get() calls on that wrapper return the cached instance.
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
  }

  public static void injectSolvinoMapSdk(
      NavigationPoiActivity instance, Lazy<SolvinoMapSdk> solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }
}
