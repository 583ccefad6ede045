/*
 * Yields a GetUserInfoUseCase by giving UseCaseModule an AuthRepository; get() forwards to the
 * static provide method with a fresh value from the provider.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.data.usecase.login.GetUserInfoUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for UseCaseModule.provideGetUserInfoUseCase. Each get() reads the AuthRepository
 * from its provider and calls the module again; nothing is cached here.
 */
public final class UseCaseModule_ProvideGetUserInfoUseCaseFactory implements Factory<GetUserInfoUseCase> {
  private final UseCaseModule module;

  /**
   * Stored without being called, so no AuthRepository is requested when the factory itself is
   * built, only when get() runs.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  public UseCaseModule_ProvideGetUserInfoUseCaseFactory(UseCaseModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public GetUserInfoUseCase get() {
    // The AuthRepository comes from the provider on every call, so any sharing of it is decided by
    // that provider, not here.
    return provideGetUserInfoUseCase(module, authRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetUserInfoUseCaseFactory create(UseCaseModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    return new UseCaseModule_ProvideGetUserInfoUseCaseFactory(module, authRepositoryProvider);
  }

  public static GetUserInfoUseCase provideGetUserInfoUseCase(UseCaseModule instance,
      AuthRepository authRepository) {
    // Rejects a null return from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGetUserInfoUseCase(authRepository));
  }
}
