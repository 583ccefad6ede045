/*
 * Builds SaveUserInfoUseCase for Dagger by fetching AppSettings and ShareAccountService from their
 * providers and handing both to UseCaseModule.provideSaveUserInfoUseCase.
 */
package com.solvino.sunray;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.sunray.data.usecase.login.SaveUserInfoUseCase;
import com.solvino.sunray.preference.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideSaveUserInfoUseCaseFactory implements Factory<SaveUserInfoUseCase> {
  private final UseCaseModule module;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<ShareAccountService> shareAccountServiceProvider;

  public UseCaseModule_ProvideSaveUserInfoUseCaseFactory(UseCaseModule module,
      Provider<AppSettings> appSettingsProvider,
      Provider<ShareAccountService> shareAccountServiceProvider) {
    this.module = module;
    this.appSettingsProvider = appSettingsProvider;
    this.shareAccountServiceProvider = shareAccountServiceProvider;
  }

  @Override
  public SaveUserInfoUseCase get() {
    // Both providers are queried on every get(), AppSettings first, and the module method runs
    // each time, so this factory keeps no instance between calls.
    return provideSaveUserInfoUseCase(module, appSettingsProvider.get(), shareAccountServiceProvider.get());
  }

  /**
   * Only stores the arguments; no provider is queried until get() runs.
   */
  public static UseCaseModule_ProvideSaveUserInfoUseCaseFactory create(UseCaseModule module,
      Provider<AppSettings> appSettingsProvider,
      Provider<ShareAccountService> shareAccountServiceProvider) {
    return new UseCaseModule_ProvideSaveUserInfoUseCaseFactory(module, appSettingsProvider, shareAccountServiceProvider);
  }

  public static SaveUserInfoUseCase provideSaveUserInfoUseCase(UseCaseModule instance,
      AppSettings appSettings, ShareAccountService shareAccountService) {
    // Fails with a NullPointerException if the module method returns null, so neither get() nor
    // this static path ever hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideSaveUserInfoUseCase(appSettings, shareAccountService));
  }
}
