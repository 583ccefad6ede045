/*
 * Hands Dagger an UploadProfileImageUseCase built by
 * UseCaseModule.provideUploadProfileImageUseCase from an AuthRepository and an HTTPService, each
 * taken from its own provider.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.data.usecase.register.UploadProfileImageUseCase;
import com.solvino.sunray.service.services.HTTPService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUploadProfileImageUseCaseFactory implements Factory<UploadProfileImageUseCase> {
  private final UseCaseModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<HTTPService> httpServiceProvider;

  public UseCaseModule_ProvideUploadProfileImageUseCaseFactory(UseCaseModule module,
      Provider<AuthRepository> authRepositoryProvider, Provider<HTTPService> httpServiceProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public UploadProfileImageUseCase get() {
    // Java evaluates arguments left to right, so the AuthRepository provider is queried before the
    // HTTPService provider; both are queried again on every call.
    return provideUploadProfileImageUseCase(module, authRepositoryProvider.get(), httpServiceProvider.get());
  }

  public static UseCaseModule_ProvideUploadProfileImageUseCaseFactory create(UseCaseModule module,
      Provider<AuthRepository> authRepositoryProvider, Provider<HTTPService> httpServiceProvider) {
    // Only captures the module and providers; resolution waits until get().
    return new UseCaseModule_ProvideUploadProfileImageUseCaseFactory(module, authRepositoryProvider, httpServiceProvider);
  }

  public static UploadProfileImageUseCase provideUploadProfileImageUseCase(UseCaseModule instance,
      AuthRepository authRepository, HTTPService httpService) {
    // Both entry points end here, where a null from the module method becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUploadProfileImageUseCase(authRepository, httpService));
  }
}
