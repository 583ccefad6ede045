package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapSdk;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Sets the activity's solvinoMapSdk field. Each injection wraps the provider in a new DoubleCheck
 * lazy, so the SDK is fetched on the first get() and then reused for that instance.
 */
public final class NavigationPreviewActivity_MembersInjector implements MembersInjector<NavigationPreviewActivity> {
  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  public NavigationPreviewActivity_MembersInjector(Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
  }

  public static MembersInjector<NavigationPreviewActivity> create(
      Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
    return new NavigationPreviewActivity_MembersInjector(solvinoMapSdkProvider);
  }

  @Override
  public void injectMembers(NavigationPreviewActivity instance) {
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
  }

  public static void injectSolvinoMapSdk(NavigationPreviewActivity instance,
      Lazy<SolvinoMapSdk> solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }
}
