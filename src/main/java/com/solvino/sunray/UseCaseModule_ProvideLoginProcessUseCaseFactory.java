/*
 * Composes LoginProcessUseCase out of four smaller use cases: saving the user payload, getting
 * user info, initialising managers after login and saving user info. Each arrives through its own
 * provider, so if those providers are factories like
 * UseCaseModule_ProvideGetUserInfoUseCaseFactory, which cache nothing, every get() here builds
 * fresh sub use cases too. The static provide method passes the four to UseCaseModule and checks
 * the result for null.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.usecase.login.GetUserInfoUseCase;
import com.solvino.sunray.data.usecase.login.InitManagersAfterLoginUseCase;
import com.solvino.sunray.data.usecase.login.LoginProcessUseCase;
import com.solvino.sunray.data.usecase.login.SaveUserInfoUseCase;
import com.solvino.sunray.data.usecase.login.SaveUserPayloadUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for UseCaseModule.provideLoginProcessUseCase. Each get() reads the
 * SaveUserPayloadUseCase, GetUserInfoUseCase, InitManagersAfterLoginUseCase and SaveUserInfoUseCase
 * from their providers and calls the module again; nothing is cached here.
 */
public final class UseCaseModule_ProvideLoginProcessUseCaseFactory implements Factory<LoginProcessUseCase> {
  private final UseCaseModule module;

  private final Provider<SaveUserPayloadUseCase> saveUserPayloadUseCaseProvider;

  private final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  private final Provider<InitManagersAfterLoginUseCase> initManagersAfterLoginUseCaseProvider;

  private final Provider<SaveUserInfoUseCase> saveUserInfoUseCaseProvider;

  /**
   * Only stores the providers, so constructing this factory builds none of the four sub use cases.
   */
  public UseCaseModule_ProvideLoginProcessUseCaseFactory(UseCaseModule module,
      Provider<SaveUserPayloadUseCase> saveUserPayloadUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<InitManagersAfterLoginUseCase> initManagersAfterLoginUseCaseProvider,
      Provider<SaveUserInfoUseCase> saveUserInfoUseCaseProvider) {
    this.module = module;
    this.saveUserPayloadUseCaseProvider = saveUserPayloadUseCaseProvider;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    this.initManagersAfterLoginUseCaseProvider = initManagersAfterLoginUseCaseProvider;
    this.saveUserInfoUseCaseProvider = saveUserInfoUseCaseProvider;
  }

  @Override
  public LoginProcessUseCase get() {
    // The four sub use cases are requested in argument order, payload saving first and user info
    // saving last; a failure in one provider stops the rest and the build.
    return provideLoginProcessUseCase(module, saveUserPayloadUseCaseProvider.get(), getUserInfoUseCaseProvider.get(), initManagersAfterLoginUseCaseProvider.get(), saveUserInfoUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideLoginProcessUseCaseFactory create(UseCaseModule module,
      Provider<SaveUserPayloadUseCase> saveUserPayloadUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<InitManagersAfterLoginUseCase> initManagersAfterLoginUseCaseProvider,
      Provider<SaveUserInfoUseCase> saveUserInfoUseCaseProvider) {
    return new UseCaseModule_ProvideLoginProcessUseCaseFactory(module, saveUserPayloadUseCaseProvider, getUserInfoUseCaseProvider, initManagersAfterLoginUseCaseProvider, saveUserInfoUseCaseProvider);
  }

  public static LoginProcessUseCase provideLoginProcessUseCase(UseCaseModule instance,
      SaveUserPayloadUseCase saveUserPayloadUseCase, GetUserInfoUseCase getUserInfoUseCase,
      InitManagersAfterLoginUseCase initManagersAfterLoginUseCase,
      SaveUserInfoUseCase saveUserInfoUseCase) {
    // Passes the sub use cases to the module in the same order; a null LoginProcessUseCase from
    // the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginProcessUseCase(saveUserPayloadUseCase, getUserInfoUseCase, initManagersAfterLoginUseCase, saveUserInfoUseCase));
  }
}
