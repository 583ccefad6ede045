/*
 * Fills the four @Inject fields of ScooterMapPresenter with objects from javax.inject Providers.
 * create and the constructor store one Provider per dependency. injectMembers calls get() on each
 * Provider, in the order settings, user manager, location manager, API repository, and hands each
 * result to a static inject method. Those methods assign the presenter's package-visible fields
 * directly, which works because both classes share a package.
 */
package com.solvino.sunray.findscooter;

import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScooterMapPresenter_MembersInjector implements MembersInjector<ScooterMapPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  public ScooterMapPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<UserManager> userManagerProvider, Provider<LocationManager> locationManagerProvider,
      Provider<ApiDataRepository> apiDataRepositoryProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.userManagerProvider = userManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.apiDataRepositoryProvider = apiDataRepositoryProvider;
  }

  public static MembersInjector<ScooterMapPresenter> create(
      Provider<AppSettings> appSettingsProvider, Provider<UserManager> userManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ApiDataRepository> apiDataRepositoryProvider) {
    return new ScooterMapPresenter_MembersInjector(
        appSettingsProvider, userManagerProvider, locationManagerProvider, apiDataRepositoryProvider);
  }

  @Override
  public void injectMembers(ScooterMapPresenter instance) {
    // get() is called on every injection, so whether a presenter receives a shared or a fresh
    // object depends on how each Provider is scoped.
    injectAppSettings(instance, appSettingsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectApiDataRepository(instance, apiDataRepositoryProvider.get());
  }

  /**
   * The static inject methods set one field each and need no injector instance, so a caller can
   * fill a single dependency on its own.
   */
  public static void injectAppSettings(ScooterMapPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectUserManager(ScooterMapPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectLocationManager(ScooterMapPresenter instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectApiDataRepository(ScooterMapPresenter instance,
      ApiDataRepository apiDataRepository) {
    instance.apiDataRepository = apiDataRepository;
  }
}
