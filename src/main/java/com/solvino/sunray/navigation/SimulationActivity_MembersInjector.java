/*
 * Fills SimulationActivity's two injected fields from providers. The map SDK is wrapped in a
 * memoising Lazy, so it is obtained only on the first get() and reused after that. AppSettings is
 * fetched right away. injectMembers has to run before the activity reads either field.
 */
package com.solvino.sunray.navigation;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.preference.AppSettings;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills SimulationActivity's solvinoMapSdk and appSettings fields.
 */
public final class SimulationActivity_MembersInjector implements MembersInjector<SimulationActivity> {
  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public SimulationActivity_MembersInjector(Provider<SolvinoMapSdk> solvinoMapSdkProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<SimulationActivity> create(
      Provider<SolvinoMapSdk> solvinoMapSdkProvider, Provider<AppSettings> appSettingsProvider) {
    return new SimulationActivity_MembersInjector(solvinoMapSdkProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(SimulationActivity instance) {
    // DoubleCheck.lazy memoises the provider, so repeated get() calls on the field return one
    // instance.
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
    // Resolved eagerly, unlike the SDK.
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectSolvinoMapSdk(SimulationActivity instance,
      Lazy<SolvinoMapSdk> solvinoMapSdk) {
    // Assigns the package-private field directly, which only a class in the same package can do.
    instance.solvinoMapSdk = solvinoMapSdk;
  }

  public static void injectAppSettings(SimulationActivity instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
