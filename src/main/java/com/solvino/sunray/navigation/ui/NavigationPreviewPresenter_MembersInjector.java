package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapSdk;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Sets the presenter's solvinoMapSdk field. Each injection wraps the provider in a new DoubleCheck
 * lazy, so the SDK is fetched on the first get() and then reused.
 */
public final class NavigationPreviewPresenter_MembersInjector implements MembersInjector<NavigationPreviewPresenter> {
  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  public NavigationPreviewPresenter_MembersInjector(Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
  }

  public static MembersInjector<NavigationPreviewPresenter> create(
      Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
    return new NavigationPreviewPresenter_MembersInjector(solvinoMapSdkProvider);
  }

  @Override
  public void injectMembers(NavigationPreviewPresenter instance) {
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
  }

  public static void injectSolvinoMapSdk(NavigationPreviewPresenter instance,
      Lazy<SolvinoMapSdk> solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }
}
