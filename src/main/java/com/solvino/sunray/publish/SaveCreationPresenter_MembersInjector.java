/*
 * Performs Dagger field injection for the presenter. It holds one provider per injected field, and
 * injectMembers takes one instance from each provider and writes it straight into the presenter's
 * package-visible fields. The static methods set one field each and can be called without an
 * injector instance.
 */
package com.solvino.sunray.publish;

import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaveCreationPresenter_MembersInjector implements MembersInjector<SaveCreationPresenter> {
  private final Provider<CreationManager> creationManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public SaveCreationPresenter_MembersInjector(Provider<CreationManager> creationManagerProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.creationManagerProvider = creationManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<SaveCreationPresenter> create(
      Provider<CreationManager> creationManagerProvider, Provider<AppSettings> appSettingsProvider) {
    return new SaveCreationPresenter_MembersInjector(creationManagerProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(SaveCreationPresenter instance) {
    // A value is fetched from each provider on every injection, the creation manager first and
    // then the settings.
    injectCreationManager(instance, creationManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectCreationManager(SaveCreationPresenter instance,
      CreationManager creationManager) {
    // Assigns directly, which works only because the presenter's @Inject fields are not private.
    instance.creationManager = creationManager;
  }

  public static void injectAppSettings(SaveCreationPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
