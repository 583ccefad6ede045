/*
 * Supplies the presenter's map SDK dependency as its own Lazy, separate from the one given to
 * NavigationPoiPickActivity. DoubleCheck.lazy calls the provider only on the first get() and
 * returns that object afterwards. Whether the presenter and the activity reach the same SDK object
 * depends on what the provider returns.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapSdk;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Sets the package-private solvinoMapSdk field of the presenter. That is why that field cannot be
 * private.
 */
public final class NavigationPoiPickPresenter_MembersInjector implements MembersInjector<NavigationPoiPickPresenter> {
  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  public NavigationPoiPickPresenter_MembersInjector(Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
  }

  public static MembersInjector<NavigationPoiPickPresenter> create(
      Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
    return new NavigationPoiPickPresenter_MembersInjector(solvinoMapSdkProvider);
  }

  @Override
  public void injectMembers(NavigationPoiPickPresenter instance) {
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
  }

  public static void injectSolvinoMapSdk(NavigationPoiPickPresenter instance,
      Lazy<SolvinoMapSdk> solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }
}
