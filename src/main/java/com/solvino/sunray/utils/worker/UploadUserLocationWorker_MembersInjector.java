/*
 * Dagger members injector that fills three fields of an UploadUserLocationWorker: its app
 * settings, API data repository and user manager. create and the constructor only store the
 * providers, and nothing is resolved until injectMembers runs. That method calls get on each
 * provider once per call and passes each value to the matching static setter. The setters write
 * the worker's fields directly, so those fields must be visible within this package.
 */
package com.solvino.sunray.utils.worker;

import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadUserLocationWorker_MembersInjector implements MembersInjector<UploadUserLocationWorker> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public UploadUserLocationWorker_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.apiDataRepositoryProvider = apiDataRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<UploadUserLocationWorker> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new UploadUserLocationWorker_MembersInjector(appSettingsProvider, apiDataRepositoryProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(UploadUserLocationWorker instance) {
    // Fields are filled in a fixed order of settings, then repository, then user manager, so a
    // provider that throws leaves the later fields unset.
    injectAppSettings(instance, appSettingsProvider.get());
    injectApiDataRepository(instance, apiDataRepositoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * The static setters can also be called on their own to set one field without going through a
   * provider.
   */
  public static void injectAppSettings(UploadUserLocationWorker instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectApiDataRepository(UploadUserLocationWorker instance,
      ApiDataRepository apiDataRepository) {
    instance.apiDataRepository = apiDataRepository;
  }

  public static void injectUserManager(UploadUserLocationWorker instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
