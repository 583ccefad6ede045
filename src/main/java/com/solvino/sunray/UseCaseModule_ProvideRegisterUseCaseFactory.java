/*
 * Supplies RegisterUseCase instances to Dagger by taking an AuthRepository, a LoginProcessUseCase
 * and an UpdateUserBasicInfoUseCase from their providers and passing them to
 * UseCaseModule.provideRegisterUseCase. The instance get() path and the static helper both end in
 * the same module call, so a change to that module method's parameters must be made in both.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.data.usecase.login.LoginProcessUseCase;
import com.solvino.sunray.data.usecase.register.RegisterUseCase;
import com.solvino.sunray.data.usecase.register.UpdateUserBasicInfoUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideRegisterUseCaseFactory implements Factory<RegisterUseCase> {
  private final UseCaseModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<LoginProcessUseCase> loginProcessUseCaseProvider;

  private final Provider<UpdateUserBasicInfoUseCase> updateUserBasicInfoUseCaseProvider;

  public UseCaseModule_ProvideRegisterUseCaseFactory(UseCaseModule module,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<LoginProcessUseCase> loginProcessUseCaseProvider,
      Provider<UpdateUserBasicInfoUseCase> updateUserBasicInfoUseCaseProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
    this.loginProcessUseCaseProvider = loginProcessUseCaseProvider;
    this.updateUserBasicInfoUseCaseProvider = updateUserBasicInfoUseCaseProvider;
  }

  @Override
  public RegisterUseCase get() {
    // Each call asks all three providers again, in argument order, and calls the module method
    // once more; nothing is cached here, so any reuse of an instance comes from the providers or
    // from how the component scopes them.
    return provideRegisterUseCase(module, authRepositoryProvider.get(), loginProcessUseCaseProvider.get(), updateUserBasicInfoUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideRegisterUseCaseFactory create(UseCaseModule module,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<LoginProcessUseCase> loginProcessUseCaseProvider,
      Provider<UpdateUserBasicInfoUseCase> updateUserBasicInfoUseCaseProvider) {
    return new UseCaseModule_ProvideRegisterUseCaseFactory(module, authRepositoryProvider, loginProcessUseCaseProvider, updateUserBasicInfoUseCaseProvider);
  }

  public static RegisterUseCase provideRegisterUseCase(UseCaseModule instance,
      AuthRepository authRepository, LoginProcessUseCase loginProcessUseCase,
      UpdateUserBasicInfoUseCase updateUserBasicInfoUseCase) {
    // A null returned by the module method becomes a NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideRegisterUseCase(authRepository, loginProcessUseCase, updateUserBasicInfoUseCase));
  }
}
