/*
 * Sets the four @Inject fields of a PoiDataManagerImpl from their providers. injectMembers calls
 * one static setter per field. The map SDK is wrapped with DoubleCheck.lazy, so it is created on
 * the first get() and reused after that. The other three fields are fetched from their providers
 * at injection time.
 */
package com.solvino.sunray.service.manager;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.services.SunrayService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class PoiDataManagerImpl_MembersInjector implements MembersInjector<PoiDataManagerImpl> {
  private final Provider<SunrayService> sunrayServiceProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Providers are only stored here; nothing is resolved until injectMembers runs.
   */
  public PoiDataManagerImpl_MembersInjector(
      Provider<SunrayService> sunrayServiceProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<SolvinoMapSdk> solvinoMapSdkProvider,
      Provider<UserManager> userManagerProvider) {
    this.sunrayServiceProvider = sunrayServiceProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<PoiDataManagerImpl> create(
      Provider<SunrayService> sunrayServiceProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<SolvinoMapSdk> solvinoMapSdkProvider,
      Provider<UserManager> userManagerProvider) {
    return new PoiDataManagerImpl_MembersInjector(
        sunrayServiceProvider,
        appSettingsProvider,
        solvinoMapSdkProvider,
        userManagerProvider);
  }

  @Override
  public void injectMembers(PoiDataManagerImpl instance) {
    injectSunrayService(instance, sunrayServiceProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    // The provider is wrapped, not called, so the SDK is not built during injection.
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * These static setters assign the fields directly, which works because the fields are
   * package-private and this class is in the same package.
   */
  public static void injectSunrayService(
      PoiDataManagerImpl instance, SunrayService sunrayService) {
    instance.sunrayService = sunrayService;
  }

  public static void injectAppSettings(PoiDataManagerImpl instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectSolvinoMapSdk(
      PoiDataManagerImpl instance, Lazy<SolvinoMapSdk> solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }

  public static void injectUserManager(PoiDataManagerImpl instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
