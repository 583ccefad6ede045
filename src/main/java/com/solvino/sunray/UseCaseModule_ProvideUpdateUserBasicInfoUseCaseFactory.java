/*
 * Produces UpdateUserBasicInfoUseCase for Dagger from an AuthRepository by calling
 * UseCaseModule.provideUpdateUserBasicInfoUseCase with it. The same use case type is one of the
 * inputs of the register use case factory above.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.data.usecase.register.UpdateUserBasicInfoUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUpdateUserBasicInfoUseCaseFactory implements Factory<UpdateUserBasicInfoUseCase> {
  private final UseCaseModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  public UseCaseModule_ProvideUpdateUserBasicInfoUseCaseFactory(UseCaseModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public UpdateUserBasicInfoUseCase get() {
    // AuthRepository is fetched from its provider on each call, and the module method is called
    // again each time.
    return provideUpdateUserBasicInfoUseCase(module, authRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideUpdateUserBasicInfoUseCaseFactory create(UseCaseModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    return new UseCaseModule_ProvideUpdateUserBasicInfoUseCaseFactory(module, authRepositoryProvider);
  }

  public static UpdateUserBasicInfoUseCase provideUpdateUserBasicInfoUseCase(UseCaseModule instance,
      AuthRepository authRepository) {
    // Throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateUserBasicInfoUseCase(authRepository));
  }
}
