/*
 * Creates SaveUserPayloadUseCase for Dagger from a single AppSettings dependency, leaving
 * construction to UseCaseModule.provideSaveUserPayloadUseCase.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.usecase.login.SaveUserPayloadUseCase;
import com.solvino.sunray.preference.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideSaveUserPayloadUseCaseFactory implements Factory<SaveUserPayloadUseCase> {
  private final UseCaseModule module;

  private final Provider<AppSettings> appSettingsProvider;

  public UseCaseModule_ProvideSaveUserPayloadUseCaseFactory(UseCaseModule module,
      Provider<AppSettings> appSettingsProvider) {
    this.module = module;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public SaveUserPayloadUseCase get() {
    // The AppSettings provider is read on every call, and the module method is invoked anew each
    // time.
    return provideSaveUserPayloadUseCase(module, appSettingsProvider.get());
  }

  /**
   * Stores the module and provider without resolving anything.
   */
  public static UseCaseModule_ProvideSaveUserPayloadUseCaseFactory create(UseCaseModule module,
      Provider<AppSettings> appSettingsProvider) {
    return new UseCaseModule_ProvideSaveUserPayloadUseCaseFactory(module, appSettingsProvider);
  }

  public static SaveUserPayloadUseCase provideSaveUserPayloadUseCase(UseCaseModule instance,
      AppSettings appSettings) {
    // A null result from the module is rejected with a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSaveUserPayloadUseCase(appSettings));
  }
}
