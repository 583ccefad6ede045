/*
 * Fills in AuthPresenter's two injected fields, settings and initializer, from providers held
 * since construction. injectMembers reads both providers once per call, settings first, and hands
 * the values to static setters that assign the presenter's fields directly. Those setters can also
 * be used without any provider.
 */
package com.solvino.sunray.landings.oneclickLogin;

import com.solvino.sunray.main.AppInitializer;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthPresenter_MembersInjector implements MembersInjector<AuthPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<AppInitializer> appInitializerProvider;

  public AuthPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<AppInitializer> appInitializerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.appInitializerProvider = appInitializerProvider;
  }

  public static MembersInjector<AuthPresenter> create(Provider<AppSettings> appSettingsProvider,
      Provider<AppInitializer> appInitializerProvider) {
    return new AuthPresenter_MembersInjector(appSettingsProvider, appInitializerProvider);
  }

  @Override
  public void injectMembers(AuthPresenter instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectAppInitializer(instance, appInitializerProvider.get());
  }

  // Direct assignment with no null check, so a null argument stores null; this works because the
  // field is not private and both classes share a package.
  public static void injectAppSettings(AuthPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectAppInitializer(AuthPresenter instance, AppInitializer appInitializer) {
    instance.appInitializer = appInitializer;
  }
}
